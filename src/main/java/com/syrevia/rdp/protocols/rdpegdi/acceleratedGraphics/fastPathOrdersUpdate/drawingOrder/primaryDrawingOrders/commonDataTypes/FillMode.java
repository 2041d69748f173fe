/*
 * Holds one byte-sized fillMode value from an order: setData stores it on the instance, and the
 * static getValue returns the same byte without one.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.RDPSession;

public class FillMode extends RDPData {
	
	/**
	 * Remains 0 until a read succeeds; if getBytes8 throws, out receives the exception and the old
	 * value stays.
	 */
	int fillMode = 0;

	public FillMode(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
	}

	@Override
	public void setData(byte[] arrayBytes, Counter idxStart) {
		try {
			setFillMode(getBytes8(arrayBytes, idxStart));
		} catch (Exception e) {
			out(e);
		}
	}
	
	public static int getValue(RDPObject rdpObject, byte[] arrayBytes, Counter idxStart) {
		return rdpObject.getBytes8(arrayBytes, idxStart);
	}

	/**
	 * @return the fillMode
	 */
	public int getFillMode() {
		return fillMode;
	}

	/**
	 * @param fillMode the fillMode to set
	 */
	public void setFillMode(int fillMode) {
		this.fillMode = fillMode;
	}
}
