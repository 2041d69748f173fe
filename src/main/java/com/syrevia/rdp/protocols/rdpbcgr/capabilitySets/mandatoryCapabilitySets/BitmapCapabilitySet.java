/*
 * Encodes and decodes a bitmap capability set. getCapabilitySet writes the fields to a buffer and
 * setData reads them from a packet in the same order: eleven 16-bit values with two single-byte
 * flag fields near the end, 24 bytes in all. getCapabilitySetType returns the fixed code 2.
 * Reading and writing share only the fields, so a set parsed and then written again carries the
 * parsed numbers.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

/**
 * The fields are declared in the same order they are read and written.
 */
public class BitmapCapabilitySet extends CapabilitySetObject{

	int preferredBitsPerPixel = 0;
	/**
	 * These start true and become false only when setData reads a value other than 1.
	 */
	boolean receive1BitPerPixel = true;
	boolean receive4BitsPerPixel = true;
	boolean receive8BitsPerPixel = true;
	int desktopWidth = 0;
	int desktopHeight = 0;
	/**
	 * Both padding fields are stored and resent exactly as read, not forced to zero.
	 */
	int pad2octets = 0;
	boolean desktopResizeFlag = false;
	boolean bitmapCompressionFlag = true;
	int highColorFlags = 0;
	int drawingFlags = 0;
	boolean multipleRectangleSupport = true;
	int pad2octetsB = 0;

	public BitmapCapabilitySet(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getCapabilitySet(RDPDataBuffer rdpBuffer) {
		try {
			// The receive, compression and multiple rectangle flags are always sent as set.
			rdpBuffer.write(getBytes16(getPreferredBitsPerPixel(), true));
			rdpBuffer.write(getBytes16(isReceive1BitPerPixel() ? 1 : 1, true));
			rdpBuffer.write(getBytes16(isReceive4BitsPerPixel() ? 1 : 1, true));
			rdpBuffer.write(getBytes16(isReceive8BitsPerPixel() ? 1 : 1, true));
			rdpBuffer.write(getBytes16(getDesktopWidth(), true));
			rdpBuffer.write(getBytes16(getDesktopHeight(), true));
			rdpBuffer.write(getBytes16(getPad2octets(), true));
			// Unlike its neighbours, the resize flag is written from its value: 1 when true, 0
			// when false.
			rdpBuffer.write(getBytes16(isDesktopResizeFlag() ? 1 : 0, true));
			rdpBuffer.write(getBytes16(isBitmapCompressionFlag() ? 1 : 1, true));
			// These two fields are single bytes, which breaks the 16-bit pattern. Reading either
			// as 16 bits would shift every field after it.
			rdpBuffer.write(getBytes8(getHighColorFlags()));
			rdpBuffer.write(getBytes8(getDrawingFlags()));
			rdpBuffer.write(getBytes16(isMultipleRectangleSupport() ? 1 : 1, true));
			rdpBuffer.write(getBytes16(getPad2octetsB(), true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	/**
	 * Returns the fixed code 2 for every instance.
	 */
	@Override
	public int getCapabilitySetType() {
		return 2;
	}

	/**
	 * A boolean is true only when its 16-bit value is exactly 1, so 2 or 0 both give false. If a
	 * read throws, the exception goes to out: fields before the failure hold the new values and
	 * later fields keep their old ones.
	 */
	@Override
	public void setData(byte[] packet, Counter currentByte) {

		try {
			setPreferredBitsPerPixel(getBytes16(packet, currentByte, true));
			setReceive1BitPerPixel((getBytes16(packet, currentByte, true) == 1));
			setReceive4BitsPerPixel((getBytes16(packet, currentByte, true) == 1));
			setReceive8BitsPerPixel((getBytes16(packet, currentByte, true) == 1));
			setDesktopWidth(getBytes16(packet, currentByte, true));
			setDesktopHeight(getBytes16(packet, currentByte, true));
			setPad2octets(getBytes16(packet, currentByte, true));
			setDesktopResizeFlag((getBytes16(packet, currentByte, true) == 1));
			setBitmapCompressionFlag((getBytes16(packet, currentByte, true) == 1));
			setHighColorFlags(getBytes8(packet, currentByte));
			setDrawingFlags(getBytes8(packet, currentByte));
			setMultipleRectangleSupport((getBytes16(packet, currentByte, true) == 1));
			setPad2octetsB(getBytes16(packet, currentByte, true));
		} catch (Exception ex) {
			out(ex);
		}

	}

	public int getPreferredBitsPerPixel() {
		return preferredBitsPerPixel;
	}

	public void setPreferredBitsPerPixel(int preferredBitsPerPixel) {
		this.preferredBitsPerPixel = preferredBitsPerPixel;
	}

	public int getDesktopWidth() {
		return desktopWidth;
	}

	public void setDesktopWidth(int desktopWidth) {
		this.desktopWidth = desktopWidth;
	}

	public int getDesktopHeight() {
		return desktopHeight;
	}

	public void setDesktopHeight(int desktopHeight) {
		this.desktopHeight = desktopHeight;
	}

	public int getPad2octets() {
		return pad2octets;
	}

	public void setPad2octets(int pad2octets) {
		this.pad2octets = pad2octets;
	}

	public boolean isDesktopResizeFlag() {
		return desktopResizeFlag;
	}

	public void setDesktopResizeFlag(boolean desktopResizeFlag) {
		this.desktopResizeFlag = desktopResizeFlag;
	}

	public int getHighColorFlags() {
		return highColorFlags;
	}

	public void setHighColorFlags(int highColorFlags) {
		this.highColorFlags = highColorFlags;
	}

	public int getDrawingFlags() {
		return drawingFlags;
	}

	public void setDrawingFlags(int drawingFlags) {
		this.drawingFlags = drawingFlags;
	}

	public int getPad2octetsB() {
		return pad2octetsB;
	}

	public void setPad2octetsB(int pad2octetsB) {
		this.pad2octetsB = pad2octetsB;
	}

	public boolean isReceive1BitPerPixel() {
		return receive1BitPerPixel;
	}

	public void setReceive1BitPerPixel(boolean receive1BitPerPixel) {
		this.receive1BitPerPixel = receive1BitPerPixel;
	}

	public boolean isReceive4BitsPerPixel() {
		return receive4BitsPerPixel;
	}

	public void setReceive4BitsPerPixel(boolean receive4BitsPerPixel) {
		this.receive4BitsPerPixel = receive4BitsPerPixel;
	}

	public boolean isReceive8BitsPerPixel() {
		return receive8BitsPerPixel;
	}

	public void setReceive8BitsPerPixel(boolean receive8BitsPerPixel) {
		this.receive8BitsPerPixel = receive8BitsPerPixel;
	}

	public boolean isBitmapCompressionFlag() {
		return bitmapCompressionFlag;
	}

	public void setBitmapCompressionFlag(boolean bitmapCompressionFlag) {
		this.bitmapCompressionFlag = bitmapCompressionFlag;
	}

	public boolean isMultipleRectangleSupport() {
		return multipleRectangleSupport;
	}

	public void setMultipleRectangleSupport(boolean multipleRectangleSupport) {
		this.multipleRectangleSupport = multipleRectangleSupport;
	}

}
