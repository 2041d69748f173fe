/*
 * Holds a solid-rectangle fill order: four coordinates and three separately sent colour bytes.
 * setField stores each field on the instance as it is read, and the three colour channels persist
 * independently, so a single channel can change while the other two keep their values.
 * getPrimaryObject copies the fields into a new instance and packs the channels into one color
 * value on that copy.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;

public class OpaqueRect extends PrimaryDrawingOrderObject {

	public OpaqueRect(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	@Override
	public PrimaryDrawingOrderObject getPrimaryObject() {
		OpaqueRect opaqueRect = new OpaqueRect(getRDPSession());
		opaqueRect.setNLeftRect(getNLeftRect());
		opaqueRect.setNTopRect(getNTopRect());
		opaqueRect.setNWidth(getNWidth());
		opaqueRect.setNHeight(getNHeight());
		opaqueRect.setRedOrPaletteIndex(getRedOrPaletteIndex());
		opaqueRect.setGreen(getGreen());
		opaqueRect.setBlue(getBlue());
		// Shifts bind tighter than & and | in Java, so green moves up 8 bits and blue up 16 before
		// masking. Each mask clears the other two channels' bytes in the low 24 bits. With red
		// 0x12, green 0x34 and blue 0x56 the result is 0x12 | 0x3400 | 0x560000 = 0x563412, with
		// red in the lowest byte.
		opaqueRect.setColor(getRedOrPaletteIndex() & ~0xffff00 | getGreen() << 8 & ~0xff00ff | getBlue() << 16 & ~0xffff);
		return opaqueRect;
	}

	@Override
	public int getEncodingOrderNumber() {
		return 10;
	}

	@Override
	public int getNumberOfFieldEncodingBytes() {
		return 1;
	}

	@Override
	public int getNumberOfFields() {
		// Seven fields, cases 0 to 6 in setField; the one field-encoding byte from the method
		// above is kept alongside this count.
		return 7;
	}

	@Override
	public void setField(int fieldNumber, int controlFlags, boolean deltaCoordinates, byte[] bytes, Counter counter) {
		try {
			switch (fieldNumber) {
			case 0:
				// The stored coordinate is passed with deltaCoordinates so CoordField can apply
				// the new value relative to it.
				setNLeftRect(CoordField.getValue(this, bytes, counter, getNLeftRect(), deltaCoordinates));
				break;
			case 1:
				setNTopRect(CoordField.getValue(this, bytes, counter, getNTopRect(), deltaCoordinates));
				break;
			case 2:
				setNWidth(CoordField.getValue(this, bytes, counter, getNWidth(), deltaCoordinates));
				break;
			case 3:
				setNHeight(CoordField.getValue(this, bytes, counter, getNHeight(), deltaCoordinates));
				break;
			case 4:
				// Each colour channel is one byte, read on its own; color is not recomputed here,
				// only in getPrimaryObject.
				setRedOrPaletteIndex(getBytes8(bytes, counter));
				break;
			case 5:
				setGreen(getBytes8(bytes, counter));
				break;
			case 6:
				setBlue(getBytes8(bytes, counter));
				break;
			}
		} catch (Exception e) {
			out(e);
		}
	}

	int nLeftRect = 0; /* 1..2 */
	public int getNLeftRect() {
		return nLeftRect;
	}
	public void setNLeftRect(int nLeftRect) {
		this.nLeftRect = nLeftRect;
	}

	int nTopRect = 0; /* 1..2 */
	public int getNTopRect() {
		return nTopRect;
	}
	public void setNTopRect(int nTopRect) {
		this.nTopRect = nTopRect;
	}
	
	int nWidth = 0; /* 1..2 */
	public int getNWidth() {
		return nWidth;
	}
	public void setNWidth(int nWidth) {
		this.nWidth = nWidth;
	}
	
	int nHeight = 0; /* 1..2 */
	public int getNHeight() {
		return nHeight;
	}
	public void setNHeight(int nHeight) {
		this.nHeight = nHeight;
	}
	
	int redOrPaletteIndex = 0; /* 1 */
	public int getRedOrPaletteIndex() {
		return redOrPaletteIndex;
	}
	public void setRedOrPaletteIndex(int redOrPaletteIndex) {
		this.redOrPaletteIndex = redOrPaletteIndex;
	}
	
	int green = 0; /* 1 */
	public int getGreen() {
		return green;
	}
	public void setGreen(int green) {
		this.green = green;
	}
	
	int blue = 0; /* 1 */
	public int getBlue() {
		return blue;
	}
	public void setBlue(int blue) {
		this.blue = blue;
	}

	/**
	 * Stays 0 on the instance that receives setField calls; only the copy made by getPrimaryObject
	 * gets the packed value.
	 */
	int color = 0; /* 1..3 */
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
}
