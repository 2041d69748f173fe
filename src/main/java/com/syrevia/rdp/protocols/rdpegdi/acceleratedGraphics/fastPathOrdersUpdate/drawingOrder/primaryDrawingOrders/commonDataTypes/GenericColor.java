/*
 * Reads a three-byte color (red or palette index, green, blue in that order) and packs it into one
 * int. setData keeps the three parts as fields, getColor() packs the stored parts, and the static
 * getColor reads and packs in one step without an instance.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.RDPSession;

public class GenericColor extends RDPData {
	
	int redOrPaletteIndex = 0;
	int green = 0;
	int blue = 0;
	
	public GenericColor(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
	}

	@Override
	public void setData(byte[] arrayBytes, Counter idxStart) {
		try {
			setRedOrPaletteIndex(getBytes8(arrayBytes, idxStart));
			setGreen(getBytes8(arrayBytes, idxStart));
			setBlue(getBytes8(arrayBytes, idxStart));
		} catch (Exception e) {
			out(e);
		}
	}
	
	public static int getColor(RDPObject rdpObjects, byte[] arrayBytes, Counter idxStart) {
		int redOrPaletteIndex = rdpObjects.getBytes8(arrayBytes, idxStart);
		int green = rdpObjects.getBytes8(arrayBytes, idxStart);
		int blue = rdpObjects.getBytes8(arrayBytes, idxStart);
		// & binds tighter than |, so each byte is masked into its own lane: for inputs 0..255,
		// 0x12, 0x34, 0x56 pack to 0x563412, with red in the lowest byte.
		return redOrPaletteIndex & ~0xFFFF00 | green << 8 & ~0xFF00FF | blue << 16 & ~0xFFFF;
	}
	
	public int getColor() {
		return getColor(getRedOrPaletteIndex(), getGreen(), getBlue());
	}
	
	public int getColor(int redOrPaletteIndex, int green, int blue) {
		// Uses only its arguments, not the fields; the masks leave the high bits of each shifted
		// argument in place, so the 0x00BBGGRR layout holds only for inputs 0..255.
		return redOrPaletteIndex & ~0xFFFF00 | green << 8 & ~0xFF00FF | blue << 16 & ~0xFFFF;
	}

	/**
	 * @return the redOrPaletteIndex
	 */
	public int getRedOrPaletteIndex() {
		return redOrPaletteIndex;
	}

	/**
	 * @param redOrPaletteIndex the redOrPaletteIndex to set
	 */
	public void setRedOrPaletteIndex(int redOrPaletteIndex) {
		this.redOrPaletteIndex = redOrPaletteIndex;
	}

	/**
	 * @return the green
	 */
	public int getGreen() {
		return green;
	}

	/**
	 * @param green the green to set
	 */
	public void setGreen(int green) {
		this.green = green;
	}

	/**
	 * @return the blue
	 */
	public int getBlue() {
		return blue;
	}

	/**
	 * @param blue the blue to set
	 */
	public void setBlue(int blue) {
		this.blue = blue;
	}

}
