/*
 * Serializes and parses the longer link tracking buffer: a 32-bit type, a 16-byte volume id, a
 * 16-byte object id and a terminated US-ASCII NetBIOS name, in that fixed order. getData and
 * setData must keep the same field order, because setData reads each field from wherever the
 * shared counter was left by the previous read.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_LMR_SET_LINK_TRACKING_INFORMATIONRequest.tARGET_LINK_TRACKING_INFORMATION_Buffer;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class TARGET_LINK_TRACKING_INFORMATION_Buffer_2 extends RDPData {

	int type = 0;
	/**
	 * Both id fields start out pointing at the same shared constant array, and the setters replace
	 * the reference rather than filling it.
	 */
	byte[] volumeId = BYTES_NULL_TERMINATED_16_128BITS;
	byte[] objectId = BYTES_NULL_TERMINATED_16_128BITS;
	String netBIOSName = "";

	public TARGET_LINK_TRACKING_INFORMATION_Buffer_2(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {

		try {
			buffer.write(getBytes32(getType(), true));
			buffer.write(getBytesBySyze(getVolumeId(), 16));
			buffer.write(getBytesBySyze(getObjectId(), 16));
			buffer.write(getNetBIOSName().getBytes("US-ASCII"));
			buffer.write(BYTES_NULL_TERMINATED_1_8BITS);
		} catch (Exception e) {
			out(e);
		}

	}

	@Override
	public void setData(byte[] bytes, Counter counter) {

		// Exceptions are passed to out and not rethrown, so fields read before the failure keep
		// their new values.
		try {
			setType(getBytes32(bytes, counter, true));
			setVolumeId(copyOfRange(bytes, counter, 16));
			setObjectId(copyOfRange(bytes, counter, 16));
			setNetBIOSName(new String(arraycopy(bytes, counter, BYTES_NULL_TERMINATED_1_8BITS, true), "US-ASCII"));
		} catch (Exception e) {
			out(e);
		}

	}

	public int getType() {
		return type;
	}

	public void setType(int val) {
		this.type = val;
	}

	public byte[] getVolumeId() {
		return volumeId;
	}

	public void setVolumeId(byte[] val) {
		this.volumeId = val;
	}

	public byte[] getObjectId() {
		return objectId;
	}

	public void setObjectId(byte[] val) {
		this.objectId = val;
	}

	public String getNetBIOSName() {
		return netBIOSName;
	}

	public void setNetBIOSName(String val) {
		this.netBIOSName = val;
	}
}
