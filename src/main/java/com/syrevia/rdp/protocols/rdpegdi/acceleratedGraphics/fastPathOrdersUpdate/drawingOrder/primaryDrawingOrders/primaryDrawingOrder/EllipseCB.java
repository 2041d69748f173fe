/*
 * Decodes a primary drawing order for an ellipse bounded by left, top, right and bottom values,
 * drawn with a binary raster operation, a fill mode, background and foreground colors and brush
 * settings. setField reads one of 13 fields per call from the shared buffer at the Counter offset.
 * It dispatches by index to CoordField for the rectangle, to BinaryRasterOperation, FillMode and
 * GenericColor for the next four fields, to inherited getBytes8 reads for brush origin, style and
 * hatch, and to a 7-byte copy for the extra brush data. Values persist between calls, and
 * getPrimaryObject copies them into a new instance.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.BinaryRasterOperation;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.FillMode;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.GenericColor;

public class EllipseCB extends PrimaryDrawingOrderObject {

    int leftRect = 0;
    int topRect = 0;
    int rightRect = 0;
    int bottomRect = 0;
    int bRop2 = 0;
    int fillMode = 0;
    int backColor = 0;
    int foreColor = 0;
    int brushOrgX = 0;
    int brushOrgY = 0;
    int brushStyle = 0;
    int brushHatch = 0;
    /**
     * Starts as 7 zero bytes, the same length that setField later copies from the buffer for field
     * 12.
     */
    byte[] brushExtra = new byte[7];

    public EllipseCB(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public int getEncodingOrderNumber() {
        return 26;
    }

    @Override
    public int getNumberOfFieldEncodingBytes() {
        // Two bytes give 16 bits, room for one bit per field for all 13 fields; a single byte
        // would cover only 8.
        return 2;
    }

    @Override
    public int getNumberOfFields() {
        // Covers indices 0 to 12; an index outside that range matches no case and reads nothing.
        return 13;
    }

    @Override
    public void setField(int fieldIndex, int field_present_info, boolean bDeltaCoordinates, byte[] srcBuffer, Counter offset) {
        try {
            switch (fieldIndex) {
                case 0:
                    // CoordField gets the stored value as well as the delta flag, so each
                    // coordinate is decoded with what this object last held, starting from zero.
                    setLeftRect(CoordField.getValue(this, srcBuffer, offset, getLeftRect(), bDeltaCoordinates));
                    break;
                case 1:
                    setTopRect(CoordField.getValue(this, srcBuffer, offset, getTopRect(), bDeltaCoordinates));
                    break;
                case 2:
                    setRightRect(CoordField.getValue(this, srcBuffer, offset, getRightRect(), bDeltaCoordinates));
                    break;
                case 3:
                    setBottomRect(CoordField.getValue(this, srcBuffer, offset, getBottomRect(), bDeltaCoordinates));
                    break;
                case 4:
                    setBRop2(BinaryRasterOperation.getValue(this, srcBuffer, offset));
                    break;
                case 5:
                    setFillMode(FillMode.getValue(this, srcBuffer, offset));
                    break;
                case 6:
                    setBackColor(GenericColor.getColor(this, srcBuffer, offset));
                    break;
                case 7:
                    setForeColor(GenericColor.getColor(this, srcBuffer, offset));
                    break;
                case 8:
                    // Brush origin, style and hatch are each read with getBytes8, one value per
                    // field index.
                    setBrushOrgX(getBytes8(srcBuffer, offset));
                    break;
                case 9:
                    setBrushOrgY(getBytes8(srcBuffer, offset));
                    break;
                case 10:
                    setBrushStyle(getBytes8(srcBuffer, offset));
                    break;
                case 11:
                    setBrushHatch(getBytes8(srcBuffer, offset));
                    break;
                case 12:
                    // The array returned by copyOfRange replaces the brushExtra reference; the old
                    // array is not written into here.
                    setBrushExtra(copyOfRange(srcBuffer, offset, 7));
                    break;
            }
        } catch (Exception ex) {
            // Exceptions from any reader are passed to out and not rethrown, so a failed field
            // keeps its earlier value and the caller sees no error.
            out(ex);
        }
    }

    @Override
    public PrimaryDrawingOrderObject getPrimaryObject() {
        EllipseCB primaryOrder = new EllipseCB(getRDPSession());
        primaryOrder.setLeftRect(getLeftRect());
        primaryOrder.setTopRect(getTopRect());
        primaryOrder.setRightRect(getRightRect());
        primaryOrder.setBottomRect(getBottomRect());
        primaryOrder.setBRop2(getBRop2());
        primaryOrder.setFillMode(getFillMode());
        primaryOrder.setBackColor(getBackColor());
        primaryOrder.setForeColor(getForeColor());
        primaryOrder.setBrushOrgX(getBrushOrgX());
        primaryOrder.setBrushOrgY(getBrushOrgY());
        primaryOrder.setBrushStyle(getBrushStyle());
        primaryOrder.setBrushHatch(getBrushHatch());
        // Unlike the int fields, brushExtra is passed by reference, so the copy and this object
        // share one array until either receives a new one through setBrushExtra.
        primaryOrder.setBrushExtra(getBrushExtra());

        return primaryOrder;
    }

    //<editor-fold defaultstate="collapsed" desc="PROPERTIES">
    public int getLeftRect() {
        return leftRect;
    }

    public void setLeftRect(int leftRect) {
        this.leftRect = leftRect;
    }

    public int getTopRect() {
        return topRect;
    }

    public void setTopRect(int topRect) {
        this.topRect = topRect;
    }

    public int getRightRect() {
        return rightRect;
    }

    public void setRightRect(int rightRect) {
        this.rightRect = rightRect;
    }

    public int getBottomRect() {
        return bottomRect;
    }

    public void setBottomRect(int bottomRect) {
        this.bottomRect = bottomRect;
    }

    public int getBRop2() {
        return bRop2;
    }

    public void setBRop2(int bRop2) {
        this.bRop2 = bRop2;
    }

    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public int getBackColor() {
        return backColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public int getForeColor() {
        return foreColor;
    }

    public void setForeColor(int foreColor) {
        this.foreColor = foreColor;
    }

    public int getBrushOrgX() {
        return brushOrgX;
    }

    public void setBrushOrgX(int brushOrgX) {
        this.brushOrgX = brushOrgX;
    }

    public int getBrushOrgY() {
        return brushOrgY;
    }

    public void setBrushOrgY(int brushOrgY) {
        this.brushOrgY = brushOrgY;
    }

    public int getBrushStyle() {
        return brushStyle;
    }

    public void setBrushStyle(int brushStyle) {
        this.brushStyle = brushStyle;
    }

    public int getBrushHatch() {
        return brushHatch;
    }

    public void setBrushHatch(int brushHatch) {
        this.brushHatch = brushHatch;
    }

    public byte[] getBrushExtra() {
        return brushExtra;
    }

    public void setBrushExtra(byte[] brushExtra) {
        this.brushExtra = brushExtra;
    }
    //</editor-fold>
}
