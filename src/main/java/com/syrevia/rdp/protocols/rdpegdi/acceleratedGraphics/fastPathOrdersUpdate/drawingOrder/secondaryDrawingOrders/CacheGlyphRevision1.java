/*
 * Parses a revision 1 glyph cache order: it reads a cache id and a glyph count, then that many
 * CacheGlyphData records, each tagged with the cache id and appended to the glyph list inherited
 * from CacheGlyphRevision. When the secondary order header's extra flags carry 0x10, one 16-bit
 * Unicode value per glyph follows the glyph records and is appended to the inherited Unicode list.
 * The header must be set before setData runs, because the flag test reads it.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.CacheGlyph;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.cacheGlyphRevision1.CacheGlyphData;

import java.util.LinkedList;

public class CacheGlyphRevision1 extends CacheGlyphRevision {

	int cacheId = 0;

	public CacheGlyphRevision1(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte[] abBytes, Counter i) {
		try {
			CacheGlyphData cacheGlyphData = null;
			RDPSession rdpSession = getRDPSession();
			// Records are appended, so the list keeps any glyphs added by earlier calls.
			LinkedList<CacheGlyph> glyphs = getGlyphData();

			// Get fields
			int cacheId = getBytes8(abBytes, i);
			int cGlyphs = getBytes8(abBytes, i);

			// Set object state
			setCacheId(cacheId);

			// Get cglyph number of CacheGlyphData objects
			for (int k = 0; k < cGlyphs; k++) {
				cacheGlyphData = new CacheGlyphData(rdpSession);
				cacheGlyphData.setData(abBytes, i);
				cacheGlyphData.setCacheId(cacheId);
				// Set glyph data
				glyphs.add(cacheGlyphData);
			}

			// Are Unicode Chars mathcing the glyphs in this message? (extra flag 0x10)
			if (isFlag(getSecondaryDrawingOrderHeader().getExtraFlags(), 16)) {

				LinkedList<Integer> unicode = getUnicodeCharacters();

				for (int k = 0; k < cGlyphs; k++)
					unicode.add(getBytes16(abBytes, i, true));

			}

		} catch (Exception e) {
			out(e);
		}
	}
	
	public int getCacheId() {
		return cacheId;
	}

	public void setCacheId(int cacheId) {
		this.cacheId = cacheId;
	}

}
