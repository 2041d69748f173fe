/*
 * Expands packed rectangle deltas into a RectangleExt array: a flag block of four bits per
 * rectangle comes first, then the variable-length values read by getData.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.types.data.RectangleExt;

public class DeltaEncodedRectangles extends DeltaEncoded {
	
	public DeltaEncodedRectangles(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	public static RectangleExt[] getRectangles(RDPObject rdpObject, int numRects, byte[] zDeltaEncodedRectangles) {
		Counter idxStart = rdpObject.createCounter();
		RectangleExt lastRectangle = null;
		RectangleExt[] deltaEncodedRectangles = new RectangleExt[numRects];
		byte[] flagsBytes = rdpObject.copyOfRange(zDeltaEncodedRectangles, idxStart, (int) Math.ceil(numRects / 2D));
		byte[] allRectsBytes = rdpObject.copyOfRange(zDeltaEncodedRectangles, idxStart);
		int bits = 0;
		int flagsData = 0;
		int data = 0;
		int posBits = -1;
		// the encoded rectangle data is read from its own array, starting at its beginning
		idxStart.setCounter(0);
		for (int i = 0; i < numRects; i++) {
			deltaEncodedRectangles[i] = new RectangleExt();
			// Each flag byte serves two rectangles, high nibble first; when flag 0x8 >> j is set,
			// field j reads no bytes and its value is 0.
			if (posBits < 0) {
				bits = rdpObject.getBytes8(flagsBytes, i / 2);
				posBits = 1;
			}
			flagsData = (bits >> (4 * posBits)) & 0xF;
			for (int j = 0; j < 4; j++) {
				data = rdpObject.isFlag(flagsData, 0x8 >> j) ? 0 : getData(rdpObject, allRectsBytes, idxStart);
				// Fields 0 and 1 add to the previous rectangle's fields, and the first rectangle's
				// are absolute; fields 2 and 3 stay as read. Previous (100,50,20,10), nibble 0x4
				// and values 5,30,8 give (105,50,30,8).
				if (j < 2 && lastRectangle != null) {
					data += lastRectangle.getLTWH(j);
				}
				deltaEncodedRectangles[i].setLTWH(j, data);
			}
			lastRectangle = deltaEncodedRectangles[i];
			posBits--;
		}
		return deltaEncodedRectangles;
	}

}
