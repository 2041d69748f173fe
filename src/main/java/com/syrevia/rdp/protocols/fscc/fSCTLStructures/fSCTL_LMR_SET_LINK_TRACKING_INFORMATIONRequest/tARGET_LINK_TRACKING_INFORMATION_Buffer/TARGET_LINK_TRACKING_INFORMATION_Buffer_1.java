/*
 * Serializes and parses a link tracking buffer that holds only a NetBIOS name. getData writes the
 * name as US-ASCII bytes followed by the one-byte terminator constant, and setData reads it back
 * through arraycopy from the shared counter position using the same terminator constant.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_LMR_SET_LINK_TRACKING_INFORMATIONRequest.tARGET_LINK_TRACKING_INFORMATION_Buffer;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class TARGET_LINK_TRACKING_INFORMATION_Buffer_1 extends RDPData {

	/**
	 * Empty by default, so getData on a fresh object writes only the terminator byte.
	 */
	String netBIOSName = "";

	public TARGET_LINK_TRACKING_INFORMATION_Buffer_1(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {

		try {
			buffer.write(getNetBIOSName().getBytes("US-ASCII"));
			buffer.write(BYTES_NULL_TERMINATED_1_8BITS);
		} catch (Exception e) {
			out(e);
		}

	}

	@Override
	public void setData(byte[] bytes, Counter counter) {

		try {
			setNetBIOSName(new String(arraycopy(bytes, counter, BYTES_NULL_TERMINATED_1_8BITS, true), "US-ASCII"));
		} catch (Exception e) {
			out(e);
		}

	}

	public String getNetBIOSName() {
		return netBIOSName;
	}

	public void setNetBIOSName(String val) {
		this.netBIOSName = val;
	}
}
