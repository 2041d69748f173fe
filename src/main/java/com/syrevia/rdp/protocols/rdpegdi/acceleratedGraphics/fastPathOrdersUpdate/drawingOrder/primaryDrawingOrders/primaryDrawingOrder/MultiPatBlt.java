/*
 * Holds the decoded fields of a multi-rectangle pattern order and produces a standalone snapshot
 * of them. setField takes a field number, the raw bytes and a counter, and hands the bytes to a
 * shared reader for that field type. The result is stored on the instance, and nothing resets the
 * fields, so a field that is not set keeps its earlier value. getPrimaryObject copies all fourteen
 * fields into a new instance and decodes the delta list into rectangles on that copy, so the entry
 * count and coded list must be set before it is called.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.DeltaEncodedRectangles;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.GenericColor;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.TernaryRasterOperationIndex;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.TwoByteHeaderVariableField;
import com.syrevia.rdp.types.data.RectangleExt;

public class MultiPatBlt extends PrimaryDrawingOrderObject {

	public MultiPatBlt(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public PrimaryDrawingOrderObject getPrimaryObject() {
		// The copy receives the same brushExtra and codedDeltaList array references, not copies,
		// because the getters return the fields and the setters store what they are given;
		// changing one of those arrays later affects both objects.
		MultiPatBlt multiPatBlt = new MultiPatBlt(getRDPSession());
		multiPatBlt.setNLeftRect(getNLeftRect());
		multiPatBlt.setNTopRect(getNTopRect());
		multiPatBlt.setNWidth(getNWidth());
		multiPatBlt.setNHeight(getNHeight());
		multiPatBlt.setBRop(getBRop());
		multiPatBlt.setBackColor(getBackColor());
		multiPatBlt.setForeColor(getForeColor());
		multiPatBlt.setBrushOrgX(getBrushOrgX());
		multiPatBlt.setBrushOrgY(getBrushOrgY());
		multiPatBlt.setBrushStyle(getBrushStyle());
		multiPatBlt.setBrushHatch(getBrushHatch());
		multiPatBlt.setBrushExtra(getBrushExtra());
		multiPatBlt.setNDeltaEntries(getNDeltaEntries());
		multiPatBlt.setCodedDeltaList(getCodedDeltaList());
		// Rectangles are decoded from this object's count and coded list and set only on the
		// returned copy; this instance's own rectangle field is left untouched.
		multiPatBlt.setRectangles(DeltaEncodedRectangles.getRectangles(this, getNDeltaEntries(), getCodedDeltaList()));
		return multiPatBlt;
	}

	@Override
	public int getEncodingOrderNumber() {
		return 16;
	}

	@Override
	public int getNumberOfFieldEncodingBytes() {
		return 2;
	}

	@Override
	public int getNumberOfFields() {
		// Matches the cases 0 to 13 handled in setField; keep the two in step when a field is
		// added or removed.
		return 14;
	}

	@Override
	public void setField(int fieldNumber, int controlFlags, boolean deltaCoordinates, byte[] bytes, Counter counter) {
		try {
			// A field number outside 0 to 13 matches no case, so nothing is read or changed.
			switch (fieldNumber) {
			case 0 /* nLeftRect */:
				// The stored value goes in with the deltaCoordinates flag, so CoordField can
				// produce the new coordinate relative to the value already held rather than as an
				// absolute one; the same holds for the other three coordinates.
				setNLeftRect(CoordField.getValue(this, bytes, counter, getNLeftRect(), deltaCoordinates));
				break;
			case 1 /* nTopRect */:
				setNTopRect(CoordField.getValue(this, bytes, counter, getNTopRect(), deltaCoordinates));
				break;
			case 2 /* nWidth */:
				setNWidth(CoordField.getValue(this, bytes, counter, getNWidth(), deltaCoordinates));
				break;
			case 3 /* nHeight */:
				setNHeight(CoordField.getValue(this, bytes, counter, getNHeight(), deltaCoordinates));
				break;
			case 4 /* bRop */:
				setBRop(TernaryRasterOperationIndex.getValue(this, bytes, counter));
				break;
			case 5 /* backColor */:
				setBackColor(GenericColor.getColor(this, bytes, counter));
				break;
			case 6 /* foreColor */:
				setForeColor(GenericColor.getColor(this, bytes, counter));
				break;
			case 7 /* brushOrgX */:
				setBrushOrgX(getBytes8(bytes, counter));
				break;
			case 8 /* brushOrgY */:
				setBrushOrgY(getBytes8(bytes, counter));
				break;
			case 9 /* brushStyle */:
				setBrushStyle(getBytes8(bytes, counter));
				break;
			case 10 /* brushHatch */:
				setBrushHatch(getBytes8(bytes, counter));
				break;
			case 11 /* brushExtra */:
				// brushExtra is always read as a fixed run of seven bytes, the same size as the
				// array it starts with.
				setBrushExtra(copyOfRange(bytes, counter, 7));
				break;
			case 12 /* nDeltaEntries */:
				setNDeltaEntries(getBytes8(bytes, counter));
				break;
			case 13 /* codedDeltaList */:
				// Unlike the fixed-size fields above, this field's length is decided by the bytes
				// themselves, through TwoByteHeaderVariableField.
				setCodedDeltaList(TwoByteHeaderVariableField.getValue(this, bytes, counter));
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
	
	int bRop = 0; /* 1 */
	public int getBRop() {
		return bRop;
	}
	public void setBRop(int bRop) {
		this.bRop = bRop;
	}
	
	int backColor = 0; /* 3 */
	public int getBackColor() {
		return backColor;
	}
	public void setBackColor(int backColor) {
		this.backColor = backColor;
	}
	
	int foreColor = 0; /* 3 */
	public int getForeColor() {
		return foreColor;
	}
	public void setForeColor(int foreColor) {
		this.foreColor = foreColor;
	}
	
	int brushOrgX = 0; /* 1 */
	public int getBrushOrgX() {
		return brushOrgX;
	}
	public void setBrushOrgX(int brushOrgX) {
		this.brushOrgX = brushOrgX;
	}
	
	int brushOrgY = 0; /* 1 */
	public int getBrushOrgY() {
		return brushOrgY;
	}
	public void setBrushOrgY(int brushOrgY) {
		this.brushOrgY = brushOrgY;
	}
	
	int brushStyle = 0; /* 1 */
	public int getBrushStyle() {
		return brushStyle;
	}
	public void setBrushStyle(int brushStyle) {
		this.brushStyle = brushStyle;
	}
	
	int brushHatch = 0; /* 1 */
	public int getBrushHatch() {
		return brushHatch;
	}
	public void setBrushHatch(int brushHatch) {
		this.brushHatch = brushHatch;
	}
	
	/**
	 * Starts as a zero-filled seven-byte array; setBrushExtra replaces the reference instead of
	 * writing into the existing array.
	 */
	byte[] brushExtra = new byte[7]; /* 7 */
	public byte[] getBrushExtra() {
		return brushExtra;
	}
	public void setBrushExtra(byte[] brushExtra) {
		this.brushExtra = brushExtra;
	}

	int nDeltaEntries = 0; /* 1 */
	public int getNDeltaEntries() {
		return nDeltaEntries;
	}
	public void setNDeltaEntries(int nDeltaEntries) {
		this.nDeltaEntries = nDeltaEntries;
	}

	byte[] codedDeltaList = BYTES_NULL; /* variable */
	public byte[] getCodedDeltaList() {
		return codedDeltaList;
	}
	public void setCodedDeltaList(byte[] codedDeltaList) {
		this.codedDeltaList = codedDeltaList;
	}

	/**
	 * Null on an instance until setRectangles is called; getPrimaryObject fills it only on the
	 * copy it returns.
	 */
	RectangleExt[] rectangle = null;
	public RectangleExt[] getRectangles() {
		return rectangle;
	}
	public void setRectangles(RectangleExt[] rectangles) {
		this.rectangle = rectangles;
	}
}
