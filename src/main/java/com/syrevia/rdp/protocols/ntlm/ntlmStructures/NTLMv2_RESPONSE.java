/*
 * Holds an NTLMv2 response: a 16-byte response followed by the client challenge structure. getData
 * and setData handle the 16 bytes first and then hand the same buffer or counter to the lazily
 * created NTLMv2_CLIENT_CHALLENGE, so the challenge starts right after them.
 */
package com.syrevia.rdp.protocols.ntlm.ntlmStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class NTLMv2_RESPONSE extends RDPData {
	byte[] response = BYTES_NULL_TERMINATED_16_128BITS; // 16 byte
	NTLMv2_CLIENT_CHALLENGE ntlmv2ClientChallenge = null;

	public NTLMv2_RESPONSE(RDPSession rdpSession) {
		super(rdpSession);
	}


	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			buffer.write(getBytesBySyze(getResponse(), 16));
			getNtlmv2ClientChallenge().getData(buffer);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] arrData, Counter count) {
		try {
			setResponse(copyOfRange(arrData, count, 16));
			// The counter has moved past the 16 response bytes, so the challenge parse starts at
			// offset 16.
			getNtlmv2ClientChallenge().setData(arrData, count);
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


	public NTLMv2_CLIENT_CHALLENGE getNtlmv2ClientChallenge() {
		// Created on first use and then reused, so parsed fields are the ones written back.
		if(ntlmv2ClientChallenge==null){
			ntlmv2ClientChallenge = new NTLMv2_CLIENT_CHALLENGE(getRDPSession());
		}
		return ntlmv2ClientChallenge;
	}

}
