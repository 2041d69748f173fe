/*
 * Holds one palette colour as three bytes and copies them to and from the wire in red, green, blue
 * order. The setData method reads three consecutive bytes at the counter's position, and getData
 * writes the same three bytes back, so one entry is always 3 bytes. A palette of 256 entries
 * therefore spans 768 bytes.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverGraphicsUpdatePDU.slowPathGraphicsUpdate.paletteUpdate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * A three-byte palette entry stored in red, green, blue order, with no pad byte.
 */
public class RGBPaletteEntry extends RDPData {
	byte red = 0;
	byte green = 0;
	byte blue = 0;

	public RGBPaletteEntry(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer c) {
		// Each write depends on the order of the one before it. Swapping two lines would swap
		// colour channels on the receiving side and give no error.
		try {
			c.write(getByte(getRed()));
			c.write(getByte(getGreen()));
			c.write(getByte(getBlue()));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] abBytes, Counter i) {
		// Any exception is passed to out and not rethrown. Channels read before the failure keep
		// their new values, and the rest keep their old ones.
		try {
			setRed(getByte(abBytes, i));
			setGreen(getByte(abBytes, i));
			setBlue(getByte(abBytes, i));
		} catch (Exception e) {
			out(e);
		}

	}

	public byte getRed() {
		return red;
	}

	public void setRed(byte red) {
		this.red = red;
	}

	public byte getGreen() {
		return green;
	}

	public void setGreen(byte green) {
		this.green = green;
	}

	public byte getBlue() {
		return blue;
	}

	public void setBlue(byte blue) {
		this.blue = blue;
	}
}
