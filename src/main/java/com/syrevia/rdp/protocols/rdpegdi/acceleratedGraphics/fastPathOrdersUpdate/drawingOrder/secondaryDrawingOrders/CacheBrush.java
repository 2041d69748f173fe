/*
 * Parses a cache brush order. Six one-byte fields are read in sequence: cache entry, format, cx,
 * cy, style and byte count. The remaining bytes are then handed, through the shared counter, to a
 * CompressedColorBrush built from the format and byte count just read.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.cacheBrush.CompressedColorBrush;

/* Cache Brush (CACHE_BRUSH_ORDER) */
public class CacheBrush extends SecondaryDrawingOrderObject {

    int cacheEntry = 0;
    public int getCacheEntry() { return cacheEntry; }
    public void setCacheEntry(int cacheEntry) { this.cacheEntry = cacheEntry; }

    int iBitmapFormat = 0;
    public int getIBitmapFormat() { return iBitmapFormat; }
    public void setIBitmapFormat(int iBitmapFormat) { this.iBitmapFormat = iBitmapFormat; }

    int cx = 0;
    public int getCX() { return cx; }
    public void setCX(int cx) { this.cx = cx; }

    int cy = 0;
    public int getCY() { return cy; }
    public void setCY(int cy) { this.cy = cy; }

    int style = 0;
    public int getStyle() { return style; }
    public void setStyle(int style) { this.style = style; }

    int iBytes = 0;
    public int getIBytes() { return iBytes; }
    public void setIBytes(int iBytes) { this.iBytes = iBytes; }

    /**
     * Constructed on the first getCompressedColorBrush call with the format and byte count current
     * at that moment. Later calls return the same instance even if those fields have changed
     * since.
     */
    CompressedColorBrush compressedColorBrush = null;
    public CompressedColorBrush getCompressedColorBrush() {
        if(compressedColorBrush == null) {
            compressedColorBrush = new CompressedColorBrush(getRDPSession(), getIBitmapFormat(), getIBytes());
        }
        return compressedColorBrush;
    }

    public CacheBrush(RDPSession rdpSession) {
        super(rdpSession);
    }
    /**
     * Fields must be set before getCompressedColorBrush is first called, otherwise the brush would
     * be built with the default zeros.
     */
    public void setData(byte[] data, Counter counter) {
        try {
            // Decode and set properties
            // cacheEntry
            setCacheEntry(getBytes8(data, counter));
            // iBitmapFormat (1 byte)
            setIBitmapFormat(getBytes8(data, counter));
            // cx
            setCX(getBytes8(data, counter));
            // cy
            setCY(getBytes8(data, counter));
            // style
            setStyle(getBytes8(data, counter));
            // iBytes
            setIBytes(getBytes8(data, counter));
            // compressedColorBrush
            getCompressedColorBrush().setData(data, counter);

        }catch(Exception e) {
            // Errors are passed to out and swallowed, so a failure in the brush leaves the six
            // header fields already updated.
            out(e);
        }
    }
}
