/*
 * Parses a revision 2 glyph cache order. The first byte packs a cache id in its low nibble and
 * flags in its high nibble, and the second byte is the glyph count. That many
 * CacheGlyphDataRevision2 records are then read, tagged with the cache id and appended to the
 * inherited glyph list. If flag bit 0x1 is set, one 16-bit Unicode value per glyph follows the
 * records.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.CacheGlyph;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.cacheGlyphRevision2.CacheGlyphDataRevision2;

import java.util.LinkedList;

public class CacheGlyphRevision2 extends CacheGlyphRevision {
	
	int cacheId = 0;
	int flags = 0;

	public CacheGlyphRevision2(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte[] abBytes, Counter i) {
		try {
			CacheGlyphDataRevision2 cacheGlyphData = null;
			RDPSession rdpSession = getRDPSession();
			LinkedList<CacheGlyph> glyphs = getGlyphDataRev2();

			// Get fields: low nibble is the cache id, high nibble the flags
			int cacheIdAndFlags = getBytes8(abBytes, i);
			// For example, a first byte of 0x13 gives cache id 3 and flags 1, so Unicode values
			// are read after the glyphs.
			setCacheId(cacheIdAndFlags & 0x0f);
			setFlags((cacheIdAndFlags >> 4) & 0x0F);
			int cGlyphs = getBytes8(abBytes, i);
 
			// Get cglyph number of CacheGlyphData objects
			for (int k = 0; k < cGlyphs; k++) {
				cacheGlyphData = new CacheGlyphDataRevision2(rdpSession);
				cacheGlyphData.setData(abBytes, i);
				// Uses the field set above, which holds only the unpacked low nibble and not the
				// combined byte.
				cacheGlyphData.setCacheId(cacheId);
				// Set glyph data
				glyphs.add(cacheGlyphData);
			}

			// Are Unicode Chars mathcing the glyphs in this message? (flag 0x1)
			if (isFlag(getFlags(), 1)) {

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
	
	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}
 

	public LinkedList<CacheGlyph> getGlyphDataRev2() {
		return getGlyphData();
	}
}
