/*
 * Holds one palette entry as blue, green and red bytes followed by a pad byte. setData reads the
 * four bytes in that order and advances the shared counter past them. getData writes them back in
 * the same order, so the field order here fixes the wire layout in both directions.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.cacheColorTable;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class ColorQuad extends RDPData {
	byte blue = 0;
	byte green = 0;
	byte red = 0;
	int pad1Octet = 0;

	public ColorQuad(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer c) {
		try {
			c.write(getByte(getBlue()));
			c.write(getByte(getGreen()));
			c.write(getByte(getRed()));

			c.write(getBytes8(getPad1Octet()));

		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] abBytes, Counter i) {
		try {
			setBlue(getByte(abBytes, i));
			setGreen(getByte(abBytes, i));
			setRed(getByte(abBytes, i));
			// If any read fails, the exception goes to out and the colour fields not yet read keep
			// their previous values.
			setPad1Octet(getBytes8(abBytes, i));

		} catch (Exception e) {
			out(e);
		}

	}

	public byte getBlue() {
		return blue;
	}

	public void setBlue(byte blue) {
		this.blue = blue;
	}

	public byte getGreen() {
		return green;
	}

	public void setGreen(byte green) {
		this.green = green;
	}

	public byte getRed() {
		return red;
	}

	public void setRed(byte red) {
		this.red = red;
	}

	public int getPad1Octet() {
		return pad1Octet;
	}

	public void setPad1Octet(int pad1Octet) {
		this.pad1Octet = pad1Octet;
	}
}
