/*
 * Decodes a revision 1 cache bitmap order from a byte array into header fields, bitmap bytes and
 * decoded pixels. setData reads the fixed-width fields in order, then hands itself to
 * RDPUtils.bitmapCompress as the BitmapCompressHeaderHandler. Through that interface it supplies
 * the compression header object, the declared length and the two header-related flags, and it
 * receives the bitmap bytes through setBCHData. The pixels are then built from those bytes using
 * the width, height and bits per pixel read earlier, plus the order type from the secondary order
 * header.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.interfaces.BitmapCompressHeaderHandler;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverGraphicsUpdatePDU.slowPathGraphicsUpdate.bitmapUpdate.CompressedDataHeader;

/* Cache Bitmap (Revision 1) (CACHE_BITMAP_REV1_ORDER) */
public class CacheBitmapRevision1 extends CacheBitmapRevision implements BitmapCompressHeaderHandler {

    int cacheId = 0;
    public int getCacheId() { return cacheId; }
    public void setCacheId(int cacheId) { this.cacheId = cacheId; }

    int pad1Octet = 0;
    public int getPad1Octet() { return pad1Octet; }
    public void setPad1Octet(int pad1Octet) { this.pad1Octet = pad1Octet; }

    int bitmapWidth = 0;
    public int getBitmapWidth() { return bitmapWidth; }
    public void setBitmapWidth(int bitmapWidth) { this.bitmapWidth = bitmapWidth; }

    int bitmapHeight = 0;
    public int getBitmapHeight() { return bitmapHeight; }
    public void setBitmapHeight(int bitmapHeight) { this.bitmapHeight = bitmapHeight; }

    int bitmapBitsPerPel = 0;
    public int getBitmapBitsPerPel() { return bitmapBitsPerPel; }
    public void setBitmapBitsPerPel(int bitmapBitsPerPel) { this.bitmapBitsPerPel = bitmapBitsPerPel; }

    int bitmapLength = 0;
    public int getBitmapLength() { return bitmapLength; }
    public void setBitmapLength(int bitmapLength) { this.bitmapLength = bitmapLength; }

    int cacheIndex = 0;
    public int getCacheIndex() { return cacheIndex; }
    public void setCacheIndex(int cacheIndex) { this.cacheIndex = cacheIndex; }

    /**
     * Null until first requested; getBitmapComprHdr then creates one header bound to the session
     * and returns that same instance on every later call, so the compression step and any caller
     * share it.
     */
    CompressedDataHeader bitmapComprHdr = null;
    public CompressedDataHeader getBitmapComprHdr() {
        if(bitmapComprHdr == null) {
            bitmapComprHdr = new CompressedDataHeader(getRDPSession());
        }
        return bitmapComprHdr;
    }

    /**
     * Starts as BYTES_NULL and changes only through setBitmapDataStream, which setBCHData calls;
     * getPixels in setData reads whatever this holds at that point.
     */
    byte[] bitmapDataStream = BYTES_NULL;
    public byte[] getBitmapDataStream() { return bitmapDataStream; }
    public void setBitmapDataStream(byte[] bitmapDataStream) { this.bitmapDataStream = bitmapDataStream; }

    public CacheBitmapRevision1(RDPSession rdpSession) {
        super(rdpSession);
    }

    /**
     * Field layout consumed from counter: five single-byte values (cacheId, pad, width, height,
     * bits per pixel), then bitmapLength and cacheIndex as 16-bit values, then the compressed or
     * raw bitmap bytes. The counter is shared with the caller, so each read advances it past that
     * field.
     */
    public void setData(byte[] data, Counter counter) {
        try {
            // Decode and set properties
            // cacheId
            setCacheId(getBytes8(data, counter));
            // pad1Octet
            setPad1Octet(getBytes8(data, counter));
            // bitmapWidth
            setBitmapWidth(getBytes8(data, counter));
            // bitmapHeight
            setBitmapHeight(getBytes8(data, counter));
            // bitmapBitsPerPel
            setBitmapBitsPerPel(getBytes8(data, counter));
            // bitmapLength
            setBitmapLength(getBytes16(data, counter, true));
            // cacheIndex
            setCacheIndex(getBytes16(data, counter, true));
            // bitmapComprHdr and bitmapDataStream
            RDPUtils.bitmapCompress(this, data, counter, this);

            {
                // Runs only after bitmapCompress, because it reads the data stream that the
                // handler callbacks may have filled. The last argument is true only when the order
                // type is 2 and false for any other type.
                setPixels(RDPUtils.getPixels(
                        getRDPSession(),
                        getBitmapDataStream(),
                        getBitmapWidth(),
                        getBitmapHeight(),
                        getBitmapBitsPerPel(),
                        (getSecondaryDrawingOrderHeader().getOrderType()==2))); // bCache=2
            }
        }catch(Exception e) {
            // Any failure while parsing is passed to out and swallowed, so fields read before the
            // failure keep their new values and later ones keep their old values.
            out(e);
        }
    }

    /* implements BitmapCompressHeaderHandler */
    public boolean isBCHCompressed() {
        // uncompressed (orderType 0) data has no compression header, whatever its extraFlags
        if(getSecondaryDrawingOrderHeader().getOrderType()==0) return true;
        // Every order type other than 0 reports false here.
        return false;
    }

    /**
     * True when extra flag 0x0400 (bit 10) is set in the secondary order header's extraFlags.
     */
    public boolean isBCHNoHdr() {
        return isFlag(getSecondaryDrawingOrderHeader().getExtraFlags(), 1024);
    }

    /**
     * The length handed to the compression step is the 16-bit bitmapLength read in setData.
     */
    public int getBCHLength() {
        return getBitmapLength();
    }

    public CompressedDataHeader createBCHHdr() {
        return getBitmapComprHdr();
    }

    /**
     * Receives the bitmap bytes extracted by the compression step and stores them as the data
     * stream used for pixel decoding.
     */
    public void setBCHData(byte[] data) {
        setBitmapDataStream(data);
    }

    /**
     * The cache id and index together identify the slot this bitmap occupies in the session's
     * bitmap caches.
     */
    public int getCacheElementId() {
        return getCacheId();
    }

    public int getCacheElementIndex() {
        return getCacheIndex();
    }

    public int getWidth() {
        return getBitmapWidth();
    }
    public int getHeight() {
        return getBitmapHeight();
    }
}
