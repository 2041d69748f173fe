/*
 * Holds the state of one cached-bitmap blit order and fills it in one field at a time from a
 * little-endian byte buffer. setField picks a decoder by field number and reads at the position
 * held by the shared Counter, and coordinates may be decoded relative to the values already
 * stored. As a CacheElement, the object reports the cache id and slot of its bitmap.
 * getColorTableCacheElement supplies a second element for the color table. getPrimaryObject copies
 * all ten values into a new instance on the same session.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.CacheElement;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.TernaryRasterOperationIndex;

public class MemBlt extends PrimaryDrawingOrderObject implements CacheElement {

    /**
     * Field 0 fills this and the next value from two consecutive bytes.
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
    int cacheIndex = 0;//2 bytes

    public MemBlt(RDPSession rdpSession) {
        super(rdpSession);
    }




    @Override
    public int getEncodingOrderNumber() {
        return 13;
    }

    @Override
    public int getNumberOfFieldEncodingBytes() {
        // Two bytes give 16 bits, which is enough for the nine fields at one bit each.
        return 2;
    }

    @Override
    public int getNumberOfFields() {
        // Counts the fields: field 0 fills two values, so nine fields set ten values.
        return 9;
    }

    @Override
    public void setField(int fieldNumber, int conformanceFlags, boolean isDelta, byte[] bytesLittleEndian, Counter currentByteIndex) {
        try {
            switch (fieldNumber) {
                case 0:
                    // The first byte is the cache id and the second is the color-table index, so
                    // these two reads must stay in this order.
                    setCacheId(getBytes8(bytesLittleEndian, currentByteIndex));
                    setCacheColorTableIndexId(getBytes8(bytesLittleEndian, currentByteIndex));
                    break;

                case 1:
                    // Passing the stored value with isDelta lets CoordField build the new
                    // coordinate from the old one when the order sends a delta.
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
                    // The raster operation is decoded as a ternary operation index.
                    setBRop(TernaryRasterOperationIndex.getValue(this, bytesLittleEndian, currentByteIndex));
                    break;

                case 6:
                    setNXSrc(CoordField.getValue(this, bytesLittleEndian, currentByteIndex, getNXSrc(), isDelta));
                    break;

                case 7:
                    setNYSrc(CoordField.getValue(this, bytesLittleEndian, currentByteIndex, getNYSrc(), isDelta));
                    break;

                case 8:
                    // Reads the 16-bit bitmap slot that getCacheElementIndex reports.
                    setCacheIndex(getBytes16(bytesLittleEndian, currentByteIndex, true));
                    break;
            }
        }
        catch(Exception e){
            // Any exception during decoding is handed to out and stops there. The field keeps its
            // old value, and the caller is not told.
            out(e);
        }
    }


    @Override
    public PrimaryDrawingOrderObject getPrimaryObject() {
        // The lazily built color-table element is not copied. The new instance builds its own the
        // first time it is asked.
        MemBlt mb = new MemBlt(getRDPSession());
        mb.setCacheId(getCacheId());
        mb.setCacheColorTableIndexId(getCacheColorTableIndexId());
        mb.setNLeftRect(getNLeftRect());
        mb.setNTopRect(getNTopRect());
        mb.setNWidth(getNWidth());
        mb.setNHeight(getNHeight());
        mb.setBRop(getBRop());
        mb.setNXSrc(getNXSrc());
        mb.setNYSrc(getNYSrc());
        mb.setCacheIndex(getCacheIndex());
        return mb;
    }

    @Override
    public int getCacheElementIndex() {
        return getCacheIndex();
    }

    @Override
    public int getCacheElementId() {
        // Only the low 8 bits are kept. For example, -1 or 0x1FF becomes 255, so the id stays
        // within 0 to 255.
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


    public int getCacheColorTableIndexId() {
        return cacheColorTableIndexId;
    }

    public void setCacheColorTableIndexId(int cacheColorTableIndexId) {
        this.cacheColorTableIndexId = cacheColorTableIndexId;
    }



    /**
     * Built on first request and then reused, so every call returns the same object.
     */
    CacheElement colorTableCacheElement = null;
    public CacheElement getColorTableCacheElement(){
        if(colorTableCacheElement==null) {
            // The anonymous element reads the index through MemBlt.this on each call, so it always
            // follows the latest decoded field 0.
            colorTableCacheElement = new CacheElement() {
                @Override
                public int getCacheElementId() {
                    // The id is fixed at 0 for every instance, and only the index changes.
                    return 0;
                }

                @Override
                public int getCacheElementIndex() {
                    return MemBlt.this.getCacheColorTableIndexId();
                }
            };
        }
        return colorTableCacheElement;
    }


}
