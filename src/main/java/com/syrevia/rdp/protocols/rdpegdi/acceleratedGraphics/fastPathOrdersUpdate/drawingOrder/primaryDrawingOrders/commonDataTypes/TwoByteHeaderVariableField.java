/*
 * Reads a length-prefixed byte field whose count is the 16-bit value from getBytes16, then copies
 * that many following bytes. setData keeps count and bytes on the instance; the static getValue
 * hands back only the bytes.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.RDPSession;

public class TwoByteHeaderVariableField extends RDPData {
	
	int cbData = 0;
	byte[] rgbData = BYTES_NULL;

	public TwoByteHeaderVariableField(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
	}

	@Override
	public void setData(byte[] arrayBytes, Counter idxStart) {
		try {
			setCbData(getBytes16(arrayBytes, idxStart, true));
			// The copy uses the count just read; if the copy throws, the new cbData stays while
			// rgbData keeps its previous bytes.
			setRgbData(copyOfRange(arrayBytes, idxStart, getCbData()));
		} catch (Exception e) {
			out(e);
		}
	}
	
	public static byte[] getValue(RDPObject rdpObject, byte[] arrayBytes, Counter idxStart) {
		int cbData = rdpObject.getBytes16(arrayBytes, idxStart, true);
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
