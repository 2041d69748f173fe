/*
 * Gives the cache bitmap orders a shared pixel array and requires each subclass to report its own
 * width and height.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.CacheElement;

/* Base for the Cache Bitmap orders (Revision 1, 2 and 3) */
public abstract class CacheBitmapRevision extends SecondaryDrawingOrderObject implements CacheElement {

    /**
     * Stays null until a caller sets it, so readers must handle a null array.
     */
    int[] pixels = null;
    public int[] getPixels() { return pixels; }
    public void setPixels(int[] pixels) { this.pixels = pixels; }

    public CacheBitmapRevision(RDPSession rdpSession) {
        super(rdpSession);
    }

    public abstract int getWidth();

    public abstract int getHeight();

}
