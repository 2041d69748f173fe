/*
 * Decodes a coordinate that is either an absolute 16-bit value or an 8-bit delta applied to the
 * coordinate already held. The instance keeps the running value, so in delta mode setData must run
 * on an object whose value is the previous coordinate.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.RDPSession;

public class CoordField extends RDPData {
	
	int value;
	boolean deltaCoordinates;

	public CoordField(RDPSession rdpSession, int value, boolean deltaCoordinates) {
		super(rdpSession);
		setValue(value);
		setDeltaCoordinates(deltaCoordinates);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
	}

	@Override
	public void setData(byte[] arrayBytes, Counter idxStart) {
			try {
				setValue(getValue(this, arrayBytes, idxStart, getValue(), isDeltaCoordinates()));
			} catch (Exception e) {
				out(e);
			}
	}
	
	/**
	 * In delta mode the byte is added to the passed value, so value 100 and a byte read as -3 give
	 * 97; otherwise the passed value is ignored and the 16-bit field replaces it.
	 */
	public static int getValue(RDPObject rdpObject, byte[] arrayBytes, Counter idxStart, int value, boolean deltaCoordinates) {
		return deltaCoordinates ? value + rdpObject.getSignBytes8(arrayBytes, idxStart) : rdpObject.getSignBytes16(arrayBytes, idxStart, true);
	}

	/**
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * @return the deltaCoordinates
	 */
	public boolean isDeltaCoordinates() {
		return deltaCoordinates;
	}

	/**
	 * @param deltaCoordinates the deltaCoordinates to set
	 */
	public void setDeltaCoordinates(boolean deltaCoordinates) {
		this.deltaCoordinates = deltaCoordinates;
	}
	
}
