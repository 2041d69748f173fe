/*
 * Builds the client license information message for sending: the base class first writes its
 * key-exchange, platform, random and pre-master fields, and then this class appends a license-info
 * blob, an encrypted hardware ID blob and a MAC byte array. Each getter creates its blob on first
 * access and caches it, so callers fill the blobs through the getters before getData runs.
 */
package com.syrevia.rdp.protocols.rdpele.licensingPDU;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob;

public class ClientLicenseInformation extends ClientLicenseObject {

	LicensingBinaryBlob licenseInfo = null;
	LicensingBinaryBlob encryptedHWID = null;
	/**
	 * Holds the shared default constant until setMACData replaces it, and getData writes it as-is
	 * after both blobs.
	 */
	byte[] macData = BYTES_NULL_TERMINATED_16_128BITS;

	public ClientLicenseInformation(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		// The base fields must come first because every write appends to the same buffer in wire
		// order.
		super.getData(rdpDataBuffer);
		try {
			getLicenseInfo().getData(rdpDataBuffer);
			getEncryptedHWID().getData(rdpDataBuffer);
			rdpDataBuffer.write(getMACData());
		} catch(Exception e) {
			out(e);
		}
	}

	@Override
    public int getMessageType() {
		return 18;
	}

	public byte[] getMACData() {
		return macData;
	}

	public void setMACData(byte[] macData) {
		this.macData = macData;
	}

	public LicensingBinaryBlob getLicenseInfo() {
		if(licenseInfo == null) {
			licenseInfo = new com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob(getRDPSession());
			licenseInfo.setWBlobType(1);
		}
		
		return licenseInfo;
	}

	public LicensingBinaryBlob getEncryptedHWID() {
		if(encryptedHWID == null) {
			encryptedHWID = new com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob(getRDPSession());
			encryptedHWID.setWBlobType(1);
		}
		
		return encryptedHWID;
	}
}
