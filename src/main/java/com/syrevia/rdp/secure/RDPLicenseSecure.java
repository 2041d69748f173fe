/*
 * Derives the licensing keys from the client and server randoms, using the RDPKeys hash helpers
 * and the inherited salt array. It stores a 16-byte sign key, and one license key serves as both
 * the encrypt and the decrypt key.
 */
package com.syrevia.rdp.secure;

import com.syrevia.rdp.RDPSession;

public class RDPLicenseSecure extends RDPSecureObject {

	public RDPLicenseSecure(RDPSession aRDPSession) {
		super(aRDPSession);
	}

	public void generateLicenceKey() {
		generateLicenceKey(getClientRandom(),getServerRandom());
	}

	// Derives the licensing sign key and license key from the client and server randoms
	public void generateLicenceKey(byte[] aClientRandom, byte[] aServerRandom) {
		try {
			byte[] aSignKey						= new byte[16];
			byte[] aTmpKey						= new byte[48];
			byte[] aLicenseKey					= new byte[16];
			byte[] aMasterSecret				= new byte[48];
			byte[] aTmpPreMasterSecret			= new byte[48];

			// The master secret hashes the randoms in client-then-server order, and the key block
			// below swaps them to server-then-client. Changing either order changes every derived
			// key.
			aMasterSecret					= cryptoHash48(aTmpPreMasterSecret, aClientRandom, aServerRandom, aSaltArray);
			aTmpKey							= cryptoHash48(aMasterSecret, aServerRandom, aClientRandom, aSaltArray);
			// The sign key is bytes 0 to 15 of the key block.
			System.arraycopy(aTmpKey,0,aSignKey,0,aSignKey.length);
			// The license key is MD5 over key-block bytes 16 to 31 and the first 32 bytes of each
			// random, so both randoms must hold at least 32 bytes.
			aLicenseKey						= cryptoHash16(aTmpKey,16,16,aClientRandom,0,32,aServerRandom,0,32);
			setSignKey(aSignKey);
			setEncryptKey(aLicenseKey);
			setDecryptKey(aLicenseKey);
		} catch (Exception e) {out(e);}
	}

	public byte[] dataSignature(byte[] aData) {
		// Gives a full 16-byte MAC, hashing all 16 sign-key bytes.
		return dataSignature(getSignKey(), aData, 16, 16);
	}

	public byte[] getLicenseKey() {
		return getEncryptKey();
	}

}
