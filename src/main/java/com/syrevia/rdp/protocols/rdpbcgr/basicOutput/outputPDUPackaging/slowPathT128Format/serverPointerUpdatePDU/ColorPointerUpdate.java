/*
 * Decodes a color pointer record from a packet and turns its two masks into a pixel array. setData
 * reads the cache index, a Point hot spot, the width, the height and the two mask lengths. It then
 * copies the XOR mask followed by the AND mask, and finally passes the stored type and bpp to
 * RDPUtils.getPointPixels. Those two values feed only that last call, so a caller that needs
 * anything other than the defaults must set them before setData, as NewPointerUpdate does.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverPointerUpdatePDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.interfaces.CacheElement;

/**
 * The TS_COLORPOINTERATTRIBUTE structure represents a color pointer.
 */
public class ColorPointerUpdate extends RDPData implements CacheElement{

	/**
	 * The defaults of 24 and 9 apply unless setBpp or setType is called before parsing; both go
	 * only into getPointPixels.
	 */
	int bpp = 24;
	int type = 9;
	int cacheIndex = 0;
	Point hotSpot = null;
	int width = 0;
	int height = 0;
	int lengthAndMask = 0;
	int lengthXorMask = 0;
	byte[] xorMaskData = BYTES_NULL;
	byte[] andMaskData = BYTES_NULL;
	int pad = 0;
	
	/**
	 * Stays null until setData reaches its last step, so an exception at any earlier read leaves
	 * it unchanged.
	 */
	int[] pixels = null;
	
	public ColorPointerUpdate(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpBuffer) {

	}

	@Override
	public void setData(byte[] packet, Counter currentByte) {
		
		try {
			setCacheIndex(getBytes16(packet, currentByte, true));
			getHotSpot().setData(packet, currentByte);
			setWidth(getBytes16(packet, currentByte, true));
			setHeight(getBytes16(packet, currentByte, true));
			setLengthAndMask(getBytes16(packet, currentByte, true));
			setLengthXorMask(getBytes16(packet, currentByte, true));
			// The lengths were read AND first, but the mask bytes follow XOR first, and each copy
			// uses the length read for that mask.
			setXorMaskData(copyOfRange(packet, currentByte, (getLengthXorMask()))); 
			setAndMaskData(copyOfRange(packet, currentByte, (getLengthAndMask()))); 
			// The trailing pad byte is read only when bytes remain, so a record that ends right
			// after the AND mask still parses. For example, with 3072 XOR bytes and 128 AND bytes,
			// 14 header bytes and 3200 mask bytes come before the optional pad.
			if(currentByte.getCounter() < packet.length){
				setPad(getBytes8(packet, currentByte));
			}
			
			setPixels(RDPUtils.getPointPixels(this, getType(), getWidth(), getHeight(),getAndMaskData(),getXorMaskData(),getBpp()));
			
		} catch (Exception ex) {
			out(ex);
		}
		
	}

	@Override
	public int getCacheElementId() {
		return 0;
	}

	@Override
	public int getCacheElementIndex() {
		return this.getCacheIndex();
	}

	public int getCacheIndex() {
		return cacheIndex;
	}

	public void setCacheIndex(int cacheIndex) {
		this.cacheIndex = cacheIndex;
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

	public byte[] getXorMaskData() {
		return xorMaskData;
	}

	public void setXorMaskData(byte[] xorMaskData) {
		this.xorMaskData = xorMaskData;
	}

	public byte[] getAndMaskData() {
		return andMaskData;
	}

	public void setAndMaskData(byte[] andMaskData) {
		this.andMaskData = andMaskData;
	}

	public int getPad() {
		return pad;
	}

	public void setPad(int pad) {
		this.pad = pad;
	}

	/**
	 * The hot spot is created on first use so that setData can fill it in place, and later calls
	 * reuse the same Point.
	 */
	public Point getHotSpot() {
		if(hotSpot == null){
			hotSpot = new Point(getRDPSession());
		}
		return hotSpot;
	}

	public int getLengthAndMask() {
		return lengthAndMask;
	}

	public void setLengthAndMask(int lengthAndMask) {
		this.lengthAndMask = lengthAndMask;
	}

	public int getLengthXorMask() {
		return lengthXorMask;
	}

	public void setLengthXorMask(int lengthXorMask) {
		this.lengthXorMask = lengthXorMask;
	}

	public int[] getPixels() {
		return pixels;
	}

	public void setPixels(int[] pixels) {
		this.pixels = pixels;
	}

	public int getBpp() {
		return bpp;
	}

	public void setBpp(int bpp) {
		this.bpp = bpp;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
