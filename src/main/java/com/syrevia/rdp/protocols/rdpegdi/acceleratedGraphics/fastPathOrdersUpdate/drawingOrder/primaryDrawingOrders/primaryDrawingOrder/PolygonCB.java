/*
 * Holds the decoded fields of one polygon drawing order, order number 0x15, that is filled with a
 * brush described by back and fore colors, origin, style, hatch and seven extra pattern bytes. A
 * decoder calls setField once for each field index it needs, and every reader gets the shared
 * Counter as its read position in the payload, so the calls must follow the field order.
 * getPrimaryObject then copies the stored state into a new instance. It also builds that
 * instance's points array from the start point and the delta list.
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

public class PolygonCB  extends PrimaryDrawingOrderObject {
    public PolygonCB(RDPSession RDPSession) {
        super(RDPSession);
    }

    @Override
    public int getEncodingOrderNumber() {
        return 0x15;
    }
    /**
     * Two field-encoding bytes give 16 bits, which covers the 13 field indices 0 to 12 handled by
     * setField; one byte would cover only 8.
     */
    @Override
    public int getNumberOfFieldEncodingBytes() {
        return 2;
    }
    @Override
    public int getNumberOfFields() {
        return 13;
    }
    @Override
    public void setField(int index, int control, boolean docf, byte[] payload, Counter payloadCounter) {
        try {
            switch (index) {
                case 0:
                    // The current xStart is passed in together with docf, so the coordinate reader
                    // can derive the new value from the one already stored. The same holds for
                    // yStart below.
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
                    setBackColor(GenericColor.getColor(this,payload,payloadCounter));
                    break;
                case 5:
                    setForeColor(GenericColor.getColor(this,payload,payloadCounter));
                    break;
                case 6:
                    setBrushOrgX(getBytes8(payload,payloadCounter));
                    break;
                case 7:
                    setBrushOrgY(getBytes8(payload,payloadCounter));
                    break;
                case 8:
                    setBrushStyle(getBytes8(payload,payloadCounter));
                    break;
                case 9:
                    setBrushHatch(getBytes8(payload,payloadCounter));
                    break;
                case 10:
                    // brushExtra is always taken as a fixed run of seven bytes, matching the size
                    // of the array it starts with.
                    setBrushExtra(copyOfRange(payload, payloadCounter, 7));
                    break;
                case 11:
                    // getPrimaryObject passes this count together with codedDeltaList to
                    // DeltaEncodedPoints, so both should come from the same order.
                    setNumDeltaEntries(getBytes8(payload,payloadCounter));
                    break;
                case 12:
                    setCodedDeltaList(OneByteHeaderVariableField.getValue(this,payload,payloadCounter));
                    break;
                default:
                    break;
            }
        }catch (Exception e){out(e);}
    }
    @Override
    public PrimaryDrawingOrderObject getPrimaryObject(){
        PolygonCB r= new PolygonCB(getRDPSession());
        r.setXStart(getXStart());
        r.setYStart(getYStart());
        r.setBRop2(getBRop2());
        r.setFillMode(getFillMode());
        r.setBackColor(getBackColor());
        r.setForeColor(getForeColor());
        r.setBrushOrgX(getBrushOrgX());
        r.setBrushOrgY(getBrushOrgY());
        r.setBrushStyle(getBrushStyle());
        r.setBrushHatch(getBrushHatch());
        r.setBrushExtra(getBrushExtra());
        r.setNumDeltaEntries(getNumDeltaEntries());
        r.setCodedDeltaList(getCodedDeltaList());
        // Points are computed only here, on the copy, from the count, the delta list and the start
        // point (xStart, yStart). The object this is called on keeps its own points field
        // unchanged.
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
    int backColor = 0;
    public int getBackColor() {return backColor;}
    public void setBackColor(int backColor) {this.backColor = backColor;}
    int foreColor = 0;
    public int getForeColor() {return foreColor;}
    public void setForeColor(int foreColor) {this.foreColor = foreColor;}
    int brushOrgX = 0;
    public int getBrushOrgX() {return brushOrgX;}
    public void setBrushOrgX(int brushOrgX) {this.brushOrgX = brushOrgX;}
    int brushOrgY = 0;
    public int getBrushOrgY() {return brushOrgY;}
    public void setBrushOrgY(int brushOrgY) {this.brushOrgY = brushOrgY;}
    int brushStyle = 0;
    public int getBrushStyle() {return brushStyle;}
    public void setBrushStyle(int brushStyle) {this.brushStyle = brushStyle;}
    int brushHatch = 0;
    public int getBrushHatch() {return brushHatch;}
    public void setBrushHatch(int brushHatch) {this.brushHatch = brushHatch;}
    byte[] brushExtra = new byte[7];
    public byte[] getBrushExtra() {return brushExtra;}
    public void setBrushExtra(byte[] brushExtra) {this.brushExtra = brushExtra;}
    int numDeltaEntries = 0;
    public int getNumDeltaEntries() {return numDeltaEntries;}
    public void setNumDeltaEntries(int numDeltaEntries) {this.numDeltaEntries = numDeltaEntries;}
    /**
     * Holds the inherited BYTES_NULL until field 12 is read.
     */
    byte[] codedDeltaList = BYTES_NULL;
    public byte[] getCodedDeltaList() {return codedDeltaList;}
    public void setCodedDeltaList(byte[] codedDeltaList) {this.codedDeltaList = codedDeltaList;}
    /**
     * Stays null until setPoints is called; getPrimaryObject fills it only on the instance it
     * returns.
     */
    int[][] points=null;
    public int[][] getPoints() {return points;}
    public void setPoints(int[][] points) {this.points = points;}
}
