/*
 * Decodes one variable-length signed delta, used by both the point and the rectangle decoders.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.secure.RDPSecureObject;

public class DeltaEncoded extends RDPSecureObject {
	
	public DeltaEncoded(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	public static int getData(RDPObject rdpObject, byte[] arrayBytes, Counter idxStart) {
		int value = 0;
		int firstByte = rdpObject.getBytes8(arrayBytes, idxStart);
		// Bit 0x40 sign-extends the low six bits, so 0x7F yields -1; bit 0x80 appends a second
		// byte, so 0x81 then 0x20 yields 288.
		if ((firstByte & 0x40) == 0x40) {
			value = firstByte | 0xFFFFFFC0; 
		} else {
			value = firstByte & 0x3F;
		}
		if ((firstByte & 0x80) == 0x80) {
			value = value << 8 | rdpObject.getBytes8(arrayBytes, idxStart);
		}
		return value;
	}
	
}
