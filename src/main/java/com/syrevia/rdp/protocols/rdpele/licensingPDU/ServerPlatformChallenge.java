/*
 * Parses a server platform challenge. setData reads 4 connect-flag bytes, an encrypted challenge
 * blob and a 16-byte MAC from the shared counter. It then RC4-decrypts the blob with the session's
 * license decrypt key and stores the plain bytes. Unlike ServerLicense, it keeps the decrypted
 * bytes without parsing them further, and getData writes nothing.
 */
package com.syrevia.rdp.protocols.rdpele.licensingPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob;
import com.syrevia.rdp.secure.RDPLicenseSecure;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ServerPlatformChallenge extends LicensingMessage {
	
	byte[] connectFlags = BYTES_NULL_TERMINATED_4_32BITS;
	LicensingBinaryBlob encryptedPlatformChallenge = null;
	byte[] macData = BYTES_NULL_TERMINATED_16_128BITS;
	/**
	 * Replaced by setData with the RC4 output; before that it keeps the shared BYTES_NULL default.
	 */
	byte[] decryptDataArray = BYTES_NULL;

	public ServerPlatformChallenge(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
	}

	@Override
	public void setData(byte[] array, Counter counter) {
		try {
			setConnectFlags(copyOfRange(array, counter, 4));
			getEncryptedPlatformChallenge().setData(array, counter);
			setMACData(copyOfRange(array, counter, 16));
			RDPLicenseSecure rdpLicenseSecure = getRDPSession().getRDPLicenseSecure();
			// A new cipher on each call restarts the RC4 keystream, so the challenge decrypts from
			// its first byte regardless of earlier messages. The input is the blob's data, read
			// after the blob has taken its bytes from the message.
			Cipher rc4Ch = Cipher.getInstance("RC4");
		    rc4Ch.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rdpLicenseSecure.getDecryptKey(), "RC4"));
			byte[] decryptDataArray = rc4Ch.update(getEncryptedPlatformChallenge().getBlobData());
			setDecryptDataArray(decryptDataArray);
		} catch(Exception e) {
			out(e);
		}
	}

	@Override
    public int getMessageType() {
		return 2;
	}

	public byte[] getConnectFlags() {
		return connectFlags;
	}

	public void setConnectFlags(byte[] connectFlags) {
		this.connectFlags = connectFlags;
	}

	public byte[] getMACData() {
		return macData;
	}

	public void setMACData(byte[] macData) {
		this.macData = macData;
	}

	public LicensingBinaryBlob getEncryptedPlatformChallenge() {
		if(encryptedPlatformChallenge == null) {
			encryptedPlatformChallenge = new com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob(getRDPSession());
		}
		
		return encryptedPlatformChallenge;
	}

	public byte[] getDecryptDataArray() {
		return decryptDataArray;
	}

	public void setDecryptDataArray(byte[] decryptDataArray) {
		this.decryptDataArray = decryptDataArray;
	}

	@Override
	public String toString() {
		return new StringBuilder("Connect Flags=\r\n").append(byteToNumber(getConnectFlags()))
				.append("\r\nEncrypted Platform Challenge=\r\n").append(getEncryptedPlatformChallenge())
				.append("\r\nMAC Data=\r\n").append(byteToNumber(getMACData()))
				.append("\r\nDecrypt Data Array=\r\n").append(byteToNumber(getDecryptDataArray()))
				.toString();
	}
}
