/*
 * Decodes a primary drawing order that carries a rectangle as left, top, width and height plus a
 * raster operation, keeping each value in its own field. setField decodes one field per call and
 * picks the reader by index: the four rectangle values go through CoordField together with their
 * stored value and the delta flag, while index 4 uses TernaryRasterOperationIndex. Every read
 * advances the shared Counter offset, so fields must be requested in the order they appear in the
 * buffer. getPrimaryObject snapshots the current state into a new object for the same session.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.TernaryRasterOperationIndex;

public class DstBlt extends PrimaryDrawingOrderObject {

    int nLeftRect = 0;
    int nTopRect = 0;
    int nWidth = 0;
    int nHeight = 0;
    int bRop = 0;

    public DstBlt(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public int getEncodingOrderNumber() {
        return 0;
    }

    @Override
    public int getNumberOfFieldEncodingBytes() {
        // One encoding byte supplies 8 bits, enough for one bit per field for the 5 fields
        // reported below.
        return 1;
    }

    @Override
    public int getNumberOfFields() {
        return 5;
    }

    @Override
    public void setField(int fieldIndex, int field_present_info, boolean bDeltaCoordinates, byte[] srcBuffer, Counter offset) {
        try {
            switch (fieldIndex) {
                case 0:
                    setNLeftRect(CoordField.getValue(this, srcBuffer, offset, getNLeftRect(), bDeltaCoordinates));
                    break;
                case 1:
                    setNTopRect(CoordField.getValue(this, srcBuffer, offset, getNTopRect(), bDeltaCoordinates));
                    break;
                case 2:
                    // Width and height use the same coordinate reader as left and top, so they too
                    // receive their stored value and the delta flag.
                    setNWidth(CoordField.getValue(this, srcBuffer, offset, getNWidth(), bDeltaCoordinates));
                    break;
                case 3:
                    setNHeight(CoordField.getValue(this, srcBuffer, offset, getNHeight(), bDeltaCoordinates));
                    break;
                case 4:
                    setBRop(TernaryRasterOperationIndex.getValue(this, srcBuffer, offset));
                    break;
            }
        } catch (Exception ex) {
            // Errors are logged through out rather than rethrown; the field whose read failed
            // keeps its old value.
            out(ex);
        }
    }

    @Override
    public PrimaryDrawingOrderObject getPrimaryObject() {
        DstBlt primaryOrder = new DstBlt(getRDPSession());
        primaryOrder.setNLeftRect(getNLeftRect());
        primaryOrder.setNTopRect(getNTopRect());
        primaryOrder.setNWidth(getNWidth());
        primaryOrder.setNHeight(getNHeight());
        primaryOrder.setBRop(getBRop());

        return primaryOrder;
    }

    //<editor-fold defaultstate="collapsed" desc="PROPERTIES">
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
    //</editor-fold>
}
