/*
 * Decodes one bitmap rectangle from a byte array. setData first reads the destination bounds,
 * size, colour depth, flags and length. It then hands the stream to RDPUtils.bitmapCompress, with
 * this object as its BitmapCompressHeaderHandler, and finally turns the stored bytes into an int
 * pixel array. The handler methods expose flags, the held CompressedDataHeader and bitmapLength,
 * and setBCHData stores whatever bytes it is given in bitmapDataStream, which the pixel step then
 * reads. getData writes nothing.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverGraphicsUpdatePDU.slowPathGraphicsUpdate.bitmapUpdate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.interfaces.BitmapCompressHeaderHandler;

public class BitmapData extends RDPData implements BitmapCompressHeaderHandler {

	int destLeft = 0;
	int destTop = 0;
	int destRight = 0;
	int destBottom = 0;
	int width = 0;
	int height = 0;
	int bitsPerPixel = 0;
	int flags = 0; // &0x0400 - no compression header
	int bitmapLength = 0; 
	CompressedDataHeader bitmapComprHdr = null;
	byte[] bitmapDataStream = BYTES_NULL;

	/**
	 * Filled at the end of setData. If a parse stops earlier, it keeps its previous value, which
	 * is null at first.
	 */
	int[] pixels = null;

	public BitmapData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer bufferout) {
		
	}

	@Override
	public void setData(byte datain[], Counter counter) {
		try {
			// The nine fields are read in this fixed order from the shared counter, so moving one
			// would shift every field after it.
			setDestLeft(getBytes16(datain, counter, true));
			setDestTop(getBytes16(datain, counter, true));
			setDestRight(getBytes16(datain, counter, true));
			setDestBottom(getBytes16(datain, counter, true));
			setWidth(getBytes16(datain, counter, true));
			setHeight(getBytes16(datain, counter, true));
			setBitsPerPixel(getBytes16(datain, counter, true));
			setFlags(getBytes16(datain, counter, true));
			setBitmapLength(getBytes16(datain, counter, true));
			// Must come after the fields above, because the handler methods passed here as this
			// read flags and bitmapLength.
			RDPUtils.bitmapCompress(this, datain, counter, this);
			// Runs last because it reads bitmapDataStream, which setBCHData fills. The 0x0001 bit
			// of flags is passed as the final argument. On an exception, the fields already read
			// keep their new values.
			setPixels(RDPUtils.getPixels(getRDPSession(), getBitmapDataStream(), getWidth(), getHeight(), getBitsPerPixel(), isFlag(getFlags(), 0x0001)));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public boolean isBCHCompressed() {
		// True only when flags is exactly 0; for example, flags 0x0001 or 0x0400 both give false.
		if (getFlags() == 0)
			return true;
		return false;
	}

	@Override
	public boolean isBCHNoHdr() {
		return isFlag(getFlags(), 0x0400);
	}

	@Override
	public CompressedDataHeader createBCHHdr() {
		// Returns the one header held by this object, created on first use, rather than a new
		// header on each call.
		return getBitmapComprHdr();
	}

	@Override
	public int getBCHLength() {
		return getBitmapLength();
	}

	@Override
	public void setBCHData(byte[] datain) {
		setBitmapDataStream(datain);
	}

	public int getDestLeft() {
		return destLeft;
	}

	public void setDestLeft(int destLeft) {
		this.destLeft = destLeft;
	}

	public int getDestTop() {
		return destTop;
	}

	public void setDestTop(int destTop) {
		this.destTop = destTop;
	}

	public int getDestRight() {
		return destRight;
	}

	public void setDestRight(int destRight) {
		this.destRight = destRight;
	}

	public int getDestBottom() {
		return destBottom;
	}

	public void setDestBottom(int destBottom) {
		this.destBottom = destBottom;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getBitsPerPixel() {
		return bitsPerPixel;
	}

	public void setBitsPerPixel(int bitsPerPixel) {
		this.bitsPerPixel = bitsPerPixel;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getBitmapLength() {
		return bitmapLength;
	}

	public void setBitmapLength(int bitmapLength) {
		this.bitmapLength = bitmapLength;
	}

	public byte[] getBitmapDataStream() {
		return bitmapDataStream;
	}

	public void setBitmapDataStream(byte[] bitmapDataStream) {
		this.bitmapDataStream = bitmapDataStream;
	}

	public CompressedDataHeader getBitmapComprHdr() {
		// Created lazily, so a BitmapData that is never asked for its header allocates none.
		if (bitmapComprHdr == null)
			bitmapComprHdr = new CompressedDataHeader(getRDPSession());
		return bitmapComprHdr;
	}

	public int[] getPixels() {
		return pixels;
	}

	public void setPixels(int[] pixels) {
		this.pixels = pixels;
	}
			
}
