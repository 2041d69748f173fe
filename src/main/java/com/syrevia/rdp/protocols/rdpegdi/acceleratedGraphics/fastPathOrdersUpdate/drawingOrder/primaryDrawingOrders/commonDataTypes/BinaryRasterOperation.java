/*
 * Holds one byte-sized rop2Operation code read from an order's field data: setData stores it on
 * the instance, while the static getValue reads the same single byte for callers that need only
 * the number.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.RDPSession;

public class BinaryRasterOperation extends RDPData {
	
	/**
	 * Stays 0 until setData succeeds; a failed read leaves the previous value.
	 */
	int rop2Operation = 0;

	public BinaryRasterOperation(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
	}

	@Override
	public void setData(byte[] arrayBytes, Counter idxStart) {
		try {
			setRop2Operation(getBytes8(arrayBytes, idxStart));
		} catch (Exception e) {
			out(e);
		}
	}
	
	public static int getValue(RDPObject rdpObject, byte[] arrayBytes, Counter idxStart) {
		return rdpObject.getBytes8(arrayBytes, idxStart);
	}

	/**
	 * @return the rop2Operation
	 */
	public int getRop2Operation() {
		return rop2Operation;
	}

	/**
	 * @param rop2Operation the rop2Operation to set
	 */
	public void setRop2Operation(int rop2Operation) {
		this.rop2Operation = rop2Operation;
	}
}
