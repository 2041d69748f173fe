/*
 * Holds the session's sign, encrypt and decrypt keys and two cached RC4 ciphers, plus MD5 and
 * SHA-1 helpers that subclasses use to derive keys and MACs. Subclasses decide which bytes key the
 * ciphers through getEncryptKeyBytes and getDecryptKeyBytes. Each cached cipher is built on its
 * first get call from the key bytes at that moment, so keys should be set first. A later key
 * change reaches the cipher only through setRC4EncryptPassword, setRC4DecryptPassword, or by
 * clearing it with the setter. Failures are passed to out, and the methods then return an empty
 * array or null.
 */
package com.syrevia.rdp.secure;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSessionObject;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class RDPKeys extends RDPSessionObject {

	Cipher 					rc4Encrypt 		= null;
	Cipher 					rc4Decrypt 		= null;
	/**
	 * Keys start as the inherited BYTES_NULL and are replaced whole by the setters, which store
	 * the given array.
	 */
	byte[]					signKey			= BYTES_NULL;
	byte[]					encryptKey		= BYTES_NULL;
	byte[]					decryptKey		= BYTES_NULL;

	public RDPKeys(RDPSession aRDPSession) {
		super(aRDPSession);
	}

	public abstract byte[] getDecryptKeyBytes();

	public abstract byte[] getEncryptKeyBytes();

	// For each salt appends MD5(data + SHA1(salt + data + saltA + saltB))
	public byte[] cryptoHash48(byte[] aData, byte[] aSaltA, byte[] aSaltB, byte[][] aSaltArray) {
		MessageDigest sha = null;
		MessageDigest md5 = null;
		byte[] aRC			= new byte[0];
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Each salt adds one 16-byte MD5 digest, so three salts give 48 bytes and an empty
			// salt array gives an empty result.
			for(byte[] aSalt : aSaltArray) {
				sha = MessageDigest.getInstance("SHA-1");
				sha.update(aSalt);
				sha.update(aData);
				sha.update(aSaltA);
				sha.update(aSaltB);

				md5 = MessageDigest.getInstance("MD5");
				md5.update(aData);
				md5.update(sha.digest());
				out.write(md5.digest());
			}
			aRC = out.toByteArray();
			out.close();
		} catch (Exception e) {out(e);}
		return aRC;
	}

	public byte[] cryptoHash16(byte[] aCryptoSourceA, byte[] aCryptoSourceB, byte[] aCryptoSourceC) {
		MessageDigest md5 	= null;
		byte[] aRC			= new byte[0];
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(aCryptoSourceA);
			md5.update(aCryptoSourceB);
			md5.update(aCryptoSourceC);
			aRC = md5.digest();
		} catch (Exception e) {out(e);}
		return aRC;
	}

	/**
	 * Same digest as the three-array form, but over a slice of each array, so callers can hash
	 * part of a buffer without copying it.
	 */
	public byte[] cryptoHash16(byte[] aCryptoSourceA, int aOffA, int aLengthA, byte[] aCryptoSourceB, int aOffB, int aLengthB, byte[] aCryptoSourceC, int aOffC, int aLengthC) {
		MessageDigest md5 	= null;
		byte[] aRC			= new byte[0];
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(aCryptoSourceA, aOffA, aLengthA);
			md5.update(aCryptoSourceB, aOffB, aLengthB);
			md5.update(aCryptoSourceC, aOffC, aLengthC);
			aRC = md5.digest();
		} catch (Exception e) {out(e);}
		return aRC;
	}

	// Overwrites the first three key bytes with the fixed 40/56-bit prefix
	public void cryptoMake40And56bit(byte[] aKey) {
		try {
			aKey[0] = intToByte(0xd1);
			aKey[1] = intToByte(0x26);
			aKey[2] = intToByte(0x9e);
		} catch (Exception e) {out(e);}
	}

	// MAC signature: first bytes of MD5(key + pad92 + SHA1(key + pad54 + length + data))
	public byte[] dataSignature(byte[] aMACKeyX, byte[] aSource, int aMACSignatureSize, int aMACKeyXSize) {
		MessageDigest sha 			= null;
		MessageDigest md5 			= null;
		byte[] aRC					= new byte[0];

		try {
			// The length fed to SHA-1 is the full source length as a 32-bit value from getBytes32,
			// not aMACKeyXSize. Only the first aMACKeyXSize key bytes are hashed.
			int lengthData 				= aSource.length;

			sha = MessageDigest.getInstance("SHA-1");
			sha.update(aMACKeyX,0,aMACKeyXSize);
			sha.update(pad54);
			sha.update(getBytes32(lengthData, true));
			sha.update(aSource);

			md5 = MessageDigest.getInstance("MD5");
			md5.update(aMACKeyX,0,aMACKeyXSize);
			md5.update(pad92);
			md5.update(sha.digest());

			byte[] hash=md5.digest();
			// MD5 yields 16 bytes, so a size of 8 keeps the first 8. A size above 16 makes
			// copyOfRange pad the result with zero bytes.
			aRC = Arrays.copyOfRange(hash , 0 , aMACSignatureSize);

		} catch (Exception e) {out(e);}
		return aRC;
	}

	public byte[] getSignKey() {
		return signKey;
	}

	public void setSignKey(byte[] aVal) {
		signKey = aVal;
	}

	public byte[] getEncryptKey() {
		return encryptKey;
	}

	public void setEncryptKey(byte[] aVal) {
		encryptKey = aVal;
	}

	public byte[] getDecryptKey() {
		return decryptKey;
	}

	public void setDecryptKey(byte[] aVal) {
		decryptKey = aVal;
	}

	/**
	 * Builds a new cipher on each call and leaves the cached rc4Encrypt untouched, so its
	 * keystream is independent of the session one.
	 */
	public Cipher getRC4Encrypt(byte[] aPassword) {
		Cipher rc4 = null;
		try {
			rc4 = Cipher.getInstance("RC4");
			rc4.init( Cipher.ENCRYPT_MODE , new SecretKeySpec(aPassword, "RC4") );
		} catch (Exception e) {out(e);}
		return rc4;
	}

	public Cipher getRC4Decrypt(byte[] aPassword) {
		Cipher rc4 = null;
		try {
			rc4 = Cipher.getInstance("RC4");
			rc4.init( Cipher.DECRYPT_MODE, new SecretKeySpec(aPassword, "RC4") );
		} catch (Exception e) {out(e);}
		return rc4;
	}

	public Cipher getRC4Encrypt() {
		// If getInstance fails the field stays null and the next call tries again.
		if(rc4Encrypt==null) {
			try {
				rc4Encrypt = Cipher.getInstance("RC4");
				rc4Encrypt.init( Cipher.ENCRYPT_MODE , new SecretKeySpec(getEncryptKeyBytes(), "RC4") );
			} catch (Exception e) {out(e);}
		}
		return rc4Encrypt;
	}

	public void setRC4EncryptPassword(byte[] aPassword) {
		// Cipher.init restarts RC4 at the beginning of the new key's keystream, dropping any
		// position reached with the old key.
		try { getRC4Encrypt().init( Cipher.ENCRYPT_MODE , new SecretKeySpec(aPassword, "RC4") ); }
		catch (Exception e) {out(e);}
	}

	public void setRC4EncryptPassword() {
		try {setRC4EncryptPassword(getEncryptKeyBytes());} catch(Exception e) {out(e);}
	}

	/**
	 * Setting null makes the next getRC4Encrypt rebuild the cipher from the current
	 * getEncryptKeyBytes.
	 */
	public void setRC4Encrypt(Cipher aRC4Encrypt) {
		this.rc4Encrypt=aRC4Encrypt;
	}

	public Cipher getRC4Decrypt() {
		if(rc4Decrypt==null) {
			try {
				rc4Decrypt = Cipher.getInstance("RC4");
				rc4Decrypt.init( Cipher.DECRYPT_MODE , new SecretKeySpec(getDecryptKeyBytes(), "RC4") );
			} catch (Exception e) {out(e);}
		}
		return rc4Decrypt;
	}

	public void setRC4DecryptPassword(byte[] aPassword) {
		try { getRC4Decrypt().init( Cipher.DECRYPT_MODE , new SecretKeySpec(aPassword, "RC4") ); }
		catch (Exception e) {out(e);}
	}

	public void setRC4DecryptPassword() {
		try {setRC4DecryptPassword(getDecryptKeyBytes());} catch(Exception e) {out(e);}
	}

	public void setRC4Decrypt(Cipher aRC4Decrypt) {
		this.rc4Decrypt=aRC4Decrypt;
	}

}
