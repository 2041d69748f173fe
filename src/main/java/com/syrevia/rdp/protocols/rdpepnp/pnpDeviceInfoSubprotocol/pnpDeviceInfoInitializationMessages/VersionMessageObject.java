/*
 * Holds the three 32-bit values of a version exchange and converts them to and from the message
 * body. getMessageData writes major version, minor version and capabilities in that order. The
 * base class puts a header with Size 20 (12 body bytes plus 8) in front of them. setData reads the
 * same three fields in the same order from the current index, which must already point past the
 * header.
 */
package com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.pnpDeviceInfoInitializationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.SharedMessageHeaderObject;

public abstract class VersionMessageObject extends SharedMessageHeaderObject {
	int majorVersion = 0;
	int minorVersion = 0;
	int capabilities = 0;

	public VersionMessageObject(RDPSession session) {
		super(session);
	}

	@Override
	public void setData(byte[] byteArray, Counter currentIndexControl) {
		try {
			// Reads follow the write order in getMessageData. If a read throws, out logs it and
			// later fields keep their old values.
			setMajorVersion(getBytes32(byteArray, currentIndexControl, true));
			setMinorVersion(getBytes32(byteArray, currentIndexControl, true));
			setCapabilities(getBytes32(byteArray, currentIndexControl, true));
		} catch (Exception e) {out(e);}
	}

	@Override
	public void getMessageData(RDPDataBuffer rdpDataBuffer) {
		try {
			//Major Version (4 bytes): A 32-bit, unsigned integer.
			rdpDataBuffer.write(getBytes32(getMajorVersion(), true));
			//Minor Version (4 bytes): A 32-bit, unsigned integer.
			rdpDataBuffer.write(getBytes32(getMinorVersion(), true));
			//Capabilities (4 bytes): A 32-bit, unsigned integer.
			rdpDataBuffer.write(getBytes32(getCapabilities(), true));
		} catch (Exception e) {out(e);}
	}

	/**
	 * Client and server subclasses both return this ID, so the packet ID alone does not tell them
	 * apart.
	 */
	@Override
	public int getPacketId() {
		return 0x00000065;
	}

	public String toString() {
		// The header summary goes on the first line and the version fields on the next.
		return new StringBuilder().append(super.toString()).append(TEXT_LINE_SEPARATOR)
								  .append("MajorVersion=").append(getMajorVersion())
								  .append(", MinorVersion=").append(getMinorVersion())
								  .append(" ,Capabilities=").append(getCapabilities()).toString();
	}

	//Getters and setters
	public int getMajorVersion() {
		return majorVersion;
	}
	public void setMajorVersion(final int majorVersion) {
		this.majorVersion = majorVersion;
	}
	public int getMinorVersion() {
		return minorVersion;
	}
	public void setMinorVersion(final int minorVersion) {
		this.minorVersion = minorVersion;
	}
	public int getCapabilities() {
		return capabilities;
	}
	public void setCapabilities(final int capabilities) {
		this.capabilities = capabilities;
	}
}
