/*
 * Decodes a revision 3 cache bitmap order. As in revision 2, cache id, colour-depth id and flags
 * are unpacked from extraFlags, but the cache index and both 32-bit keys are always read from the
 * data, in that order. The bitmap itself is parsed by an ExtendedBitmapData object, which supplies
 * the pixel bytes, width and height used to build the pixels. getColorDepth maps the id to bits
 * per pixel, and getWidth and getHeight delegate to the extended data.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.surfaceCommands.setSurfaceBitsCommand.ExtendedBitmapData;

/* Cache Bitmap (Revision 3) (CACHE_BITMAP_REV3_ORDER) */
public class CacheBitmapRevision3 extends CacheBitmapRevision {

    int cacheId = 0;
    public int getCacheId() { return cacheId; }
    public void setCacheId(int cacheId) { this.cacheId = cacheId; }

    int bitsPerPixelId = 0;
    public int getBitsPerPixelId() { return bitsPerPixelId; }
    public void setBitsPerPixelId(int bitsPerPixelId) { this.bitsPerPixelId = bitsPerPixelId; }

    int flags = 0;
    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }

    int cacheIndex = 0;
    public int getCacheIndex() { return cacheIndex; }
    public void setCacheIndex(int cacheIndex) { this.cacheIndex = cacheIndex; }

    int key1 = 0;
    public int getKey1() { return key1; }
    public void setKey1(int key1) { this.key1 = key1; }

    int key2 = 0;
    public int getKey2() { return key2; }
    public void setKey2(int key2) { this.key2 = key2; }

    /**
     * Created lazily, once per object, and reused across calls, so its parsed values stay those of
     * the last setData call.
     */
    ExtendedBitmapData extendedBitmapData = null;
    public ExtendedBitmapData getBitmapData() {
        if(extendedBitmapData == null) {
            extendedBitmapData = new ExtendedBitmapData(getRDPSession());
        }
        return extendedBitmapData;
    }

    public CacheBitmapRevision3(RDPSession rdpSession) {
        super(rdpSession);
    }
    /**
     * Unlike revision 2, no flag selects optional fields: index, key1 and key2 are read
     * unconditionally before the bitmap data.
     */
    public void setData(byte[] data, Counter counter) {
        try {
            // Decode and set properties
            // extraFlags from the secondary order header
            int extraFlags = getSecondaryDrawingOrderHeader().getExtraFlags();
            // cacheId
            setCacheId(extraFlags&0x0007);
            // bitsPerPixelId
            setBitsPerPixelId(extraFlags>>3&0x000F);
            // flags
            setFlags(extraFlags>>7&0x01FF);
            // cacheIndex
            setCacheIndex(getBytes16(data, counter, true));
            // key1
            setKey1(getBytes32(data, counter, true));
            // key2
            setKey2(getBytes32(data, counter, true));
            // bitmapData
            ExtendedBitmapData bitmapData = getBitmapData();
            // Parses from the same counter, so it must run after the two keys have advanced past
            // their eight bytes.
            bitmapData.setData(data, counter);

            {
                // Width and height come from the parsed extended data, not from this order's
                // fields, and the last argument is always false here.
                setPixels(RDPUtils.getPixels(
                        getRDPSession(),
                        bitmapData.getBitmapData(),
                        bitmapData.getWidth(),
                        bitmapData.getHeight(),
                        getColorDepth(),
                        false
                        ));
            }
        }catch(Exception e) {
            out(e);
        }
    }
    /**
     * Same id-to-depth mapping as revision 2: ids 3, 4, 5 and 6 give 8, 16, 24 and 32 bits.
     */
    public int getColorDepth() {
        try {
            int bpp = getBitsPerPixelId();
            if(bpp == 3) return 8; // 8-bit bitmap Cache
            if(bpp == 4) return 16;
            if(bpp == 5) return 24;
            if(bpp == 6) return 32;
        }catch(Exception e) {
            out(e);
        }
        // Unmapped ids fall back to the session's colour depth.
        return getRDPSession().getColorDepth();
    }

    public int getCacheElementId() {
        return getCacheId();
    }

    public int getCacheElementIndex() {
        return getCacheIndex();
    }

    /**
     * Calling getBitmapData here creates an empty ExtendedBitmapData if setData has not run yet.
     */
    public int getWidth() {
        return getBitmapData().getWidth();
    }
    public int getHeight() {
        return getBitmapData().getHeight();
    }
}
