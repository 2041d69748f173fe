/*
 * Parses a server proprietary certificate from a byte buffer. It reads three 32-bit header values
 * and a 16-bit public key blob type and length, then hands the same buffer and counter to an
 * RSAPublicKey to read the key. It then reads a 16-bit signature type and length, followed by that
 * many signature bytes. getExponent and getModulus expose the parsed key through RDPCertificate,
 * using the key object that getPublicKeyBlob creates lazily and shares with parsing.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.serverSecurityData.serverCertificate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.RDPCertificate;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.serverSecurityData.serverCertificate.serverProprietaryCertificate.RSAPublicKey;

public class ServerProprietaryCertificate extends RDPData implements RDPCertificate{

	int dwVersion=0;
	int dwSigAlgId=0;
	int dwKeyAlgId=0;
	int wPublicKeyBlobType=0;
	int wPublicKeyBlobLen=0;
	RSAPublicKey publicKeyBlob=null;
	int wSignatureBlobType=0;
	int wSignatureBlobLen=0;
	/**
	 * Holds BYTES_NULL until setData reads the signature.
	 */
	byte[] signatureBlob=BYTES_NULL;

	
	public ServerProprietaryCertificate(RDPSession RS) {
		super(RS);
	}

	@Override
	public void getData(RDPDataBuffer RDB) {
	
	}

	/**
	 * Fields are read strictly in wire order from b, with c as the shared position. Any exception
	 * goes to out, and the fields not yet reached keep their earlier values.
	 */
	@Override
	public void setData(byte[] b, Counter c) {		try{
		setDwVersion(getBytes32(b,c,true));
		setDwSigAlgId(getBytes32(b,c,true));
		setDwKeyAlgId(getBytes32(b,c,true));
		setWPublicKeyBlobType(getBytes16(b,c,true));
		setWPublicKeyBlobLen(getBytes16(b,c,true));
		
		// The key parser advances the shared counter itself, so the signature fields are read from
		// wherever it stops; wPublicKeyBlobLen is only stored here.
		getPublicKeyBlob().setData(b,c);
		
		setWSignatureBlobType(getBytes16(b,c,true));
		setWSignatureBlobLen(getBytes16(b,c,true));
		// The byte count comes from the length just read, so a wSignatureBlobLen of 72 copies the
		// next 72 bytes.
		setSignatureBlob(copyOfRange(b,c,getWSignatureBlobLen()));


		
		}catch(Exception e){out(e);}
		
	}

	
	/**
	 * Both key accessors go through getPublicKeyBlob, so before setData runs they return the key's
	 * initial values rather than null.
	 */
	@Override
	public byte[] getExponent(){return getPublicKeyBlob().getPubExp();}
	
	@Override
	public byte[] getModulus(){return getPublicKeyBlob().getModulus();}

	public int getDwVersion() {
		return dwVersion;
	}
	public void setDwVersion(int dwVersion) {
		this.dwVersion = dwVersion;
	}
	public int getDwSigAlgId() {
		return dwSigAlgId;
	}
	public void setDwSigAlgId(int dwSigAlgId) {
		this.dwSigAlgId = dwSigAlgId;
	}
	public int getDwKeyAlgId() {
		return dwKeyAlgId;
	}
	public void setDwKeyAlgId(int dwKeyAlgId) {
		this.dwKeyAlgId = dwKeyAlgId;
	}
	public int getWPublicKeyBlobType() {
		return wPublicKeyBlobType;
	}
	public void setWPublicKeyBlobType(int wPublicKeyBlobType) {
		this.wPublicKeyBlobType = wPublicKeyBlobType;
	}
	public int getWPublicKeyBlobLen() {
		return wPublicKeyBlobLen;
	}
	public void setWPublicKeyBlobLen(int wPublicKeyBlobLen) {
		this.wPublicKeyBlobLen = wPublicKeyBlobLen;
	}
	public int getWSignatureBlobType() {
		return wSignatureBlobType;
	}
	public void setWSignatureBlobType(int wSignatureBlobType) {
		this.wSignatureBlobType = wSignatureBlobType;
	}
	public int getWSignatureBlobLen() {
		return wSignatureBlobLen;
	}
	public void setWSignatureBlobLen(int wSignatureBlobLen) {
		this.wSignatureBlobLen = wSignatureBlobLen;
	}
	public byte[] getSignatureBlob() {
		return signatureBlob;
	}
	public void setSignatureBlob(byte[] signatureBlob) {
		this.signatureBlob = signatureBlob;
	}

	/**
	 * Creates the key on first call with this certificate's session and reuses it afterwards.
	 */
	public RSAPublicKey getPublicKeyBlob(){
		if(publicKeyBlob==null)
			publicKeyBlob=new RSAPublicKey(getRDPSession());
		return publicKeyBlob;
	}



}
