/*
 * Expands a packed list of point deltas into absolute points: a flag block of two bits per point
 * comes first, then the variable-length deltas read by getData.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.RDPSession;

public class DeltaEncodedPoints extends DeltaEncoded {
	
	public DeltaEncodedPoints(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	public static int[][] getPoints(RDPObject rdpObject, int numPoints, byte[] zDeltaEncodedPoints, int firstPointX, int firstPointY) {
		int[] points = { firstPointX, firstPointY };
		int[][] deltaEncodedPoints = new int[0][2];
		Counter idxStart = rdpObject.createCounter();
		
		deltaEncodedPoints = new int[numPoints][2];
		byte[] flagsBytes = rdpObject.copyOfRange(zDeltaEncodedPoints, idxStart, (int) Math.ceil(numPoints / 4D));
		byte[] allPointsBytes = rdpObject.copyOfRange(zDeltaEncodedPoints, idxStart);
		int bits = 0;
		int flagsData = 0;
		int posBits = -1;
		int data = 0;
		// the encoded point data is read from its own array, starting at its beginning
		idxStart.setCounter(0);
		for (int i = 0; i < numPoints; i++) {
			// Each flag byte covers four points, highest bit pair first; a set bit 0x2 or 0x1
			// makes the x or y delta zero, and no bytes are read for it.
			if (posBits < 0) {
				bits = rdpObject.getBytes8(flagsBytes, i / 4);
				posBits = 3;
			}
			flagsData = (bits >> (2 * posBits)) & 0xF;
			for (int j = 0; j < 2; j++) {
				data = rdpObject.isFlag(flagsData, 0x2 >> j) ? 0 : getData(rdpObject, allPointsBytes, idxStart);
				deltaEncodedPoints[i][j] = data; 
			}
			posBits--;
		}
		// Aliasing points to the finished entry makes each delta relative to the previous absolute
		// point, so start (10,20) with deltas (5,-3),(0,4) gives (15,17),(15,21).
		for (int[] point : deltaEncodedPoints) {
			point[0] += points[0];
			point[1] += points[1];
			points = point;
		}
		return deltaEncodedPoints;
	}

}
