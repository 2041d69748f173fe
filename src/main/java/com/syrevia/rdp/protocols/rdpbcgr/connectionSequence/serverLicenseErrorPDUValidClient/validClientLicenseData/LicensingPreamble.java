package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Licensing preamble: message type byte, a byte of flags and version, then a 16-bit little-endian
 * message size.
 */
public class LicensingPreamble
	extends RDPData {

	int bMsgType = 1;
	int flags = 0;
	int wMsgSize = 0;
	/**
	 * Version 3 and message type 1 are the defaults sent when no setter is called.
	 */
	int preambleVersion = 3;

	public LicensingPreamble(RDPSession session) {
		super(session);
	}

	public void getData(RDPDataBuffer pdu) {
		try {
			pdu.write(getBytes8(getBMsgType()));
			// flags and preamble version share one byte, version in the low bits
			int b = getFlags();
			// Flags is expected to keep the low four bits clear, or they merge with the version.
			b |= (getPreambleVersion() & 0xf);
			pdu.write(getBytes8(b));
			pdu.write(getBytes16(getWMsgSize(), true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	public void setData(byte[] data, Counter c) {
		try {
			setBMsgType(getBytes8(data, c));
			// The whole byte is kept as flags, so flags still hold the version bits after parsing;
			// writing it back ORs the same version in again.
			int b = getBytes8(data, c);
			setFlags(b);
			// Reading masks three bits while writing masks four, so a version of 8 or more does
			// not survive the round trip.
			setPreambleVersion(b & 7);
			setWMsgSize(getBytes16(data, c, true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	/**
	 * @return the bMsgType
	 */
	public int getBMsgType() {
		return bMsgType;
	}

	/**
	 * @param msgType the bMsgType to set
	 */
	public void setBMsgType(int msgType) {
		bMsgType = msgType;
	}

	/**
	 * @return the flags
	 */
	public int getFlags() {
		return flags;
	}

	/**
	 * @param flags the flags to set
	 */
	public void setFlags(int flags) {
		this.flags = flags;
	}

	/**
	 * @return the wMsgSize
	 */
	public int getWMsgSize() {
		return wMsgSize;
	}

	/**
	 * @param msgSize the wMsgSize to set
	 */
	public void setWMsgSize(int msgSize) {
		wMsgSize = msgSize;
	}

	/**
	 * @return the preambleVersion
	 */
	public int getPreambleVersion() {
		return preambleVersion;
	}

	/**
	 * @param preambleVersion the preambleVersion to set
	 */
	public void setPreambleVersion(int preambleVersion) {
		this.preambleVersion = preambleVersion;
	}
}
