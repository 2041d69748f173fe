/*
 * Holds a 24-byte response field and moves it between the object and the wire as a fixed-width
 * block. setData takes exactly 24 bytes from the counter's position, and getData writes the stored
 * response at that same width.
 */
package com.syrevia.rdp.protocols.ntlm.ntlmStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class LM_RESPONSE extends RDPData {

	byte[] response = BYTES_NULL_TERMINATED_24_192BITS;

	public LM_RESPONSE(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			// The width 24 matches what setData reads, so the field stays the same size on both
			// paths.
			buffer.write(getBytesBySyze(getResponse(), 24));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] arrData, Counter count) {
		try {
			setResponse(copyOfRange(arrData, count, 24));
		} catch (Exception e) {
			out(e);
		}

	}

	// getter and setter methode

	public byte[] getResponse() {
		return response;
	}

	public void setResponse(byte[] response) {
		this.response = response;
	}

}
