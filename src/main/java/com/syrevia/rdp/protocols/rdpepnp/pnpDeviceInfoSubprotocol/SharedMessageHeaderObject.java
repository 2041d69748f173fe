/*
 * Base for messages made of an eight-byte header (Size, then Packet ID) followed by a body. In
 * getData, the subclass writes its body through getMessageData and names its type through
 * getPacketId. The shared header is then filled in with that ID and the total length, and header
 * and body are written in that order. The subclasses shown here override setData to read only the
 * body fields, starting at the current index, so the caller must already have moved past the
 * header.
 */
package com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class SharedMessageHeaderObject extends RDPData {
	SharedMessageHeader sharedMessageHeader = null;

	public SharedMessageHeaderObject(RDPSession session) {
		super(session);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			// The body goes into its own buffer first because the header comes before it and needs
			// its length.
			final RDPDataBuffer messageDataBuffer = createDataBuffer();
			getMessageData(messageDataBuffer);
			final byte[] messageDataBytes = messageDataBuffer.toByteArray();
			messageDataBuffer.close();
			
			final SharedMessageHeader sharedMessageHeader = getSharedMessageHeader();
			// The ID comes from the subclass on every call and replaces whatever the header held,
			// for example after setPacketId or parsing.
			sharedMessageHeader.setPacketId(getPacketId());
			//Size (4 bytes): A 32-bit, unsigned integer. The total size of this message, in bytes.
			sharedMessageHeader.setSize(messageDataBytes.length + 8);
			// The size set above counts the eight header bytes too: a 12-byte version body gives
			// 20, and an empty body gives 8.
			sharedMessageHeader.getData(rdpDataBuffer);
			rdpDataBuffer.write(messageDataBytes);
		} catch (Exception e) {out(e);}
	}

	public abstract int getPacketId();
	public abstract void getMessageData(RDPDataBuffer rdpDataBuffer);

	public String toString() {
		return new StringBuilder().append("SharedMessageHeader: ").append(getSharedMessageHeader().toString()).toString();
	}

	//Getters and setters
	public SharedMessageHeader getSharedMessageHeader() {
		// Created on first use, so getData and toString never meet a null header. Setting null
		// just leads to a fresh header on the next access.
		if (sharedMessageHeader == null) {
			sharedMessageHeader = new SharedMessageHeader(getRDPSession());
		}
		return sharedMessageHeader;
	}
	public void setSharedMessageHeader(final SharedMessageHeader sharedMessageHeader) {
		this.sharedMessageHeader = sharedMessageHeader;
	}
}
