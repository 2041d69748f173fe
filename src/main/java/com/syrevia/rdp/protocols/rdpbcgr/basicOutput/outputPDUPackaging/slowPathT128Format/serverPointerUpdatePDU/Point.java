/*
 * Holds a pair of 16-bit coordinates that setData reads and getData writes in the same x-then-y
 * order, so values within 16 bits read back as written. ColorPointerUpdate uses one as its hot
 * spot.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverPointerUpdatePDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * The TS_POINT16 structure contains the position of a pixel
 * relative to the origin of the frame buffer.
 */
public class Point extends RDPData{
	
	int xPos = 0;
	
	int yPos = 0;
	
	public Point(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * Writes each coordinate with the same flag that setData reads it with. If a write throws, the
	 * coordinates already written stay in the buffer.
	 */
	@Override
	public void getData(RDPDataBuffer rdpBuffer) {
		try {
			rdpBuffer.write(getBytes16(getXPos(), true));
			rdpBuffer.write(getBytes16(getYPos(), true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] packet, Counter currentByte) {
		try {
			setXPos(getBytes16(packet, currentByte, true));
			setYPos(getBytes16(packet, currentByte, true));
		} catch (Exception ex) {
			out(ex);
		}

	}

	public int getXPos() {
		return xPos;
	}

	public void setXPos(int xPos) {
		this.xPos = xPos;
	}

	public int getYPos() {
		return yPos;
	}

	public void setYPos(int yPos) {
		this.yPos = yPos;
	}

}
