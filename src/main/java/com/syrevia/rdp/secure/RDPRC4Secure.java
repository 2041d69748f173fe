/*
 * Holds RC4 session keys: the stored encrypt and decrypt keys are returned unchanged as cipher key
 * bytes, and an RC4 key length is kept alongside them.
 */
package com.syrevia.rdp.secure;

import com.syrevia.rdp.RDPSession;

import javax.crypto.Cipher;

public class RDPRC4Secure extends RDPKeys {

	int rc4KeyLength		= 0;
	
	public RDPRC4Secure(RDPSession aRDPSession) {
		super(aRDPSession);
	}

	/**
	 * Returns a new decrypt-mode cipher keyed by the given bytes; the cached decrypt cipher is
	 * left as it is.
	 */
	public Cipher getRC4Update(byte[] aRC4KeyUpdate) {
		return getRC4Decrypt(aRC4KeyUpdate);
	}
	
	@Override
	public byte[] getDecryptKeyBytes() {
		return getDecryptKey();
	}

	@Override
	public byte[] getEncryptKeyBytes() {
		return getEncryptKey();
	}

	public int getRC4KeyLength() {
		return rc4KeyLength;
	}

	public void setRC4KeyLength(int aVal) {
		rc4KeyLength = aVal;
	}
	
}
