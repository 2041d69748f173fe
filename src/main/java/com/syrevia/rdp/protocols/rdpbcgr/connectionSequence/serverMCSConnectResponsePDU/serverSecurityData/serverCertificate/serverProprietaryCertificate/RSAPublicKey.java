/*
 * Parses an RSA public key blob from a shared buffer and counter. It reads four 32-bit values,
 * then a 4-byte public exponent, then a modulus whose size is derived from keylen, and finally
 * skips 8 trailing bytes. The caller continues reading from where this leaves the counter.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.serverSecurityData.serverCertificate.serverProprietaryCertificate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class RSAPublicKey extends RDPData{

	int magic=0;
	int keylen=0;
	int bitlen=0;
	/**
	 * Read from the buffer and stored, but not used to size anything during parsing.
	 */
	int datalen=0;
	byte[] pubExp=BYTES_NULL;
	byte[] modulus=BYTES_NULL;
	
	public RSAPublicKey(RDPSession RS) {
		super(RS);
	}

	@Override
	public void getData(RDPDataBuffer RDB) {

	
	}

	@Override
	public void setData(byte[] b, Counter c) {
		try{
		setMagic(getBytes32(b,c,true));
		setKeylen(getBytes32(b,c,true));
		setBitlen(getBytes32(b,c,true));
		setDataLen(getBytes32(b,c,true));
		setPubExp(copyOfRange(b,c,4));
		// Keylen includes 8 zero bytes after the modulus, which are skipped; for example, a
		// keylen of 72 gives a 64-byte modulus.
		int modulusLen=getKeylen()-8;
		// A keylen below 8, such as 4 giving -4, is rejected here. The catch below reports it,
		// leaving the modulus unchanged and the 8-byte skip not applied.
		if(modulusLen<0||modulusLen>b.length)
			throw new IllegalArgumentException("Invalid RSA public key length: "+getKeylen());
		setModulus(copyOfRange(b,c,modulusLen));
		// Without this skip, the caller's next read would start inside the zero padding instead of
		// at the following field.
		c.plusCounter(8);
			
		}catch(Exception e){out(e);}

		
	}

	
	
	public int getMagic() {
		return magic;
	}

	public void setMagic(int magic) {
		this.magic = magic;
	}

	public int getKeylen() {
		return keylen;
	}

	public void setKeylen(int keylen) {
		this.keylen = keylen;
	}

	public int getBitlen() {
		return bitlen;
	}

	public void setBitlen(int bitlen) {
		this.bitlen = bitlen;
	}

	public int getDataLen() {
		return datalen;
	}

	public void setDataLen(int datalen) {
		this.datalen = datalen;
	}

	public byte[] getPubExp() {
		return pubExp;
	}

	public void setPubExp(byte[] pubExp) {
		this.pubExp = pubExp;
	}

	public byte[] getModulus() {
		return modulus;
	}

	public void setModulus(byte[] modulus) {
		this.modulus = modulus;
	}
	

	
}
