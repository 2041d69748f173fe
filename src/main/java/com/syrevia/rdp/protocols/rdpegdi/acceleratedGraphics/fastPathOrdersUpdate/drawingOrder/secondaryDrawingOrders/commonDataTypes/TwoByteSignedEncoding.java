/*
 * Decodes a signed number of one or two bytes. Bit 7 of the first byte says a second byte follows,
 * bit 6 is the sign, and the low six bits begin the magnitude.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.RDPSession;

public class TwoByteSignedEncoding  extends EncodingObject{

	public TwoByteSignedEncoding(RDPSession rdpSession) {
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
		int sign = bit >> 6 & 1;
		bit = bit & 63; // 63 = 111111 in binary
		
		if(cbBytes == 1) { //10000000
			bit = bit << 8;
			bit |= rdpObjects.getBytes8(dataBytes, c);
		}
		// This is sign and magnitude, not two's complement: 0xC1 then 0x05 gives (1 << 8) | 5 =
		// 261, negated to -261, and a single 0x45 gives -5.
		if (sign == 1) {
			bit = bit * (-1);
		}
		return bit;
	}
	
}
