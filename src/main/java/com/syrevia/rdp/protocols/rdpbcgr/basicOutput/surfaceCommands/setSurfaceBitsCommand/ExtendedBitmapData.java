/*
 * Parses an extended bitmap header and its payload from a byte array at the counter's position.
 * The fixed part is 12 bytes, optionally followed by 24 skipped header bytes. The payload is
 * copied out by the length the header declares. The decoded values sit in plain fields for later
 * code to read.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.surfaceCommands.setSurfaceBitsCommand;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/*
 *[MS-RDPBCGR] Extended Bitmap Data (TS_BITMAP_DATA_EX) 
 * */
public class ExtendedBitmapData extends RDPData {

	int bpp = 0;
	int flags = 0;
	int codecId = 0;
	int width = 0;
	int height = 0;
	byte[] bitmapData = BYTES_NULL;

	public ExtendedBitmapData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer bufferout) {
		
	}

	/**
	 * bpp, flags, reserved and codecID are one byte each, then width, height and the 32-bit data
	 * length; flag 0x01 announces a 24-byte compressed bitmap header before the data.
	 */
	@Override
	public void setData(byte datain[], Counter counter) {
		// Offsets from the start of the structure are: bpp 0, flags 1, reserved 2, codecId 3,
		// width 4–5, height 6–7 and data length 8–11. With flag 0x01 set, the data starts at 36;
		// without it, at 12.
		try {
			setBpp(getBytes8(datain, counter));
			setFlags(getBytes8(datain, counter));
			counter.plusCounter(1); // reserved
			setCodecId(getBytes8(datain, counter));
			setWidth(getBytes16(datain, counter, true));
			setHeight(getBytes16(datain, counter, true));
			// The length is read into a local because it has no field. It only sizes the copy
			// below and is not kept.
			int bitmapDataLength = getBytes32(datain, counter, true);
			if (isFlag(getFlags(), 0x01)) {
				// The 24 bytes are skipped, not decoded, so nothing from that header reaches the
				// fields.
				counter.plusCounter(24);
			}
			setBitmapData(copyOfRange(datain, counter, bitmapDataLength));
		} catch (Exception e) {
			// On failure the fields read so far stay set, and bitmapData keeps its previous value.
			out(e);
		}
	}

	public int getBpp() {
		return bpp;
	}

	public void setBpp(int bpp) {
		this.bpp = bpp;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getCodecId() {
		return codecId;
	}

	public void setCodecId(int codecId) {
		this.codecId = codecId;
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

	public byte[] getBitmapData() {
		return bitmapData;
	}

	public void setBitmapData(byte[] bitmapData) {
		this.bitmapData = bitmapData;
	}
}
