package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.cacheBrush;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Decodes a compressed brush into 64 palette indices plus up to four colors.
 */
public class CompressedColorBrush extends RDPData {

	int[] brushs = new int[64];
	int[] colors = new int[4];
	int iBitmapFormat = 0;
	int iBytes = 0;

	public CompressedColorBrush(RDPSession rdpSession, int iBitmapFormat, int iBytes) {
		super(rdpSession);
		setIBitmapFormat(iBitmapFormat);
		setIBytes(iBytes);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
	}

	@Override
	public void setData(byte[] abBytes, Counter i) {
		try {
			// Get data
			int k;
			int offset = 0;
			int brush = 0;
			// A brush always holds 64 pixels; the byte count also covers the color bytes.
			int count = brushs.length;

			// Is image one bit per pixel?
			if (iBitmapFormat == 1) {
				// Starting at 8 forces a byte read on the first pixel.
				offset = 8;

				for (k = 0; k < count; k++) {

					// Need new brush data?
					if (offset == 8) {
						brush = getBytes8(abBytes, i);
						offset = 0;
					}

					// At one bit per pixel, each byte yields 8 indices, least significant bit
					// first.
					brushs[k] = (brush >> offset) & 0x1;
					offset++;
				}
			} else {
				// Starting at 4 forces a byte read on the first pixel.
				offset = 4;
				for (k = 0; k < count; k++) {
					// Need new brush data?
					if (offset == 4) {
						brush = getBytes8(abBytes, i);
						offset = 0;
					}

					// Each byte yields four 2-bit indices from the high bits down; for example, 0xE4
					// gives 3, 2, 1, 0.
					brushs[k] = (brush >> (6 - offset * 2)) & 0x3;
					offset++;
				}
			}

			// Get colors
			int j = iBitmapFormat - 2;
			// Colors are read only when the format value exceeds 2, each j bytes wide; otherwise
			// colors stay 0.
			if (j > 0) {
				for (k = 0; k < 4; k++) {
					colors[k] = getBytes(abBytes, i, true, j);
				}
			}

		} catch (Exception e) {
			out(e);
		}

	}

	public int[] getBrushs() {
		return brushs;
	}

	public int[] getColors() {
		return colors;
	}

	public int getIBitmapFormat() {
		return iBitmapFormat;
	}

	public void setIBitmapFormat(int iBitmapFormat) {
		this.iBitmapFormat = iBitmapFormat;
	}

	public int getIBytes() {
		return iBytes;
	}

	public void setIBytes(int iBytes) {
		this.iBytes = iBytes;
	}

}
