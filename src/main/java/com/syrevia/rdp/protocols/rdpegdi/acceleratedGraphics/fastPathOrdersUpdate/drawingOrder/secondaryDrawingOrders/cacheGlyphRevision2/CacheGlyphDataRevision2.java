package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.cacheGlyphRevision2;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.CacheGlyph;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.commonDataTypes.TwoByteSignedEncoding;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.commonDataTypes.TwoByteUnsignedEncoding;

/**
 * Parsed form of one glyph entry from a revision 2 cache glyph order. cacheId is never read from
 * the glyph bytes here, so it stays 0 until setCacheId is called.
 */
public class CacheGlyphDataRevision2 extends RDPData implements CacheGlyph {
	
	int cacheId					= 0;
	int cacheIndex				= 0;
	int x						= 0;
	int y						= 0;
	int cx						= 0;
	int cy						= 0;
	byte[] glyphData			= BYTES_NULL;

	public CacheGlyphDataRevision2(RDPSession rdpSession) {
		super(rdpSession);

	}
	
	@Override
	public void getData(RDPDataBuffer rdpData) {

	}

	@Override
	public void setData(byte[] dataBytes, Counter c) {
		try {
			
			// The cache index is a single byte, so it ranges from 0 to 255.
			setCacheIndex(getBytes8(dataBytes, c));
			setX(TwoByteSignedEncoding.getEncodingObject(this, dataBytes, c));
			setY(TwoByteSignedEncoding.getEncodingObject(this, dataBytes, c));
			setCX(TwoByteUnsignedEncoding.getEncodingObject(this, dataBytes, c));
			setCY(TwoByteUnsignedEncoding.getEncodingObject(this, dataBytes, c));
			// Rows are padded to whole bytes and the total is rounded up to a multiple of four.
			// For example cx=10, cy=3 gives 3*2=6 bytes, rounded to 8.
			int size = ((getCY() * (( getCX() + 7) / 8 ) + 3) & ~3);
			// Fields are read in wire order through the shared counter, so the glyph bytes must be
			// taken only after cx and cy are known.
			setAJ(copyOfRange(dataBytes, c, size));
			
		} catch (Exception e) {
			// Any parse failure is logged and swallowed, so fields read before the failure keep
			// their new values and the rest keep their old ones.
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

	/**
	 * the glyph pixel data.
	 * Each row of pixels of the glyph image MUST be byte-padded to end on a byte boundary.
	 * Furthermore, the total number of bytes in the aj field MUST be a multiple of four.
	 * Padding bytes MUST be added to the end of the aj field to achieve this multiple. 
	 */
	@Override
	public byte[] getAJ() {
		return glyphData;
	}
	
	public void setAJ(byte[] glyphData) {
		this.glyphData = glyphData;
	
	}

	public int getCacheId() {
		return cacheId;
	}

	public void setCacheId(int cacheId) {
		this.cacheId = cacheId;
	}


}
