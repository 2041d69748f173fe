/*
 * A licensing binary blob whose initial blob type, returned by getInitWBlobType, is the scope
 * type; ScopeList creates one per entry.
 */
package com.syrevia.rdp.protocols.rdpele.licensingPDU.serverLicenseRequest.scopeList;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob;

public class Scope extends LicensingBinaryBlob{
	public Scope(RDPSession session) {
		super(session);
	}

	@Override
	public int getInitWBlobType() {
		return 0x000E; //BB_SCOPE_BLOB 0x000E
	}
}
