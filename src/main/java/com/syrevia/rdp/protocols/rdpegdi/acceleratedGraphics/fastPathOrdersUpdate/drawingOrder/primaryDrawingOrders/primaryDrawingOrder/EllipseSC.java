/*
 * Decodes a primary drawing order for an ellipse given by a bounding rectangle, a binary raster
 * operation, a fill mode and one color. It has the same first six fields as the brush-based
 * ellipse order. setField reads the field named by its index from the buffer at the shared Counter
 * offset and stores it, leaving every other field unchanged. getPrimaryObject returns a new
 * instance for the same session holding a copy of all seven values.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.BinaryRasterOperation;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.FillMode;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.GenericColor;

public class EllipseSC extends PrimaryDrawingOrderObject {

    int leftRect = 0;
    int topRect = 0;
    int rightRect = 0;
    int bottomRect = 0;
    int bRop2 = 0;
    int fillMode = 0;
    /**
     * Holds the value that GenericColor.getColor decodes for field 6; EllipseCB reads its two
     * colors with the same call.
     */
    int color = 0;

    public EllipseSC(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public int getEncodingOrderNumber() {
        return 25;
    }

    @Override
    public int getNumberOfFieldEncodingBytes() {
        // Seven fields need seven bits, which fit in the one encoding byte returned here.
        return 1;
    }

    @Override
    public int getNumberOfFields() {
        // Equals the number of cases in setField, 0 to 6; a higher index is ignored by the switch.
        return 7;
    }

    @Override
    public void setField(int fieldIndex, int field_present_info, boolean bDeltaCoordinates, byte[] srcBuffer, Counter offset) {
        try {
            switch (fieldIndex) {
                case 0:
                    // CoordField receives the stored value along with bDeltaCoordinates; the field
                    // changes here only when that read succeeds.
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
                    setColor(GenericColor.getColor(this, srcBuffer, offset));
                    break;
            }
        } catch (Exception ex) {
            // A failure in any reader is reported through out and swallowed, leaving the field as
            // it was.
            out(ex);
        }
    }

    @Override
    public PrimaryDrawingOrderObject getPrimaryObject() {
        // All seven values are ints, so the returned object is independent of later setField calls
        // on this one.
        EllipseSC primaryOrder = new EllipseSC(getRDPSession());
        primaryOrder.setLeftRect(getLeftRect());
        primaryOrder.setTopRect(getTopRect());
        primaryOrder.setRightRect(getRightRect());
        primaryOrder.setBottomRect(getBottomRect());
        primaryOrder.setBRop2(getBRop2());
        primaryOrder.setFillMode(getFillMode());
        primaryOrder.setColor(getColor());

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

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
    //</editor-fold>
}
