/*
 * Holds one cached glyph entry for a session: a byte array of glyph data and the cache slot it
 * occupies, which it reports to the cache through the CacheElement methods.
 */
package com.syrevia.rdp.types.glyphs;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.CacheElement;
import com.syrevia.rdp.secure.RDPSecureObject;

public class GlyphIndexText extends RDPSecureObject implements CacheElement {

	int cacheIndex = 0;
	byte[] glyphArray = BYTES_NULL;
	
	public GlyphIndexText(RDPSession session) {
		super(session);
	}
	
	@Override
	public int getCacheElementId() {
		// Every instance reports element id 0, so entries can be told apart only by their cache
		// index.
		return 0;
	}

	@Override
	public int getCacheElementIndex() {
		return getCacheIndex();
	}

	public int getCacheIndex() {
		return cacheIndex;
	}

	public void setCacheIndex(int cacheIndex) {
		this.cacheIndex = cacheIndex;
	}

	public byte[] getGlyphArray() {
		return glyphArray;
	}

	public void setGlyphArray(byte[] glyphArray) {
		this.glyphArray = glyphArray;
	}
	
}
