/*
 * Holds one capability entry as a type, a 32-bit length and that many data bytes, and converts it
 * to and from bytes. No separate length field is kept: getData writes the length of the data array
 * and getCbCapabilityLength returns that same length, so the two always agree.
 */
package com.syrevia.rdp.protocols.rdpev;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class TSMM_CAPABILITIESStructure extends RDPData {
	int capabilityType = 0;
	byte[] pCapabilityData = BYTES_NULL;

	public TSMM_CAPABILITIESStructure(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			rdpDataBuffer.write(getBytes32(getCapabilityType(), true));
			byte data[] = getPCapabilityData();
			rdpDataBuffer.write(getBytes32(data.length, true));
			rdpDataBuffer.write(data);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] buffer, Counter pointer) {
		try {
			setCapabilityType(getBytes32(buffer, pointer, true));
			// The length read just before is used at once as the copy size. For example, a length
			// of 4 takes the next 4 bytes, and toString then reports Capability Length=4.
			setPCapabilityData(copyOfRange(buffer, pointer, getBytes32(buffer, pointer, true)));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public String toString() {
		return "Capability Type=" + getCapabilityType() + ", Capability Length=" + getCbCapabilityLength() + TEXT_LINE_SEPARATOR + "Capability Data=" + TEXT_LINE_SEPARATOR + byteToNumber(getPCapabilityData());
	}

	public int getCapabilityType() {
		return capabilityType;
	}

	public void setCapabilityType(int capabilityType) {
		this.capabilityType = capabilityType;
	}

	public int getCbCapabilityLength() {
		return getPCapabilityData().length;
	}

	public byte[] getPCapabilityData() {
		return pCapabilityData;
	}

	public void setPCapabilityData(byte[] pCapabilityData) {
		this.pCapabilityData = pCapabilityData;
	}

}
