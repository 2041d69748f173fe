/*
 * Serializes the client security exchange payload as a length prefix, then the encrypted client
 * random set by a caller, then a fixed trailing block; reading is not supported.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientSecurityExchangePDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class SecurityExchangePDUData extends RDPData {

	byte[] encryptedClientRandom = BYTES_NULL;

	public SecurityExchangePDUData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			byte[] encryptData = getEncryptedClientRandom();
			// The prefix counts both the random and the trailing block, so a 64-byte random gives
			// 64 plus the trailer's length.
			rdpDataBuffer.write(getBytes32(encryptData.length+BYTES_NULL_TERMINATED_8_64BITS.length,true));
			rdpDataBuffer.write(encryptData);
			rdpDataBuffer.write(BYTES_NULL_TERMINATED_8_64BITS);
		} catch (Exception e) {
			out(e);
		}		
	}

	/**
	 * Input is ignored here and no fields change.
	 */
	@Override
	public void setData(byte[] data, Counter counter) {
	}

	public byte[] getEncryptedClientRandom() {
		return encryptedClientRandom;
	}

	public void setEncryptedClientRandom(byte[] encryptedClientRandom) {
		this.encryptedClientRandom = encryptedClientRandom;
	}

}
