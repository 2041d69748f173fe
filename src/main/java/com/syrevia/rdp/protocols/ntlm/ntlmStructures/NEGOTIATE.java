/*
 * Holds a single 32-bit flags value; setData reads it at the counter's position and getData writes
 * it back with the same byte-order flag.
 */
package com.syrevia.rdp.protocols.ntlm.ntlmStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class NEGOTIATE extends RDPData {

	int flags = 0;

	public NEGOTIATE(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			// Exactly 4 bytes; a failure is logged and nothing is written.
			buffer.write(getBytes32(getFlags(), true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] arrData, Counter count) {
		try {
			setFlags(getBytes32(arrData, count, true));
		} catch (Exception e) {
			out(e);
		}

	}

	// getter and setter
	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}
}
