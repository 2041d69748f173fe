/*
 * Decodes an unsigned number of one to four bytes, where the top two bits of the first byte give
 * how many more bytes follow; setData stores the result in the shared value field and passes any
 * exception to out.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.RDPSession;

public class FourByteUnsignedEncoding extends EncodingObject {

	public FourByteUnsignedEncoding(RDPSession rdpSession) {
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
		// The top two bits give the extra byte count, 0 to 3. For example, a first byte 0x41 gives
		// cbBytes 1 and 1 in the low six bits, and a following 0x02 makes (1 << 8) | 2 = 258.
		int cbBytes = bit >> 6; // set cbBytes
		bit = bit & 63; // keep the lower 6 bits
		
		if(cbBytes == 1) { //01000000
			bit = bit << 8;
			bit |= rdpObjects.getBytes8(dataBytes, c);
		} else if(cbBytes == 2) { //10000000
			bit = bit << 16 ;
			bit |= rdpObjects.getBytes8(dataBytes, c)<<8;
			bit |= rdpObjects.getBytes8(dataBytes, c);
		} else if(cbBytes == 3) { //11000000
			bit = bit << 24;
			bit |= rdpObjects.getBytes8(dataBytes, c)<<16;
			bit |= rdpObjects.getBytes8(dataBytes, c)<<8;
			bit |= rdpObjects.getBytes8(dataBytes, c) ;
		} 
		return bit;
	}
	
}
