/*
 * Abstract base for the glyph cache orders, giving each subclass two lazily created lists: the
 * parsed glyph entries and their Unicode character values.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.CacheGlyph;

import java.util.LinkedList;

/* Base for the Cache Glyph orders (Revision 1 and Revision 2) */
public abstract class CacheGlyphRevision extends SecondaryDrawingOrderObject {



    /**
     * Created on first call to getGlyphData and then reused.
     */
    LinkedList<CacheGlyph> cacheGlyphDataList = null;
    public LinkedList<CacheGlyph> getGlyphData() {
        if(cacheGlyphDataList == null) {
            cacheGlyphDataList = new LinkedList<>();
        }
        return cacheGlyphDataList;
    }
    /**
     * Created on first call to getUnicodeCharacters and then reused.
     */
    LinkedList<Integer> unicodeCharacters = null;
    public LinkedList<Integer> getUnicodeCharacters() {
        if(unicodeCharacters == null) {
            unicodeCharacters = new LinkedList<>();
        }
        return unicodeCharacters;
    }

    public CacheGlyphRevision(RDPSession rdpSession) {
        super(rdpSession);
    }

}
