/*
 * Holds the state of one line-drawing primary order and fills it in one field at a time from a
 * little-endian byte buffer. A caller passes setField a field number, the raw bytes and a shared
 * Counter that holds the read position, and setField picks the decoder for that field. Only the
 * named field changes, so fields left out of an update keep their earlier values, and coordinates
 * may be decoded relative to them. getPrimaryObject copies all ten values into a new instance
 * bound to the same session.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.BinaryRasterOperation;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.GenericColor;

public class LineTo extends PrimaryDrawingOrderObject{

    /**
     * Each field starts at 0 and then holds the last decoded value until a later order overwrites
     * it.
     */
    int backMode = 0;
    int nXStart = 0;
    int nYStart = 0;
    int nXEnd = 0;
    int nYEnd = 0;
    int backColor = 0;
    int bRop2 = 0;
    int penStyle = 0;
    int penWidth = 0;
    int penColor = 0;



    public LineTo(RDPSession rdpSession) {
        super(rdpSession);
    }



    @Override
    public int getEncodingOrderNumber() {
        return 9;
    }

    @Override
    public int getNumberOfFieldEncodingBytes() {
        // Two bytes give 16 bits, which is enough for the ten fields at one bit each, with six
        // bits left over.
        return 2;
    }


    @Override
    public int getNumberOfFields() {
        // This count must match the cases in setField, which are numbered 0 to 9.
        return 10;
    }


    @Override
    public void setField(int fieldNumber, int conformanceFlags, boolean isDelta, byte[] bytesLittleEndian, Counter currentByteIndex) {
        try {
            switch (fieldNumber) {
                case 0:
                    // Back mode is read as a 16-bit value, while pen style and pen width below are
                    // read as single bytes.
                    setBackMode(getBytes16(bytesLittleEndian, currentByteIndex, true));
                    break;

                case 1:
                    // The current start X is passed in together with isDelta, so CoordField can
                    // build the new value from the previous one instead of reading an absolute
                    // coordinate.
                    setNXStart(CoordField.getValue(this, bytesLittleEndian,currentByteIndex, getNXStart(), isDelta));
                    break;

                case 2:
                    setNYStart(CoordField.getValue(this, bytesLittleEndian, currentByteIndex, getNYStart(), isDelta));
                    break;

                case 3:
                    setNXEnd(CoordField.getValue(this, bytesLittleEndian, currentByteIndex, getNXEnd(), isDelta));
                    break;

                case 4:
                    setNYEnd(CoordField.getValue(this, bytesLittleEndian, currentByteIndex, getNYEnd(), isDelta));
                    break;

                case 5:
                    // Back color and pen color use the same GenericColor decoder, so both follow
                    // the same color encoding.
                    setBackColor(GenericColor.getColor(this, bytesLittleEndian, currentByteIndex));
                    break;


                case 6:
                    // The raster operation has its own decoder instead of a plain byte read.
                    setBRop2(BinaryRasterOperation.getValue(this, bytesLittleEndian, currentByteIndex));
                    break;

                case 7:
                    setPenStyle(getBytes8(bytesLittleEndian, currentByteIndex));
                    break;

                case 8:
                    setPenWidth(getBytes8(bytesLittleEndian, currentByteIndex));
                    break;

                case 9:
                    setPenColor(GenericColor.getColor(this, bytesLittleEndian, currentByteIndex));
                    break;
            }
        }
        catch(Exception e){
            // Any exception during decoding is handed to out and goes no further. The field being
            // decoded keeps its old value, and the caller is not told.
            out(e);
        }
    }


    @Override
    public PrimaryDrawingOrderObject getPrimaryObject() {
        // The copy starts from the constructor's zero values, and every field is then overwritten,
        // so it matches this object field for field.
        LineTo lt = new LineTo(getRDPSession());
        lt.setBackMode(getBackMode());
        lt.setNXStart(getNXStart());
        lt.setNYStart(getNYStart());
        lt.setNXEnd(getNXEnd());
        lt.setNYEnd(getNYEnd());
        lt.setBackColor(getBackColor());
        lt.setBRop2(getBRop2());
        lt.setPenStyle(getPenStyle());
        lt.setPenWidth(getPenWidth());
        lt.setPenColor(getPenColor());
        return lt;
    }



    public int getBackMode() {
        return backMode;
    }

    public void setBackMode(int backMode) {
        this.backMode = backMode;
    }

    public int getNXStart() {
        return nXStart;
    }

    public void setNXStart(int nXStart) {
        this.nXStart = nXStart;
    }

    public int getNYStart() {
        return nYStart;
    }

    public void setNYStart(int nYStart) {
        this.nYStart = nYStart;
    }

    public int getNXEnd() {
        return nXEnd;
    }

    public void setNXEnd(int nXEnd) {
        this.nXEnd = nXEnd;
    }

    public int getNYEnd() {
        return nYEnd;
    }

    public void setNYEnd(int nYEnd) {
        this.nYEnd = nYEnd;
    }

    public int getBackColor() {
        return backColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public int getBRop2() {
        return bRop2;
    }

    public void setBRop2(int bRop2) {
        this.bRop2 = bRop2;
    }

    public int getPenStyle() {
        return penStyle;
    }

    public void setPenStyle(int penStyle) {
        this.penStyle = penStyle;
    }

    public int getPenWidth() {
        return penWidth;
    }

    public void setPenWidth(int penWidth) {
        this.penWidth = penWidth;
    }

    public int getPenColor() {
        return penColor;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }
}
