/*
 * Collects the fields of a multi-rectangle opaque fill order: a bounding rectangle, a fill color
 * given as three byte fields, and a delta-encoded rectangle list. setField decodes one numbered
 * field at a time from the byte buffer at the shared offset into this object's members, which
 * carry over between calls. getPrimaryObject builds a new instance from that state, packing the
 * three color bytes into one color value and decoding the rectangles. It is therefore called after
 * all present fields are read.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.DeltaEncodedRectangles;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.TwoByteHeaderVariableField;
import com.syrevia.rdp.types.data.RectangleExt;

public class MultiOpaqueRect extends PrimaryDrawingOrderObject {

  int nLeftRect = 0;
  int nTopRect = 0;
  int nWidth = 0;
  int nHeight = 0;
  /**
   * Fill color bytes are read in fields 4 to 6; color holds their packed form and is set only on
   * the copy from getPrimaryObject.
   */
  int redOrPaletteIndex = 0;
  int green = 0;
  int blue = 0;
  int color = 0;
  int nDeltaEntries = 0;
  byte codedDeltaList[] = BYTES_NULL;

  //valid after calling getPrimaryObject
  RectangleExt rectangle[] = null;

  /**
   * Constructor.
   *
   * @param rdpSession
   */
  public MultiOpaqueRect(RDPSession rdpSession) {
    super(rdpSession);
  }

  //
  // PrimaryDrawingOrderObject implementation
  //
  @Override
  public int getEncodingOrderNumber() {
    return 18;
  }

  @Override
  public int getNumberOfFieldEncodingBytes() {
    // Nine fields need more than the eight bits of one byte, so two encoding bytes are used.
    return 2;
  }

  @Override
  public int getNumberOfFields() {
    return 9;
  }

  /**
   * Fields 0 to 8 are decoded; other numbers fall through, and controlFlags is not read.
   */
  @Override
  public void setField(int fieldNumber, int controlFlags, boolean deltaCoordinates, byte bytes[], Counter offset) {
    try {
      switch (fieldNumber) {
        case 0:
          setNLeftRect(CoordField.getValue(this, bytes, offset, getNLeftRect(), deltaCoordinates));
          break;
        case 1:
          setNTopRect(CoordField.getValue(this, bytes, offset, getNTopRect(), deltaCoordinates));
          break;
        case 2:
          setNWidth(CoordField.getValue(this, bytes, offset, getNWidth(), deltaCoordinates));
          break;
        case 3:
          setNHeight(CoordField.getValue(this, bytes, offset, getNHeight(), deltaCoordinates));
          break;
        case 4:
          // Color components are one byte each; only their combination in getPrimaryObject gives
          // the final color.
          setRedOrPaletteIndex(getBytes8(bytes, offset));
          break;
        case 5:
          setGreen(getBytes8(bytes, offset));
          break;
        case 6:
          setBlue(getBytes8(bytes, offset));
          break;
        case 7:
          setNDeltaEntries(getBytes8(bytes, offset));
          break;
        case 8:
          setCodedDeltaList(TwoByteHeaderVariableField.getValue(this, bytes, offset));
          break;
      }
    } catch (Exception e) {  // the field may be truncated.
      // Logged and ignored, so a short buffer leaves the member at its earlier value.
      out(e);
    }
  }

  /**
   * Copy of the current state with color and rectangles derived; codedDeltaList is passed by
   * reference, not cloned.
   */
  @Override
  public PrimaryDrawingOrderObject getPrimaryObject() {
    MultiOpaqueRect orderObject = new MultiOpaqueRect(getRDPSession());
    orderObject.setNLeftRect(getNLeftRect());
    orderObject.setNTopRect(getNTopRect());
    orderObject.setNWidth(getNWidth());
    orderObject.setNHeight(getNHeight());
    orderObject.setRedOrPaletteIndex(getRedOrPaletteIndex());
    orderObject.setGreen(getGreen());
    orderObject.setBlue(getBlue());
    // Shift binds tighter than &, which binds tighter than |, so this is (red & 0xff0000ff) |
    // ((green << 8) & 0xff00ff00) | ((blue << 16) & 0xffff0000). For byte values red 0x12, green
    // 0x34 and blue 0x56 it gives 0x563412, with red in the low byte and blue in bits 16 to 23.
    orderObject.setColor(getRedOrPaletteIndex() & ~0xffff00 | getGreen() << 8 & ~0xff00ff | getBlue() << 16 & ~0xffff);
    orderObject.setNDeltaEntries(getNDeltaEntries());
    orderObject.setCodedDeltaList(getCodedDeltaList());
    // Rectangles come from the count and list as last set, read from this object rather than the
    // copy.
    orderObject.setRectangles(DeltaEncodedRectangles.getRectangles(this, getNDeltaEntries(), getCodedDeltaList()));

    return orderObject;
  }

  //
  // methods
  //
  public int getNLeftRect() {
    return nLeftRect;
  }

  public void setNLeftRect(int nLeftRect) {
    this.nLeftRect = nLeftRect;
  }

  public int getNTopRect() {
    return nTopRect;
  }

  public void setNTopRect(int nTopRect) {
    this.nTopRect = nTopRect;
  }

  public int getNWidth() {
    return nWidth;
  }

  public void setNWidth(int nWidth) {
    this.nWidth = nWidth;
  }

  public int getNHeight() {
    return nHeight;
  }

  public void setNHeight(int nHeight) {
    this.nHeight = nHeight;
  }

  public int getRedOrPaletteIndex() {
    return redOrPaletteIndex;
  }

  public void setRedOrPaletteIndex(int redOrPaletteIndex) {
    this.redOrPaletteIndex = redOrPaletteIndex;
  }

  public int getGreen() {
    return green;
  }

  public void setGreen(int green) {
    this.green = green;
  }

  public int getBlue() {
    return blue;
  }

  public void setBlue(int blue) {
    this.blue = blue;
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public int getNDeltaEntries() {
    return nDeltaEntries;
  }

  public void setNDeltaEntries(int nDeltaEntries) {
    this.nDeltaEntries = nDeltaEntries;
  }

  public byte[] getCodedDeltaList() {
    return codedDeltaList;
  }

  public void setCodedDeltaList(byte[] codedDeltaList) {
    this.codedDeltaList = codedDeltaList;
  }

  public RectangleExt[] getRectangles() {
    return rectangle;
  }

  public void setRectangles(RectangleExt[] rectangles) {
    this.rectangle = rectangles;
  }


}
