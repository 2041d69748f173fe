/*
 * Holds a 24-byte response made of two fixed parts: a 16-byte response followed by an 8-byte
 * client challenge. getData and setData handle the parts in the same order and at the same widths,
 * so a field read back lands where it was written.
 */
package com.syrevia.rdp.protocols.ntlm.ntlmStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class LMv2_RESPONSE extends RDPData {

	byte[] response = BYTES_NULL_TERMINATED_16_128BITS;
	byte[] challengeFromClient = BYTES_NULL_TERMINATED_8_64BITS; // 8 byte

	public LMv2_RESPONSE(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			// Order matters: the reader takes 16 bytes first, then 8.
			buffer.write(getBytesBySyze(getResponse(), 16));
			buffer.write(getBytesBySyze(getChallengeFromClient(), 8));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] arrData, Counter count) {
		try {
			// Both reads share the counter, so the challenge starts right after the 16 response
			// bytes.
			setResponse(copyOfRange(arrData, count, 16));
			setChallengeFromClient(copyOfRange(arrData, count, 8));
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

	public byte[] getChallengeFromClient() {
		return challengeFromClient;
	}

	public void setChallengeFromClient(byte[] challengeFromClient) {
		this.challengeFromClient = challengeFromClient;
	}

}
