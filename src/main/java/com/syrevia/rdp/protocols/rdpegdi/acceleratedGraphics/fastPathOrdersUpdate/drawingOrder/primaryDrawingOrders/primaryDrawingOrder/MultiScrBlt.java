/*
 * Holds the decoded fields of a multi-rectangle screen-copy order, with a destination rectangle, a
 * raster operation, source coordinates and a delta-coded rectangle list. setField reads one field
 * at a time from the raw bytes through the shared field readers and stores it on the instance, so
 * values persist until they are overwritten. getPrimaryObject copies the nine fields into a new
 * instance and decodes the rectangles from the current count and coded list onto that copy only.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.DeltaEncodedRectangles;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.TernaryRasterOperationIndex;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.TwoByteHeaderVariableField;
import com.syrevia.rdp.types.data.RectangleExt;

public class MultiScrBlt extends PrimaryDrawingOrderObject {
	
	public MultiScrBlt(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public PrimaryDrawingOrderObject getPrimaryObject() {
		// Plain ints are copied by value; codedDeltaList is handed over as the same array
		// reference.
		MultiScrBlt multiScrBlt = new MultiScrBlt(getRDPSession());
		multiScrBlt.setNLeftRect(getNLeftRect());
		multiScrBlt.setNTopRect(getNTopRect());
		multiScrBlt.setNWidth(getNWidth());
		multiScrBlt.setNHeight(getNHeight());
		multiScrBlt.setBRop(getBRop());
		multiScrBlt.setNXSrc(getNXSrc());
		multiScrBlt.setNYSrc(getNYSrc());
		multiScrBlt.setNDeltaEntries(getNDeltaEntries());
		multiScrBlt.setCodedDeltaList(getCodedDeltaList());
		// Decoding uses this instance's nDeltaEntries and codedDeltaList, so both must already be
		// set; the rectangles are stored only on the returned copy.
		multiScrBlt.setRectangles(DeltaEncodedRectangles.getRectangles(this, getNDeltaEntries(), getCodedDeltaList()));
		return multiScrBlt;
	}

	@Override
	public int getEncodingOrderNumber() {
		return 17;
	}

	@Override
	public int getNumberOfFieldEncodingBytes() {
		return 2;
	}

	@Override
	public int getNumberOfFields() {
		// Matches the cases 0 to 8 in setField; changing one without the other leaves a field
		// unread or a case unreachable.
		return 9;
	}

	@Override
	public void setField(int fieldNumber, int controlFlags, boolean deltaCoordinates, byte[] bytes, Counter counter) {
		try {
			// Field numbers outside 0 to 8 match no case and are ignored.
			switch (fieldNumber) {
			case 0 /* nLeftRect */:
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
			case 5 /* nXSrc */:
				// Source coordinates are read the same way as the destination ones: the stored
				// value and the deltaCoordinates flag go to CoordField, so the source can be given
				// relative to the previous value.
				setNXSrc(CoordField.getValue(this, bytes, counter, getNXSrc(), deltaCoordinates));
				break;
			case 6 /* nYSrc */:
				setNYSrc(CoordField.getValue(this, bytes, counter, getNYSrc(), deltaCoordinates));
				break;
			case 7 /* nDeltaEntries */:
				// The entry count is a single byte read by getBytes8; it is used later, together
				// with the coded list, when getPrimaryObject decodes the rectangles.
				setNDeltaEntries(getBytes8(bytes, counter));
				break;
			case 8 /* codedDeltaList */:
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
	
	int nXSrc = 0; /* 1..2 */
	public int getNXSrc() {
		return nXSrc;
	}
	public void setNXSrc(int nXSrc) {
		this.nXSrc = nXSrc;
	}
	
	int nYSrc = 0; /* 1..2 */
	public int getNYSrc() {
		return nYSrc;
	}
	public void setNYSrc(int nYSrc) {
		this.nYSrc = nYSrc;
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
	 * Remains null on this instance unless setRectangles is called directly.
	 */
	RectangleExt[] rectangle = null;
	public RectangleExt[] getRectangles() {
		return rectangle;
	}
	public void setRectangles(RectangleExt[] rectangles) {
		this.rectangle = rectangles;
	}
}
