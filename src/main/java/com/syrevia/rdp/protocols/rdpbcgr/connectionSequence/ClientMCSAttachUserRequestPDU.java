/*
 * Attach user request that adds no fields to what DomainMCSPDU writes; only its domain PDU type
 * number differs.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.x224.DomainMCSPDU;

public class ClientMCSAttachUserRequestPDU extends DomainMCSPDU {
	public ClientMCSAttachUserRequestPDU(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getInitDomainMCSPDUType() {
		return 10;
	}
	
}
