/*
 * Parses a server license message and decrypts its payload. setData reads an encrypted license
 * blob and a 16-byte MAC from the shared counter. It then RC4-decrypts the blob with the session's
 * license decrypt key and parses the plain bytes into NewLicenseInformation. ServerNewLicense and
 * ServerUpgradeLicense differ only in the message type they report, and getData writes nothing.
 */
package com.syrevia.rdp.protocols.rdpele.licensingPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.serverUpgradeLicense.NewLicenseInformation;
import com.syrevia.rdp.secure.RDPLicenseSecure;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class ServerLicense extends LicensingMessage {
	
	LicensingBinaryBlob encryptedLicenseInfo = null;
	byte[] macData = BYTES_NULL_TERMINATED_16_128BITS;
	/**
	 * Holds the decrypted bytes after setData; until then it keeps the shared BYTES_NULL default.
	 */
	byte[] decryptDataArray = BYTES_NULL;
	NewLicenseInformation newLicenseInformation = null;

	public ServerLicense(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
	}

	@Override
	public void setData(byte[] array, Counter counter) {
		try {
			getEncryptedLicenseInfo().setData(array, counter);
			setMACData(copyOfRange(array, counter, 16));
			RDPLicenseSecure rdpLicenseSecure = getRDPSession().getRDPLicenseSecure();
			// A fresh cipher on each call starts the RC4 keystream at its beginning, so each
			// message decrypts independently of earlier ones. This step relies on the decrypt key
			// already being set on the session's RDPLicenseSecure.
			Cipher rc4Ch = Cipher.getInstance("RC4");
		    rc4Ch.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rdpLicenseSecure.getDecryptKey(), "RC4"));
			byte[] decryptDataArray = rc4Ch.update(getEncryptedLicenseInfo().getBlobData());
			setDecryptDataArray(decryptDataArray);
			// The decrypted bytes form a separate array, so they are parsed with a new counter
			// rather than the message's counter.
			getNewLicenseInformation().setData(getDecryptDataArray(), createCounter());
		} catch(Exception e) {
			out(e);
		}
	}

	public byte[] getMACData() {
		return macData;
	}

	public void setMACData(byte[] macData) {
		this.macData = macData;
	}

	public LicensingBinaryBlob getEncryptedLicenseInfo() {
		if(encryptedLicenseInfo == null) {
			encryptedLicenseInfo = new com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob(getRDPSession());
			encryptedLicenseInfo.setWBlobType(9);
		}
		
		return encryptedLicenseInfo;
	}

	public byte[] getDecryptDataArray() {
		return decryptDataArray;
	}

	public void setDecryptDataArray(byte[] decryptDataArray) {
		this.decryptDataArray = decryptDataArray;
	}

	public NewLicenseInformation getNewLicenseInformation() {
		if(newLicenseInformation == null) {
			newLicenseInformation = new NewLicenseInformation(getRDPSession());
		}
		
		return newLicenseInformation;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("EncryptedLicenseInfo:")
			.append(getEncryptedLicenseInfo())
			.append("\r\nMAC Data=").append(byteToNumber(getMACData()))
			.append("\r\nDecrypt Data Array=\r\n").append(byteToNumber(getDecryptDataArray()))
			.append("\r\nNew License Information:").append(getNewLicenseInformation())
			.toString();
	}
}
