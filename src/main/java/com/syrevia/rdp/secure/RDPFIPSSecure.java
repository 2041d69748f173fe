package com.syrevia.rdp.secure;

import com.syrevia.rdp.RDPSession;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RDPFIPSSecure extends RDPKeys {

	public RDPFIPSSecure(RDPSession aRDPSession) {
		super(aRDPSession);
	}

	@Override
	public byte[] getDecryptKeyBytes() {
		return getDecryptKey();
	}

	@Override
	public byte[] getEncryptKeyBytes() {
		return getEncryptKey();
	}
	
	// FIPS session key generation: 24-byte encrypt and decrypt keys plus the sign key
	public void generateKeys(byte[] aClientRandom, byte[] aServerRandom) {
		// Both SHA-1 digests are 20 bytes. The 21-byte buffers take the digest, then repeat its
		// first byte in slot 20 to make 168 bits, which expand to 24 bytes.
		MessageDigest sha 			= null;
		byte[] encryptKey		= new byte[24];
		byte[] decryptKey		= new byte[24];
		byte[] tmp_prim_key		= new byte[21];
		byte[] tmp_dec_key		= new byte[21];
		byte[] hash 		= null;
		try {
			sha = MessageDigest.getInstance("SHA-1");
			// Encrypt key hashes the second 16 bytes of each random, so each random must be at
			// least 32 bytes long.
			sha.update(aClientRandom, 16, 16);
			sha.update(aServerRandom, 16, 16);
			hash = sha.digest();
			System.arraycopy(hash, 0, tmp_prim_key, 0, hash.length);
			tmp_prim_key[20] = hash[0];
			expandKeyBits(tmp_prim_key,encryptKey);
			setEncryptKey(encryptKey);
			
			sha = MessageDigest.getInstance("SHA-1");
			// Decrypt key hashes the first 16 bytes of each random.
			sha.update(aClientRandom, 0, 16);
			sha.update(aServerRandom, 0, 16);
			hash = sha.digest();
			System.arraycopy(hash, 0, tmp_dec_key, 0, hash.length);
			tmp_dec_key[20] = hash[0];
			expandKeyBits(tmp_dec_key,decryptKey);
			setDecryptKey(decryptKey);
			
			sha = MessageDigest.getInstance("SHA-1");
			// Sign key hashes the decrypt input before the encrypt input, and only their first 20
			// bytes. Swapping the order gives a different key.
			sha.update(tmp_dec_key, 0, 20);
			sha.update(tmp_prim_key, 0, 20);
			setSignKey(sha.digest());
		} catch(Exception e) {out(e);}
	}

	// 3DES-CBC with the fixed FIPS IV; the chain carries over from one PDU to the next
	public Cipher getDES3(int aMode, byte[] aKey) {
		Cipher des3 = null;
		try {
			des3 = Cipher.getInstance("DESede/CBC/NoPadding");
			des3.init(aMode, new SecretKeySpec(aKey, "DESede"), new IvParameterSpec(new byte[] {0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF}));
		} catch(Exception e) {out(e);}
		return des3;
	}

	// FIPS MAC: first 8 bytes of HMAC-SHA1(sign key, data + 32-bit count of PDUs encrypted before)
	public byte[] dataSignature(byte[] aData, int aCount) {
		byte[] aRC = new byte[0];
		try {
			Mac hmac = Mac.getInstance("HmacSHA1");
			hmac.init(new SecretKeySpec(getSignKey(), "HmacSHA1"));
			hmac.update(aData);
			hmac.update(getBytes32(aCount, true));
			aRC = copyOfRange(hmac.doFinal(), 0, 8);
		} catch(Exception e) {out(e);}
		return aRC;
	}

	// Spreads the input bits 7 at a time over the output bytes, then applies odd parity
	public void expandKeyBits(byte[] aInPkt, byte[] aOutPkt) {
		int     indxBase		= 0;
		int     indxInPkt		= 0;
		int     indxTemp		= 0;
		int     mboff			= 0;
		int     temp			= 0;
		byte[] aTemp		= null;
		try {
			aTemp = new byte[aInPkt.length + 1];
			// aTemp holds each input byte with its bits reversed.
			for(int i = 0; i < aInPkt.length; i++) aTemp[i] = intToByte(fipsReverseTableArray[aInPkt[i] & 0xFF]);
			for(indxBase = 0; indxBase < aOutPkt.length; indxBase++) {
				// Each output byte takes 7 bits. For example, output 3 starts at bit 21, which is
				// byte 2 at offset 5.
				indxInPkt = indxTemp / 8;
				mboff = indxTemp % 8;
				if(mboff == 0) {
					aOutPkt[indxBase] = intToByte(0xFF & (aTemp[indxInPkt] & 0xFE));
				} else {
					temp = (0xFF & aTemp[indxInPkt] << mboff);
					// A nonzero offset reads the next byte too; for the last output byte that is
					// aTemp's spare zero byte, whose one bit read here is the dropped low bit.
					temp |= ((aTemp[indxInPkt + 1] & 0xFF) >> (8-mboff));
					aOutPkt[indxBase] = intToByte(0xFF & (temp & 0xFE));
				}
				indxTemp += 7;
			}
			for(int i = 0; i < aOutPkt.length; i++) {
				aOutPkt[i] = intToByte(fipsOddparityTableArray[fipsReverseTableArray[0xFF & aOutPkt[i]]]);
			}
		} catch(Exception e) {out(e);}
	}
	
}
