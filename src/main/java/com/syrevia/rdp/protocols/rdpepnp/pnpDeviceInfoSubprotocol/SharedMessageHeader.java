package com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Eight-byte header that precedes every message in this subprotocol: Size, then PacketId, each a
 * 32-bit value. getData and setData pass the same getBytes32 flag, so writing and reading stay
 * symmetric.
 */
public class SharedMessageHeader extends RDPData {
	int size = 0;
	int packetId = 0;

	public SharedMessageHeader(RDPSession session) {
		super(session);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			//Size (4 bytes): A 32-bit, unsigned integer. The total size of this message, in bytes.
			rdpDataBuffer.write(getBytes32(getSize(), true));
			//Packet ID (4 bytes): A 32-bit, unsigned integer.
			rdpDataBuffer.write(getBytes32(getPacketId(), true));
		} catch (Exception e) {out(e);}
	}

	@Override
	public void setData(byte[] byteArray, Counter currentIndexControl) {
		try {
			//Size (4 bytes): A 32-bit, unsigned integer. The total size of this message, in bytes.
			setSize(getBytes32(byteArray, currentIndexControl, true));
			//Packet ID (4 bytes): A 32-bit, unsigned integer.
			setPacketId(getBytes32(byteArray, currentIndexControl, true));
		} catch (Exception e) {out(e);}
	}

	/**
	 * PacketId is printed in hex, e.g. 0x65 for a version message.
	 */
	public String toString() {
		return new StringBuilder().append("Size=").append(getSize())
								  .append(", PacketId=0x").append(Integer.toHexString(getPacketId())).toString();
	}

	//Getters and Setters
	public int getSize() {
		return size;
	}
	public void setSize(final int size) {
		this.size = size;
	}
	public int getPacketId() {
		return packetId;
	}
	public void setPacketId(final int packetId) {
		this.packetId = packetId;
	}
}
