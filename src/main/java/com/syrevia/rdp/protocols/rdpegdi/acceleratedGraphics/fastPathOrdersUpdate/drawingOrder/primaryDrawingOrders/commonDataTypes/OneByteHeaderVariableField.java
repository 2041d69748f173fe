/*
 * Reads a length-prefixed byte field whose count is a single byte, then copies that many following
 * bytes. setData stores both the count and the copied bytes; the static getValue returns only the
 * bytes.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.RDPSession;

public class OneByteHeaderVariableField extends RDPData {
	
	int cbData = 0;
	/**
	 * Starts as BYTES_NULL until setData copies data in.
	 */
	byte[] rgbData = BYTES_NULL;

	public OneByteHeaderVariableField(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
	}

	@Override
	public void setData(byte[] arrayBytes, Counter idxStart) {
		try {
			setCbData(getBytes8(arrayBytes, idxStart));
			// The count is stored before the copy, so if the copy throws, cbData holds the new
			// count while rgbData keeps its previous bytes.
			setRgbData(copyOfRange(arrayBytes, idxStart, getCbData()));
		} catch (Exception e) {
			out(e);
		}
	}
	
	public static byte[] getValue(RDPObject rdpObject, byte[] arrayBytes, Counter idxStart) {
		int cbData = rdpObject.getBytes8(arrayBytes, idxStart);
		return rdpObject.copyOfRange(arrayBytes, idxStart, cbData);
	}

	/**
	 * @return the cbData
	 */
	public int getCbData() {
		return cbData;
	}

	/**
	 * @param cbData the cbData to set
	 */
	public void setCbData(int cbData) {
		this.cbData = cbData;
	}

	/**
	 * @return the rgbData
	 */
	public byte[] getRgbData() {
		return rgbData;
	}

	/**
	 * @param rgbData the rgbData to set
	 */
	public void setRgbData(byte[] rgbData) {
		this.rgbData = rgbData;
	}

}
