/*
 * Shared base for client licensing messages that carry a key-exchange algorithm value, a platform
 * ID, a client random and an encrypted pre-master secret blob. getData writes these four fields in
 * that order, and each subclass calls it before appending its own fields. setData parses nothing,
 * so instances are only built and written.
 */
package com.syrevia.rdp.protocols.rdpele.licensingPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob;
import com.syrevia.rdp.protocols.rdpele.productBehavior.PlatformId;

public abstract class ClientLicenseObject extends LicensingMessage {
	
	/**
	 * Starts at 1 and is the first field written, encoded through getBytes32.
	 */
	int preferredKeyExchangeAlg = 1;
	PlatformId platformId = null;
	byte[] clientRandom = BYTES_NULL_TERMINATED_32_256BITS;
	LicensingBinaryBlob encryptedPreMasterSecret = null;

	public ClientLicenseObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		// An exception stops the remaining writes and is passed to out, but any bytes already
		// written stay in the buffer.
		try {
			rdpDataBuffer.write(getBytes32(getPreferredKeyExchangeAlg(), true));
			getPlatformId().getData(rdpDataBuffer);
			rdpDataBuffer.write(getClientRandom());
			getEncryptedPreMasterSecret().getData(rdpDataBuffer);
		} catch(Exception e) {
			out(e);
		}
	}

	public int getPreferredKeyExchangeAlg() {
		return preferredKeyExchangeAlg;
	}

	public void setPreferredKeyExchangeAlg(int preferredKeyExchangeAlg) {
		this.preferredKeyExchangeAlg = preferredKeyExchangeAlg;
	}

	public PlatformId getPlatformId() {
		if(platformId == null) {
			platformId = new PlatformId(getRDPSession());
		}
		
		return platformId;
	}

	public byte[] getClientRandom() {
		return clientRandom;
	}

	public void setClientRandom(byte[] clientRandom) {
		this.clientRandom = clientRandom;
	}

	/**
	 * Created once with blob type 2 and then cached, so changes callers make to the returned blob
	 * are what getData writes.
	 */
	public LicensingBinaryBlob getEncryptedPreMasterSecret() {
		if(encryptedPreMasterSecret == null) {
			encryptedPreMasterSecret = new com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob(getRDPSession());
			encryptedPreMasterSecret.setWBlobType(2);
		}
		
		return encryptedPreMasterSecret;
	}

	@Override
	public void setData(byte[] array, Counter counter) {
	}

}
