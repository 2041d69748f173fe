/*
 * Wraps an opaque message body: setData keeps the whole incoming array as the message without
 * looking inside it. It never reads or advances the counter.
 */
package com.syrevia.rdp.protocols.ntlm.ntlmMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;

public abstract class OBJECT_MESSAGE extends RDPData {
	byte[] message = BYTES_NULL;

	public OBJECT_MESSAGE(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte[] arrData, Counter count) {
		try {
			// The array is stored as given, with no copy made and no slice taken from the
			// counter's position.
			setMessage(arrData);
		} catch (Exception e) {
			out(e);
		}
	};

	public byte[] getMessage() {
		return message;
	}

	public void setMessage(byte[] message) {
		this.message = message;
	}
}
