/*
 * Holds one geometry record for a video window and converts it to and from bytes in a fixed field
 * order. The order is: window id, state, width, height, left, top, eight reserved bytes, client
 * left, client top and padding. getData and setData walk that order identically, so a field added
 * to one must go in the same position in the other.
 */
package com.syrevia.rdp.protocols.rdpev;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class GEOMETRY_INFOStructure extends RDPData {

	/**
	 * Kept as a long because it is read and written with the 64-bit helpers, unlike the other
	 * numeric fields.
	 */
	long videoWindowId = 0;
	int videoWindowState = 0;
	int width = 0;
	int height = 0;

	int left = 0;
	int top = 0;
	/**
	 * Replaced by whatever eight bytes setData copies in.
	 */
	byte[] reserved = BYTES_NULL_TERMINATED_8_64BITS;
	int clientLeft = 0;
	int clientTop = 0;
	int padding = 0;

	public GEOMETRY_INFOStructure(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			rdpDataBuffer.write(getBytes64(getVideoWindowId(), true));
			rdpDataBuffer.write(getBytes32(getVideoWindowState(), true));
			rdpDataBuffer.write(getBytes32(getWidth(), true));
			rdpDataBuffer.write(getBytes32(getHeight(), true));
			rdpDataBuffer.write(getBytes32(getLeft(), true));
			rdpDataBuffer.write(getBytes32(getTop(), true));
			// getBytesBySyze is given 8 here, matching the eight bytes setData copies back into
			// reserved.
			rdpDataBuffer.write(getBytesBySyze(getReserved(), 8));
			rdpDataBuffer.write(getBytes32(getClientLeft(), true));
			rdpDataBuffer.write(getBytes32(getClientTop(), true));
			rdpDataBuffer.write(getBytes32(getPadding(), true));
		} catch (Exception e) {
			out(e);
		}

	}

	@Override
	public void setData(byte[] buffer, Counter pointer) {
		// The counter advances with each read. If one read throws, fields read before it keep
		// their new values and the rest keep their old ones.
		try {
			setVideoWindowId(getBytes64(buffer, pointer, true));
			setVideoWindowState(getBytes32(buffer, pointer, true));
			setWidth(getBytes32(buffer, pointer, true));
			setHeight(getBytes32(buffer, pointer, true));
			setLeft(getBytes32(buffer, pointer, true));
			setTop(getBytes32(buffer, pointer, true));
			setReserved(copyOfRange(buffer, pointer, 8));
			setClientLeft(getBytes32(buffer, pointer, true));
			setClientTop(getBytes32(buffer, pointer, true));
			setPadding(getBytes32(buffer, pointer, true));
		} catch (Exception e) {
			out(e);
		}

	}

	public long getVideoWindowId() {
		return videoWindowId;
	}

	public void setVideoWindowId(long videoWindowId) {
		this.videoWindowId = videoWindowId;
	}

	public int getVideoWindowState() {
		return videoWindowState;
	}

	public void setVideoWindowState(int videoWindowState) {
		this.videoWindowState = videoWindowState;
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

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public byte[] getReserved() {
		return reserved;
	}

	public void setReserved(byte[] reserved) {
		this.reserved = reserved;
	}

	public int getClientLeft() {
		return clientLeft;
	}

	public void setClientLeft(int clientLeft) {
		this.clientLeft = clientLeft;
	}

	public int getClientTop() {
		return clientTop;
	}

	public void setClientTop(int clientTop) {
		this.clientTop = clientTop;
	}

	public int getPadding() {
		return padding;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

}
