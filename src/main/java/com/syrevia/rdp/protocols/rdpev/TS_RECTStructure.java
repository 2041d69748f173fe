/*
 * Holds a rectangle as four ints. The getData and setData methods move them in the same order:
 * top, left, bottom, right. MonitorDefinition uses left, top, right, bottom instead, so the two
 * layouts are not interchangeable.
 */
package com.syrevia.rdp.protocols.rdpev;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Rectangle of four 32-bit little-endian ints in the order top, left, bottom, right; 16 bytes.
 */
public class TS_RECTStructure extends RDPData {

	int top = 0;
	int left = 0;
	int bottom = 0;
	int right = 0;

	public TS_RECTStructure(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			// Values are written with getBytes32, not the signed getSignBytes32 that
			// MonitorDefinition uses for its edges.
			rdpDataBuffer.write(getBytes32(getTop(), true));
			rdpDataBuffer.write(getBytes32(getLeft(), true));
			rdpDataBuffer.write(getBytes32(getBottom(), true));
			rdpDataBuffer.write(getBytes32(getRight(), true));
		} catch (Exception e) {
			out(e);
		}

	}

	@Override
	public void setData(byte[] buffer, Counter pointer) {
		// Reads the fields in the order getData writes them. Changing either order alone would
		// swap edges silently, with no error.
		try {
			setTop(getBytes32(buffer, pointer, true));
			setLeft(getBytes32(buffer, pointer, true));
			setBottom(getBytes32(buffer, pointer, true));
			setRight(getBytes32(buffer, pointer, true));
		} catch (Exception e) {
			// On failure, fields read earlier keep their new values and later ones keep their old
			// ones.
			out(e);
		}

	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

}
