/*
 * Builds the client reply to a platform challenge as three fields written in order: an encrypted
 * challenge-response blob, an encrypted hardware ID blob and a MAC byte array. It extends
 * LicensingMessage directly, so no key-exchange or random fields come before them. A caller can
 * attach the server challenge, but getData never reads it, and setData parses nothing.
 */
package com.syrevia.rdp.protocols.rdpele.licensingPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob;

public class ClientPlatformChallengeResponse extends LicensingMessage {
	
	LicensingBinaryBlob encryptedPlatformChallengeResponse = null;
	LicensingBinaryBlob encryptedHWID = null;
	byte[] macData = BYTES_NULL_TERMINATED_16_128BITS;
	/**
	 * Kept only for callers, because nothing in this class fills or reads it beyond its getter and
	 * setter.
	 */
	ServerPlatformChallenge serverPlatformChallenge = null;
	
	public ClientPlatformChallengeResponse(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		// This order is the wire order. An exception stops the later writes and is passed to out,
		// while the earlier bytes stay in the buffer.
		try {
			getEncryptedPlatformChallengeResponse().getData(rdpDataBuffer);
			getEncryptedHWID().getData(rdpDataBuffer);
			rdpDataBuffer.write(getMACData());
		} catch(Exception e) {
			out(e);
		}
	}

	@Override
    public int getMessageType() {
		return 21;
	}

	public byte[] getMACData() {
		return macData;
	}

	public void setMACData(byte[] macData) {
		this.macData = macData;
	}

	public LicensingBinaryBlob getEncryptedPlatformChallengeResponse() {
		if(encryptedPlatformChallengeResponse == null) {
			encryptedPlatformChallengeResponse = new com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob(getRDPSession());
			encryptedPlatformChallengeResponse.setWBlobType(9);
		}
		
		return encryptedPlatformChallengeResponse;
	}

	public LicensingBinaryBlob getEncryptedHWID() {
		if(encryptedHWID == null) {
			encryptedHWID = new com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob(getRDPSession());
			encryptedHWID.setWBlobType(9);
		}
		
		return encryptedHWID;
	}

	public ServerPlatformChallenge getServerPlatformChallenge() {
		return serverPlatformChallenge;
	}

	public void setServerPlatformChallenge(ServerPlatformChallenge serverPlatformChallenge) {
		this.serverPlatformChallenge = serverPlatformChallenge;
	}

	@Override
	public void setData(byte[] array, Counter counter) {
	}
}
