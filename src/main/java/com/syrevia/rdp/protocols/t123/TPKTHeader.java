package com.syrevia.rdp.protocols.t123;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.RDPMessageHeader;

/**
 * Writes and reads the 4-byte TPKT header that frames every message: version, reserved, then a
 * 16-bit packet length in big-endian order.
 */
public class TPKTHeader extends RDPData implements RDPMessageHeader {

	// Message Header (4 bytes)
	/*
	 * version (1 byte): An 8-bit, unsigned integer. This value SHOULD be 0x03
	 */
	int version = 0x03;
	/*
	 * reserved (1 byte): An 8-bit, unsigned integer. Not used. This field is
	 * set to zero by the sender and ignored by the receiver.
	 */
	int reserved = 0;
	/*
	 * packetLength (2 bytes): A 16-bit, unsigned integer. The length of the
	 * TPKT Header and the data that follows.
	 */
	int packetLength = 0;

	public TPKTHeader(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer o) {
		try {
			o.write(getBytes8(getVersion()));
			o.write(getBytes8(getReserved()));
			o.write(getBytes16(getPacketLength(), false));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] oIn, Counter counter) {
		try {
			setVersion(getBytes8(oIn, counter));
			setReserved(getBytes8(oIn, counter));
			setPacketLength(getBytes16(oIn, counter, false));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public byte[] setMessageHeader(byte[] b) {
		// On any exception the partially built buffer is dropped and BYTES_NULL is returned
		// instead.
		byte[] out = BYTES_NULL;
		try {
			RDPDataBuffer o = createDataBuffer();
			// The length counts the 4 header bytes plus the payload, so a 100-byte payload gives
			// 104. It must be set before getData() serializes the header.
			setPacketLength(b.length + 4);
			o.write(getData());
			o.write(b);
			out = o.toByteArray();
			o.close();
		} catch (Exception e) {
			out(e);
		}
		return out;
	}

	@Override
	public void setMessageHeader(byte[] oIn, Counter counter) {
		try {
			setData(oIn, counter);
		} catch (Exception e) {
			out(e);
		}
	}

	// GET & SET
	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getReserved() {
		return reserved;
	}

	public void setReserved(int reserved) {
		this.reserved = reserved;
	}

	public int getPacketLength() {
		return packetLength;
	}

	public void setPacketLength(int packetLength) {
		this.packetLength = packetLength;
	}

}
