package com.syrevia.rdp.protocols.rdpefs.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * (MS-RDPEFS) Capability Header (CAPABILITY_HEADER)
 * A header common to all capability sets.
 * @see RDPData
 */
public class CapabilityHeader extends RDPData {

	/**
	 * On the wire the type and length are 16-bit fields, so only the low 16 bits are meaningful
	 * here.
	 */
	int capabilityType = 0;
	int capabilityLength = 0;
	int version = 0;

	public CapabilityHeader(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buff) {
		// The layout is a 16-bit type, a 16-bit length and a 32-bit version, all little-endian, 8
		// bytes in all; setData must read them in the same order.
		try {
			buff.write(getBytes16(getCapabilityType(), true));
			buff.write(getBytes16(getCapabilityLength(), true));
			buff.write(getBytes32(getVersion(), true));
		} catch (Exception ex) {
			// On failure the buffer may already hold a partial header.
			out(ex);
		}
	}

	@Override
	public void setData(byte[] data, Counter pos) {
		try {
			// Each read advances pos; if one fails, the fields after it keep their old values.
			setCapabilityType(getBytes16(data, pos, true));
			setCapabilityLength(getBytes16(data, pos, true));
			setVersion(getBytes32(data, pos, true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	/**
	 * @return the capabilityType
	 */
	public int getCapabilityType() {
		return capabilityType;
	}

	/**
	 * @param capabilityType
	 *            the capabilityType to set
	 */
	public void setCapabilityType(int capabilityType) {
		this.capabilityType = capabilityType;
	}

	/**
	 * @return the capabilityLength
	 */
	public int getCapabilityLength() {
		return capabilityLength;
	}

	/**
	 * @param capabilityLength
	 *            the capabilityLength to set
	 */
	public void setCapabilityLength(int capabilityLength) {
		this.capabilityLength = capabilityLength;
	}

	/**
	 * @return the version
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(int version) {
		this.version = version;
	}
	
	@Override
	public String toString() {
		return "Capability Type=" + getCapabilityType() + ", Capability Length=" + getCapabilityLength() + ", Version=" + getVersion();
	}
	
	

}
