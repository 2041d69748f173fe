/*
 * Gathers the fields of a multi-rectangle destination blit order: a bounding rectangle, a raster
 * operation index and a delta-encoded list of rectangles. Each setField call reads one numbered
 * field from the byte buffer at the shared offset and overwrites only that member, so values from
 * earlier orders remain for fields not sent. getPrimaryObject, called after the fields are read,
 * copies the state into a new instance and decodes the rectangle list onto it.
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

public class MultiDstBlt extends PrimaryDrawingOrderObject {

  /**
   * Bounding rectangle as left, top, width and height; each persists between calls because it is
   * the base for delta-coded coordinates.
   */
  int nLeftRect = 0;
  int nTopRect = 0;
  int nWidth = 0;
  int nHeight = 0;
  /**
   * Raster operation read through TernaryRasterOperationIndex in field 4.
   */
  int bRop = 0;

  int nDeltaEntries = 0;
  byte codedDeltaList[] = BYTES_NULL;

  //valid after calling getPrimaryObject
  RectangleExt rectangle[] = null;

  /**
   * Constructor.
   *
   * @param rdpSession
   */
  public MultiDstBlt(RDPSession rdpSession) {
    super(rdpSession);
  }

  //
  // PrimaryDrawingOrderObject implementation
  //
  @Override
  public int getEncodingOrderNumber() {
    return 15;
  }

  @Override
  public int getNumberOfFieldEncodingBytes() {
    // A single flags byte is enough because getNumberOfFields reports seven fields.
    return 1;
  }

  @Override
  public int getNumberOfFields() {
    return 7;
  }

  /**
   * Reads the field selected by fieldNumber, 0 to 6; numbers outside that range do nothing, and
   * controlFlags is unused.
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
          // Width and height also go through CoordField, so with deltaCoordinates they are
          // computed relative to the stored value.
          setNWidth(CoordField.getValue(this, bytes, offset, getNWidth(), deltaCoordinates));
          break;
        case 3:
          setNHeight(CoordField.getValue(this, bytes, offset, getNHeight(), deltaCoordinates));
          break;
        case 4:
          setBRop(TernaryRasterOperationIndex.getValue(this, bytes, offset));
          break;
        case 5:
          setNDeltaEntries(getBytes8(bytes, offset));
          break;
        case 6:
          setCodedDeltaList(TwoByteHeaderVariableField.getValue(this, bytes, offset));
          break;
      }
    } catch (Exception e) {  // the field may be truncated.
      // Errors such as a truncated buffer are logged and dropped; the member keeps its old value.
      out(e);
    }
  }

  /**
   * Returns a fresh order carrying the current field values plus decoded rectangles; none of this
   * instance's fields are reassigned, so it can keep receiving fields.
   */
  @Override
  public PrimaryDrawingOrderObject getPrimaryObject() {
    MultiDstBlt orderObject = new MultiDstBlt(getRDPSession());
    orderObject.setNLeftRect(getNLeftRect());
    orderObject.setNTopRect(getNTopRect());
    orderObject.setNWidth(getNWidth());
    orderObject.setNHeight(getNHeight());
    orderObject.setBRop(getBRop());
    orderObject.setNDeltaEntries(getNDeltaEntries());
    orderObject.setCodedDeltaList(getCodedDeltaList());
    // The returned copy gets the decoded rectangles; the codedDeltaList array itself is shared,
    // not cloned.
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

  public int getBRop() {
    return bRop;
  }

  public void setBRop(int bRop) {
    this.bRop = bRop;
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
