/*
 * Decodes an unsigned number of one or two bytes. Bit 7 of the first byte flags a second byte, and
 * the other seven bits form the high part, giving 0 to 32767.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.RDPSession;

public class TwoByteUnsignedEncoding  extends EncodingObject{

	public TwoByteUnsignedEncoding(RDPSession rdpSession) {
		super(rdpSession);

	}
	
	@Override
	public void setData(byte[] dataBytes, Counter c) {
		try {
			setValue(getEncodingObject(this, dataBytes, c));
		} catch (Exception e) {
			out(e);
		}
	}

	public static int getEncodingObject(RDPObject rdpObjects, byte[] dataBytes, Counter c) {
		int bit = rdpObjects.getBytes8(dataBytes, c);
		int cbBytes = bit >> 7; // set cbBytes
		bit = bit & 127; // keep the lower 7 bits
		
		// For example, 0x81 then 0x2C gives (1 << 8) | 44 = 300, while a single 0x7F is 127.
		if(cbBytes == 1) { //10000000
			bit = bit << 8;
			bit |= rdpObjects.getBytes8(dataBytes, c);
		}
		return bit;	
	}
	
}
