/*
 * Holds the state of one cached-bitmap blit order that also carries colors and a brush, and fills
 * it in one field at a time from a little-endian byte buffer. setField chooses a decoder by field
 * number and reads at the position held by the shared Counter. Coordinates can be deltas from the
 * values already stored. Besides the drawing fields, the object answers the brush and cache
 * lookups of its interfaces. getCacheElementId and getCacheElementIndex give the bitmap cache
 * slot, and getColorTableCacheElement gives a separate color-table slot. getPrimaryObject copies
 * all seventeen values into a new instance on the same session.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.CacheElement;
import com.syrevia.rdp.interfaces.LTWHRBrush;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.GenericColor;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.TernaryRasterOperationIndex;

public class Mem3Blt extends PrimaryDrawingOrderObject implements LTWHRBrush, CacheElement {

    /**
     * Field 0 fills both this and the next field from two consecutive bytes.
     */
    int cacheId = 0;//1 byte
    int cacheColorTableIndexId = 0;// 1 byte

    int nLeftRect = 0;
    int nTopRect = 0;
    int nWidth = 0;
    int nHeight = 0;
    int bRop = 0;
    int nXSrc = 0;
    int nYSrc = 0;
    int backColor = 0;
    int foreColor = 0;
    int brushOrgX = 0;
    int brushOrgY = 0;
    int brushStyle = 0;
    int brushHatch = 0;//1 byte
    /**
     * Holds seven brush bytes. setField replaces it with the array that copyOfRange returns, and
     * getPrimaryObject hands the same reference to the copy.
     */
    byte[] brushExtra = new byte[7];
    int cacheIndex = 0; // 2bytes


    public Mem3Blt(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public int getEncodingOrderNumber() {
        return 14;
    }

    @Override
    public int getNumberOfFieldEncodingBytes() {
        // Three bytes give 24 bits, which is enough for the 16 fields at one bit each.
        return 3;
    }

    @Override
    public int getNumberOfFields() {
        // Counts the fields, not the values: field 0 fills two values, so 16 fields set 17 values.
        return 16;
    }

    @Override
    public void setField(int fieldNumber, int conformanceFlags, boolean isDelta, byte[] bytesLittleEndian, Counter currentByteIndex) {
        try {
            switch (fieldNumber) {
                case 0:
                    // The order of these two reads matters: the first byte is the cache id and the
                    // byte after it is the color-table index.
                    setCacheId(getBytes8(bytesLittleEndian, currentByteIndex));
                    setCacheColorTableIndexId(getBytes8(bytesLittleEndian, currentByteIndex));
                    break;

                case 1:
                    // The current value goes in with isDelta so CoordField can decode relative to
                    // it. The same pattern holds for the other coordinate fields and the source
                    // point.
                    setNLeftRect(CoordField.getValue(this, bytesLittleEndian, currentByteIndex, getNLeftRect(), isDelta));
                    break;

                case 2:
                    setNTopRect(CoordField.getValue(this, bytesLittleEndian, currentByteIndex, getNTopRect(), isDelta));
                    break;

                case 3:
                    setNWidth(CoordField.getValue(this, bytesLittleEndian, currentByteIndex, getNWidth(), isDelta));
                    break;

                case 4:
                    setNHeight(CoordField.getValue(this, bytesLittleEndian, currentByteIndex, getNHeight(), isDelta));
                    break;


                case 5:
                    // The raster operation here is decoded as a ternary operation index, not
                    // through the binary decoder that the line order uses.
                    setBRop(TernaryRasterOperationIndex.getValue(this, bytesLittleEndian, currentByteIndex));
                    break;

                case 6:
                    setNXSrc(CoordField.getValue(this, bytesLittleEndian, currentByteIndex, getNXSrc(), isDelta));
                    break;

                case 7:
                    setNYSrc(CoordField.getValue(this, bytesLittleEndian, currentByteIndex, getNYSrc(), isDelta));
                    break;

                case 8:
                    setBackColor(GenericColor.getColor(this, bytesLittleEndian, currentByteIndex));
                    break;


                case 9:
                    setForeColor(GenericColor.getColor(this, bytesLittleEndian, currentByteIndex));
                    break;

                case 10:
                    setBrushOrgX(getBytes8(bytesLittleEndian, currentByteIndex));
                    break;

                case 11:
                    setBrushOrgY(getBytes8(bytesLittleEndian, currentByteIndex));
                    break;

                case 12:
                    setBrushStyle(getBytes8(bytesLittleEndian, currentByteIndex));
                    break;

                case 13:
                    setBrushHatch(getBytes8(bytesLittleEndian, currentByteIndex));
                    break;

                case 14:
                    // Reads exactly seven bytes, which matches the size of the default brushExtra
                    // array.
                    setBrushExtra(copyOfRange(bytesLittleEndian, currentByteIndex, 7));
                    break;

                case 15:
                    // Reads the 16-bit slot that getCacheElementIndex later reports.
                    setCacheIndex(getBytes16(bytesLittleEndian, currentByteIndex, true));
                    break;
            }
        }
        catch(Exception e){
            // Any exception during decoding is handed to out and stops there. The field keeps its
            // previous value, and the caller is not told.
            out(e);
        }
    }


    @Override
    public PrimaryDrawingOrderObject getPrimaryObject() {
        // Every field is copied except the lazily built color-table element, which the copy
        // creates for itself on first use.
        Mem3Blt m3 = new Mem3Blt(getRDPSession());
        m3.setCacheId(getCacheId());
        m3.setCacheColorTableIndexId(getCacheColorTableIndexId());
        m3.setNLeftRect(getNLeftRect());
        m3.setNTopRect(getNTopRect());
        m3.setNWidth(getNWidth());
        m3.setNHeight(getNHeight());
        m3.setBRop(getBRop());
        m3.setNXSrc(getNXSrc());
        m3.setNYSrc(getNYSrc());
        m3.setBackColor(getBackColor());
        m3.setForeColor(getForeColor());
        m3.setBrushOrgX(getBrushOrgX());
        m3.setBrushOrgY(getBrushOrgY());
        m3.setBrushStyle(getBrushStyle());
        m3.setBrushHatch(getBrushHatch());
        // This passes the array reference, not its contents, so the original and the copy share
        // one brushExtra until setField replaces it on either of them.
        m3.setBrushExtra(getBrushExtra());
        m3.setCacheIndex(getCacheIndex());
        return m3;
    }



    /**
     * This is the exact opposite of isCachedBrushType. For example, a brush style of 0x03 lacks
     * bit 128 and counts as a style brush, while 0x83 has bit 128 and counts as a cached brush.
     */
    @Override
    public boolean isBrushStyleType(){
        return !isCachedBrushType();
    }


    // the high bit of the brush style marks a cached brush
    @Override
    public boolean isCachedBrushType() {
        return isFlag(getBrushStyle(), 128);
    }

    @Override
    public int getCacheElementIndex() {
        return getCacheIndex();
    }

    @Override
    public int getCacheElementId() {
        return getCacheId() & 0xff;
    }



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

    public int getNXSrc() {
        return nXSrc;
    }

    public void setNXSrc(int nXSrc) {
        this.nXSrc = nXSrc;
    }

    public int getNYSrc() {
        return nYSrc;
    }

    public void setNYSrc(int nYSrc) {
        this.nYSrc = nYSrc;
    }

    public int getCacheId() {
        return cacheId;
    }

    public void setCacheId(int cacheId) {
        this.cacheId = cacheId;
    }

    public int getCacheIndex() {
        return cacheIndex;
    }

    public void setCacheIndex(int cacheIndex) {
        this.cacheIndex = cacheIndex;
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

    public int getCacheColorTableIndexId() {
        return cacheColorTableIndexId;
    }

    public void setCacheColorTableIndexId(int cacheColorTableIndexId) {
        this.cacheColorTableIndexId = cacheColorTableIndexId;
    }



    /**
     * Created on first request and then reused, so repeated calls return the same object.
     */
    CacheElement colorTableCacheElement = null;
    public CacheElement getColorTableCacheElement(){
        if(colorTableCacheElement==null) {
            // The anonymous element reads the color-table index through Mem3Blt.this each time it
            // is asked. A later setField on field 0 therefore shows up without rebuilding it.
            colorTableCacheElement = new CacheElement() {
                @Override
                public int getCacheElementId() {
                    // The id is fixed at 0 for every instance, and only the index varies.
                    return 0;
                }

                @Override
                public int getCacheElementIndex() {
                    return Mem3Blt.this.getCacheColorTableIndexId();
                }
            };
        }
        return colorTableCacheElement;
    }


}
