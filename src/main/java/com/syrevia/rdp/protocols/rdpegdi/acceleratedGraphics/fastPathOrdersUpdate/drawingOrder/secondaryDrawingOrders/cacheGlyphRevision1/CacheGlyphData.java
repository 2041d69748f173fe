/*
 * Holds one revision 1 cached glyph: its cache index, a signed x and y origin, a width cx, a
 * height cy, and a bitmap sized as one bit per pixel. setData reads these fields in that order and
 * then copies the bitmap bytes. The cache id is not part of the record; the owning order sets it
 * after parsing. getCacheElementId and getCacheElementIndex expose the id and the index through
 * the CacheGlyph interface.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.cacheGlyphRevision1;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.CacheGlyph;

/**
 * CacheGlyph Data Revision 1
 *
 */
public class CacheGlyphData extends RDPData implements CacheGlyph {

	int cacheId = 0;
	int cacheIndex = 0;

	int x = 0;
	int y = 0;
 
	int cx = 0;
	int cy = 0;

	/**
	 * Stays BYTES_NULL until setData has copied a bitmap.
	 */
	byte[] bitmap = BYTES_NULL;

	public CacheGlyphData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer c) {
	}

	@Override
	public void setData(byte[] abBytes, Counter i) {
		try {
			setCacheIndex(getBytes16(abBytes, i, true));

			setX(getSignBytes16(abBytes, i, true));
			setY(getSignBytes16(abBytes, i, true));

			setCX(getBytes16(abBytes, i, true));
			setCY(getBytes16(abBytes, i, true));

			// Rows are byte aligned; the total size is padded to a multiple of 4
			int bytesToRead = ((getCY() * ((getCX() + 7) / 8)) + 3) & ~0x03;

			// For example, cx 10 and cy 12 give 2 bytes per row and 24 bytes in all, while cx 5
			// and cy 5 give 5 bytes padded to 8. A size outside the range throws, and the catch
			// below handles it, so no bitmap is stored.
			if (bytesToRead < 0 || bytesToRead > abBytes.length)
				throw new IllegalArgumentException("Glyph size exceeds available data: " + bytesToRead);

			setAJ(copyOfRange(abBytes, i, bytesToRead));

		} catch (Exception e) {
			out(e);
		}

	}

	@Override
	public int getCacheElementId() {
		return getCacheId();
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

	@Override
	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	@Override
	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	@Override
	public int getCX() {
		return cx;
	}

	public void setCX(int cx) {
		this.cx = cx;
	}

	@Override
	public int getCY() {
		return cy;
	}

	public void setCY(int cy) {
		this.cy = cy;
	}

	@Override
	public byte[] getAJ() {
		return bitmap;
	}

	public void setAJ(byte[] bitmap) {
		this.bitmap = bitmap;
	}

	public int getCacheId() {
		return cacheId;
	}

	public void setCacheId(int cacheId) {
		this.cacheId = cacheId;
	}

}
