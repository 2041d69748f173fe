/*
 * Gathers the fields of a multi-rectangle nine-grid drawing order and turns them into a standalone
 * result. setField is called once for each numbered field in an encoded order. It reads that field
 * from the byte buffer at the shared offset Counter and stores it here, so fields left unset keep
 * the values from earlier calls. getPrimaryObject then copies the current state into a new
 * instance and decodes the coded delta list into rectangles on that copy.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.DeltaEncodedRectangles;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.TwoByteHeaderVariableField;
import com.syrevia.rdp.types.data.RectangleExt;

public class MultiDrawNineGrid extends PrimaryDrawingOrderObject {

  /**
   * Source edges are kept between orders because CoordField may decode the next value as a delta
   * from the one stored here.
   */
  int srcLeft = 0;
  int srcTop = 0;
  int srcRight = 0;
  int srcBottom = 0;
  int bitmapId = 0;
  /**
   * Count and bytes of the delta-encoded rectangle list; codedDeltaList keeps its initial array
   * until field 6 is read.
   */
  int nDeltaEntries = 0;
  byte codedDeltaList[] = BYTES_NULL;

  //valid after calling getPrimaryObject
  RectangleExt rectangle[] = null;

  /**
   * Constructor.
   *
   * @param rdpSession
   */
  public MultiDrawNineGrid(RDPSession rdpSession) {
    super(rdpSession);
  }

  //
  // PrimaryDrawingOrderObject implementation
  //
  @Override
  public int getEncodingOrderNumber() {
    return 8;
  }

  @Override
  public int getNumberOfFieldEncodingBytes() {
    // Kept in step with getNumberOfFields: seven fields fit within the eight bits of one byte.
    return 1;
  }

  @Override
  public int getNumberOfFields() {
    return 7;
  }

  /**
   * Decodes one field per call, chosen by fieldNumber 0 to 6; any other number is ignored, and
   * controlFlags is not used here.
   */
  @Override
  public void setField(int fieldNumber, int controlFlags, boolean deltaCoordinates, byte bytes[], Counter offset) {
    try {
      switch (fieldNumber) {
        case 0:
          // Passing the current value lets CoordField return either an absolute coordinate or this
          // value changed by a delta, as deltaCoordinates selects.
          setSrcLeft(CoordField.getValue(this, bytes, offset, getSrcLeft(), deltaCoordinates));
          break;
        case 1:
          setSrcTop(CoordField.getValue(this, bytes, offset, getSrcTop(), deltaCoordinates));
          break;
        case 2:
          setSrcRight(CoordField.getValue(this, bytes, offset, getSrcRight(), deltaCoordinates));
          break;
        case 3:
          setSrcBottom(CoordField.getValue(this, bytes, offset, getSrcBottom(), deltaCoordinates));
          break;
        case 4:
          setBitmapId(getBytes16(bytes, offset, true));
          break;
        case 5:
          setNDeltaEntries(getBytes8(bytes, offset));
          break;
        case 6:
          setCodedDeltaList(TwoByteHeaderVariableField.getValue(this, bytes, offset));
          break;
      }
    } catch (Exception e) {  // the field may be truncated.
      // A failed read is logged and swallowed, so the field keeps its previous value and the
      // caller can go on with later fields.
      out(e);
    }
  }

  /**
   * Snapshot of the present state; the copy holds the same codedDeltaList array rather than a
   * clone.
   */
  @Override
  public PrimaryDrawingOrderObject getPrimaryObject() {
    MultiDrawNineGrid orderObject = new MultiDrawNineGrid(getRDPSession());
    orderObject.setSrcLeft(getSrcLeft());
    orderObject.setSrcTop(getSrcTop());
    orderObject.setSrcRight(getSrcRight());
    orderObject.setSrcBottom(getSrcBottom());
    orderObject.setBitmapId(getBitmapId());
    orderObject.setNDeltaEntries(getNDeltaEntries());
    orderObject.setCodedDeltaList(getCodedDeltaList());
    // Rectangles are decoded from this object's count and list, so they reflect whatever fields 5
    // and 6 last held.
    orderObject.setRectangles(DeltaEncodedRectangles.getRectangles(this, getNDeltaEntries(), getCodedDeltaList()));

    return orderObject;
  }

  //
  // methods
  //
  public int getSrcLeft() {
    return srcLeft;
  }

  public void setSrcLeft(int srcLeft) {
    this.srcLeft = srcLeft;
  }

  public int getSrcTop() {
    return srcTop;
  }

  public void setSrcTop(int srcTop) {
    this.srcTop = srcTop;
  }

  public int getSrcRight() {
    return srcRight;
  }

  public void setSrcRight(int srcRight) {
    this.srcRight = srcRight;
  }

  public int getSrcBottom() {
    return srcBottom;
  }

  public void setSrcBottom(int srcBottom) {
    this.srcBottom = srcBottom;
  }

  public int getBitmapId() {
    return bitmapId;
  }

  public void setBitmapId(int bitmapId) {
    this.bitmapId = bitmapId;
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
