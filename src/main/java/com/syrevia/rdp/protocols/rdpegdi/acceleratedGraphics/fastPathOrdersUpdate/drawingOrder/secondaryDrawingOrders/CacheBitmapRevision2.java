/*
 * Decodes a revision 2 cache bitmap order, where cache id, colour-depth id and option flags come
 * from the order header's extraFlags rather than from the data. setData splits those bits, reads
 * the optional keys and the variable-length width, height, length and index, then passes itself to
 * RDPUtils.bitmapCompress as the BitmapCompressHeaderHandler. It then builds pixels from the
 * resulting data stream. Flag bit 1 makes the height equal the width, bit 2 adds the two 32-bit
 * keys, and bit 8 is reported through isBCHNoHdr. getColorDepth maps the colour-depth id to bits
 * per pixel.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.interfaces.BitmapCompressHeaderHandler;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverGraphicsUpdatePDU.slowPathGraphicsUpdate.bitmapUpdate.CompressedDataHeader;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.commonDataTypes.FourByteUnsignedEncoding;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.commonDataTypes.TwoByteUnsignedEncoding;

/* Cache Bitmap (Revision 2) (CACHE_BITMAP_REV2_ORDER) */
public class CacheBitmapRevision2 extends CacheBitmapRevision implements BitmapCompressHeaderHandler {
    int cacheId = 0;
    public int getCacheId() { return cacheId; }
    public void setCacheId(int cacheId) { this.cacheId = cacheId; }

    /**
     * Holds bits 3 to 6 of extraFlags; getColorDepth turns it into bits per pixel.
     */
    int bitsPerPixelId = 0;
    public int getBitsPerPixelId() { return bitsPerPixelId; }
    public void setBitsPerPixelId(int bitsPerPixelId) { this.bitsPerPixelId = bitsPerPixelId; }

    /**
     * Holds bits 7 to 15 of extraFlags. Value 1 shares width as height, value 2 means keys are
     * present, and value 8 is the header flag for the compression step.
     */
    int flags = 0;
    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }

    /**
     * Zero unless flag 2 was set when setData ran; with the flag clear, the previous values are
     * kept.
     */
    int key1 = 0;
    public int getKey1() { return key1; }
    public void setKey1(int key1) { this.key1 = key1; }

    int key2 = 0;
    public int getKey2() { return key2; }
    public void setKey2(int key2) { this.key2 = key2; }

    int bitmapWidth = 0;
    public int getBitmapWidth() { return bitmapWidth; }
    public void setBitmapWidth(int bitmapWidth) { this.bitmapWidth = bitmapWidth; }

    int bitmapHeight = 0;
    public int getBitmapHeight() { return bitmapHeight; }
    public void setBitmapHeight(int bitmapHeight) { this.bitmapHeight = bitmapHeight; }

    int bitmapLength = 0;
    public int getBitmapLength() { return bitmapLength; }
    public void setBitmapLength(int bitmapLength) { this.bitmapLength = bitmapLength; }

    int cacheIndex = 0;
    public int getCacheIndex() { return cacheIndex; }
    public void setCacheIndex(int cacheIndex) { this.cacheIndex = cacheIndex; }

    CompressedDataHeader bitmapComprHdr = null;
    public CompressedDataHeader getBitmapComprHdr() {
        if(bitmapComprHdr == null) {
            bitmapComprHdr = new CompressedDataHeader(getRDPSession());
        }
        return bitmapComprHdr;
    }

    byte[] bitmapDataStream = BYTES_NULL;
    public byte[] getBitmapDataStream() { return bitmapDataStream; }
    public void setBitmapDataStream(byte[] bitmapDataStream) { this.bitmapDataStream = bitmapDataStream; }

    public CacheBitmapRevision2(RDPSession rdpSession) {
        super(rdpSession);
    }

    /**
     * Example: extraFlags 0x0121 gives cacheId 1, bitsPerPixelId (0x0121>>3)&0xF = 4 and flags
     * 0x0121>>7 = 2, so both keys are read. The shift binds tighter than the mask, so each field
     * is shifted down before masking.
     */
    public void setData(byte[] data, Counter counter) {
        try {
            // Decode and set properties
            // extraFlags from the secondary order header
            int extraFlags = getSecondaryDrawingOrderHeader().getExtraFlags();
            // cacheId: bits 0-2
            setCacheId(extraFlags&0x0007);
            // bitsPerPixelId: bits 3-6
            setBitsPerPixelId(extraFlags>>3&0x000F);
            // flags: bits 7-15
            setFlags(extraFlags>>7&0x01FF);
            // key1 and key2 are present only when the persistent key flag is set
            if(isFlag(getFlags(), 2)) {
                // key1
                setKey1(getBytes32(data, counter, true));
                // key2
                setKey2(getBytes32(data, counter, true));
            }
            // bitmapWidth: TwoByteUnsignedEncoding
            setBitmapWidth(TwoByteUnsignedEncoding.getEncodingObject(this, data, counter));
            // bitmapHeight: TwoByteUnsignedEncoding, or same as width
            if(isFlag(getFlags(), 1)) {
                // With flag 1 no height field is present in the data, so nothing is read and the
                // counter stays where width left it.
                setBitmapHeight(getBitmapWidth());
            }else {
                // Otherwise height has its own two-byte-encoded field right after width.
                setBitmapHeight(TwoByteUnsignedEncoding.getEncodingObject(this, data, counter));
            }
            // bitmapLength: FourByteUnsignedEncoding
            setBitmapLength(FourByteUnsignedEncoding.getEncodingObject(this, data, counter));
            // cacheIndex: TwoByteUnsignedEncoding
            setCacheIndex(TwoByteUnsignedEncoding.getEncodingObject(this, data, counter));
            // bitmapComprHdr and bitmapDataStream
            RDPUtils.bitmapCompress(this, data, counter, this);

            {
                // Uses getColorDepth instead of a raw bits value because this revision carries
                // only an id. The last argument is true only for order type 5.
                setPixels(RDPUtils.getPixels(
                        getRDPSession(),
                        getBitmapDataStream(),
                        getBitmapWidth(),
                        getBitmapHeight(),
                        getColorDepth(),
                        (getSecondaryDrawingOrderHeader().getOrderType()==5))); // bCache=5
            }
        }catch(Exception e) {
            // Parse errors are passed to out and swallowed, leaving any fields set before the
            // failure in place.
            out(e);
        }
    }
    /**
     * Ids 3 to 6 map to 8, 16, 24 and 32 bits; for example id 4 gives 16.
     */
    public int getColorDepth() {
        try{
            int bpp = getBitsPerPixelId();
            if(bpp == 3) return 8; // 8-bit bitmap Cache
            if(bpp == 4) return 16; // 16-bit bitmap Cache
            if(bpp == 5) return 24; // 24-bit bitmap Cache
            if(bpp == 6) return 32; // 32-bit bitmap Cache
        }catch(Exception e) {
            out(e);
        }
        // Any other id, including 0, falls back to the session's colour depth.
        return getRDPSession().getColorDepth();
    }



    public int getCacheElementId() {
        return getCacheId();
    }

    public int getCacheElementIndex() {
        return getCacheIndex();
    }

    /**
     * True only for order type 4, the type the comment calls uncompressed.
     */
    public boolean isBCHCompressed() {
        // uncompressed (orderType 4) data has no compression header, whatever its flags
        return getSecondaryDrawingOrderHeader().getOrderType()==4;
    }

    /**
     * Reads flag value 8 from the flags parsed out of extraFlags, not from the raw extraFlags.
     */
    public boolean isBCHNoHdr() {
        return isFlag(getFlags(), 8);
    }

    public int getBCHLength() {
        return getBitmapLength();
    }

    public CompressedDataHeader createBCHHdr() {
        return getBitmapComprHdr();
    }

    public void setBCHData(byte[] data) {
        setBitmapDataStream(data);
    }

    /**
     * Width and height come from the decoded fields, so before setData runs they are 0.
     */
    public int getWidth() {
        return getBitmapWidth();
    }
    public int getHeight() {
        return getBitmapHeight();
    }

    /**
     * Multi-line debug text; the key values print as 0 when flag 2 was clear, and the data stream
     * is rendered through byteToNumber.
     */
    @Override
    public String toString() {
        return "CacheId="+getCacheId()
        +", BitsPerPixelId="+getBitsPerPixelId()
        +", "+"Flags="+getFlags()
        +", "+"Key1="+getKey1()
        +", "+"Key2="+getKey2()
        +"\r\n"
        +", "+"BitmapWidth="+getBitmapWidth()
        +", "+"BitmapHeight="+getBitmapHeight()
        +", "+"BitmapLength="+getBitmapLength()
        +", "+"CacheIndex="+getCacheIndex()
        +"\r\n"
        +", "+"BitmapDataStream=\r\n"+byteToNumber(getBitmapDataStream());
    }
}
