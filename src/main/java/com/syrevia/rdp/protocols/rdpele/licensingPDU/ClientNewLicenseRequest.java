/*
 * Builds the client new-license request. The base class writes its four shared fields, and then
 * this class appends a user-name blob and a machine-name blob in that order. Each blob is created
 * lazily with its own blob type, so callers set the blob contents through the getters before
 * serialization.
 */
package com.syrevia.rdp.protocols.rdpele.licensingPDU;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob;

public class ClientNewLicenseRequest extends ClientLicenseObject {

	LicensingBinaryBlob clientUserName = null;
	LicensingBinaryBlob clientMachineName = null;
	
	public ClientNewLicenseRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		super.getData(rdpDataBuffer);
		// The base fields are already in the buffer at this point, so a failure in either name
		// blob leaves them written and skips the rest.
		try {
			getClientUserName().getData(rdpDataBuffer);
			getClientMachineName().getData(rdpDataBuffer);
		} catch(Exception e) {
			out(e);
		}
	}

	@Override
    public int getMessageType() {
		return 19;
	}

	public LicensingBinaryBlob getClientUserName() {
		if(clientUserName == null) {
			clientUserName = new com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob(getRDPSession());
			clientUserName.setWBlobType(15);
		}
		
		return clientUserName;
	}

	public LicensingBinaryBlob getClientMachineName() {
		if(clientMachineName == null) {
			clientMachineName = new com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob(getRDPSession());
			clientMachineName.setWBlobType(16);
		}
		
		return clientMachineName;
	}
}
