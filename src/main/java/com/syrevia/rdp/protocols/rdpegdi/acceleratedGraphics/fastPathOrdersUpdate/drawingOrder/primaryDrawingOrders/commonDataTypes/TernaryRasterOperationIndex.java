/*
 * Holds the one-byte rop3Index of an order: setData reads it into the instance, and the static
 * getValue returns the same byte for callers that keep no instance.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.RDPSession;

public class TernaryRasterOperationIndex extends RDPData {
	
	/**
	 * 0 until setData succeeds; on a failed read the exception goes to out and the field is left
	 * unchanged.
	 */
	int rop3Index = 0;

	public TernaryRasterOperationIndex(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
	}

	@Override
	public void setData(byte[] arrayBytes, Counter idxStart) {
		try {
			setRop3Index(getBytes8(arrayBytes, idxStart));
		} catch (Exception e) {
			out(e);
		}
	}
	
	public static int getValue(RDPObject rdpObject, byte[] arrayBytes, Counter idxStart) {
		return rdpObject.getBytes8(arrayBytes, idxStart);
	}

	/**
	 * @return the rop3Index
	 */
	public int getRop3Index() {
		return rop3Index;
	}

	/**
	 * @param rop3Index the rop3Index to set
	 */
	public void setRop3Index(int rop3Index) {
		this.rop3Index = rop3Index;
	}
}
