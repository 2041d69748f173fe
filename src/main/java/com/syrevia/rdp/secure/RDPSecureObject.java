/*
 * Adds the client and server random byte arrays to the keys of RDPKeys. It exposes the inherited
 * decrypt and encrypt keys through the byte-array accessors.
 */
package com.syrevia.rdp.secure;

import com.syrevia.rdp.RDPSession;

public class RDPSecureObject extends RDPKeys {

	/**
	 * Both start as BYTES_NULL and are stored as given by the setters.
	 */
	byte[]					clientRandom	= BYTES_NULL;
	byte[]					serverRandom	= BYTES_NULL;

	public RDPSecureObject(RDPSession aRDPSession) {
		super(aRDPSession);
	}

	@Override
	public byte[] getDecryptKeyBytes() {
		// Returns the same array getDecryptKey returns, with no conversion.
		return getDecryptKey();
	}

	@Override
	public byte[] getEncryptKeyBytes() {
		return getEncryptKey();
	}

	public byte[] getClientRandom() {
		return clientRandom;
	}

	public void setClientRandom(byte[] aVal) {
		clientRandom = aVal;
	}

	public byte[] getServerRandom() {
		return serverRandom;
	}

	public void setServerRandom(byte[] aVal) {
		serverRandom = aVal;
	}

}
