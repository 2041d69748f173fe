/*
 * Holds one primary drawing order made of four source coordinates and a bitmap id, filled one
 * field at a time from a byte buffer. A caller drives setField with the index of each field to
 * decode, passing the shared buffer and a Counter offset that the readers advance. The four
 * coordinates go through CoordField together with their stored value and the delta flag, and the
 * id is read as a 16-bit value. getPrimaryObject then copies the accumulated values into a fresh
 * instance bound to the same session.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;

public class DrawNineGrid extends PrimaryDrawingOrderObject {

    /**
     * All fields start at zero and keep their value until setField overwrites them, so the stored
     * value is always available to hand to CoordField.
     */
    int srcLeft = 0;
    int srcTop = 0;
    int srcRight = 0;
    int srcBottom = 0;
    int bitmapId = 0;

    public DrawNineGrid(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public int getEncodingOrderNumber() {
        return 7;
    }

    @Override
    public int getNumberOfFieldEncodingBytes() {
        return 1;
    }

    @Override
    public int getNumberOfFields() {
        // Must match the cases in setField: indices 0 to 4 are decoded, and any other index falls
        // through the switch without reading anything.
        return 5;
    }

    @Override
    public void setField(int fieldIndex, int field_present_info, boolean bDeltaCoordinates, byte[] srcBuffer, Counter offset) {
        try {
            switch (fieldIndex) {
                case 0:
                    setSrcLeft(CoordField.getValue(this, srcBuffer, offset, getSrcLeft(), bDeltaCoordinates));
                    break;
                case 1:
                    setSrcTop(CoordField.getValue(this, srcBuffer, offset, getSrcTop(), bDeltaCoordinates));
                    break;
                case 2:
                    setSrcRight(CoordField.getValue(this, srcBuffer, offset, getSrcRight(), bDeltaCoordinates));
                    break;
                case 3:
                    setSrcBottom(CoordField.getValue(this, srcBuffer, offset, getSrcBottom(), bDeltaCoordinates));
                    break;
                case 4:
                    setBitmapId(getBytes16(srcBuffer, offset, true));
                    break;
            }
        } catch (Exception ex) {
            out(ex);
        }
    }

    @Override
    public PrimaryDrawingOrderObject getPrimaryObject() {
        // The copy carries plain int values, so later setField calls on this object do not change
        // it.
        DrawNineGrid primaryOrder = new DrawNineGrid(getRDPSession());
        primaryOrder.setSrcLeft(getSrcLeft());
        primaryOrder.setSrcTop(getSrcTop());
        primaryOrder.setSrcRight(getSrcRight());
        primaryOrder.setSrcBottom(getSrcBottom());
        primaryOrder.setBitmapId(getBitmapId());

        return primaryOrder;
    }

    //<editor-fold defaultstate="collapsed" desc="PROPERTIES">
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
    //</editor-fold>
}
