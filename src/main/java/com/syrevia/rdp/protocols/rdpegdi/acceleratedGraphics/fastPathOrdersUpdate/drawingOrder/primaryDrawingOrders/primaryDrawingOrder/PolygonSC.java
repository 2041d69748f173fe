/*
 * Holds the decoded fields of a polygon drawing order, order number 0x14, that is filled with a
 * single brush color instead of the full brush description used by PolygonCB. setField reads one
 * field per index from the payload at the shared Counter position. getPrimaryObject copies the
 * state into a new instance and decodes that instance's vertex list from the start point and the
 * delta entries.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.BinaryRasterOperation;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.DeltaEncodedPoints;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.FillMode;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.GenericColor;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.OneByteHeaderVariableField;

public class PolygonSC extends PrimaryDrawingOrderObject {
    public PolygonSC(RDPSession RDPSession) {
        super(RDPSession);
    }

    @Override
    public int getEncodingOrderNumber() {
        return 0x14;
    }
    @Override
    public int getNumberOfFieldEncodingBytes() {
        // One field-encoding byte gives 8 bits, enough for the 7 field indices 0 to 6, while
        // PolygonCB needs two bytes for its 13 fields.
        return 1;
    }
    @Override
    public int getNumberOfFields() {
        return 7;
    }
    /**
     * The index order differs from PolygonCB: the count and the delta list sit at 5 and 6 here
     * rather than 11 and 12, so the two classes cannot share index values. An unknown index reads
     * nothing. An exception from a failing reader goes to out, and that field keeps its old value.
     */
    @Override

    public void setField(int index, int control, boolean docf, byte[] payload, Counter payloadCounter) {
        try {
            switch (index) {
                case 0:
                    setXStart(CoordField.getValue(this,payload,payloadCounter,getXStart(),docf));
                    break;
                case 1:
                    setYStart(CoordField.getValue(this,payload,payloadCounter,getYStart(),docf));
                    break;
                case 2:
                    setBRop2(BinaryRasterOperation.getValue(this,payload,payloadCounter));
                    break;
                case 3:
                    setFillMode(FillMode.getValue(this,payload,payloadCounter));
                    break;
                case 4:
                    // One color, read with the same GenericColor reader that PolygonCB uses for
                    // its back and fore colors.
                    setBrushColor(GenericColor.getColor(this,payload,payloadCounter));
                    break;
                case 5:
                    // This count and the list read at index 6 are passed together to
                    // DeltaEncodedPoints in getPrimaryObject.
                    setNumDeltaEntries(getBytes8(payload,payloadCounter));
                    break;
                case 6:
                    setCodedDeltaList(OneByteHeaderVariableField.getValue(this,payload,payloadCounter));
                    break;
                default:
                    break;
            }
        }catch (Exception e){out(e);}
    }
    @Override
    public PrimaryDrawingOrderObject getPrimaryObject(){
        // Creates a new instance on the same session. codedDeltaList is passed as the same array
        // reference, so the copy and this object share its bytes.
        PolygonSC r= new PolygonSC(getRDPSession());
        r.setXStart(getXStart());
        r.setYStart(getYStart());
        r.setBRop2(getBRop2());
        r.setFillMode(getFillMode());

        r.setBrushColor(getBrushColor());

        r.setNumDeltaEntries(getNumDeltaEntries());
        r.setCodedDeltaList(getCodedDeltaList());
        // Vertices are decoded only on the returned copy, starting from xStart and yStart. This
        // object's own points stays as it was, which is null unless setPoints was called.
        r.setPoints(DeltaEncodedPoints.getPoints(this,getNumDeltaEntries(),getCodedDeltaList(),getXStart(),getYStart()));
        return r;
    }

    int xStart = 0;
    public int getXStart() {return xStart;}
    public void setXStart(int xStart) {this.xStart = xStart;}
    int yStart = 0;
    public int getYStart() {return yStart;}
    public void setYStart(int yStart) {this.yStart = yStart;}
    int bRop2 = 0;
    public int getBRop2() {return bRop2;}
    public void setBRop2(int bRop2) {this.bRop2 = bRop2;}
    int fillMode = 0;
    public int getFillMode() {return fillMode;}
    public void setFillMode(int fillMode) {this.fillMode = fillMode;}

    /**
     * Takes the place of the back color, fore color and brush fields that PolygonCB stores.
     */
    int brushColor = 0;
    public int getBrushColor() {return brushColor;}
    public void setBrushColor(int brushColor) {this.brushColor = brushColor;}

    int numDeltaEntries = 0;
    public int getNumDeltaEntries() {return numDeltaEntries;}
    public void setNumDeltaEntries(int numDeltaEntries) {this.numDeltaEntries = numDeltaEntries;}
    /**
     * Holds the inherited BYTES_NULL until index 6 is read.
     */
    byte[] codedDeltaList = BYTES_NULL;
    public byte[] getCodedDeltaList() {return codedDeltaList;}
    public void setCodedDeltaList(byte[] codedDeltaList) {this.codedDeltaList = codedDeltaList;}
    /**
     * Set only through setPoints, which getPrimaryObject calls on the instance it returns.
     */
    int[][] points=null;
    public int[][] getPoints() {return points;}
    public void setPoints(int[][] points) {this.points = points;}
}
