/*
 * A control PDU whose action starts at 0x0004 through the getInitAction override.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientControlPDUCooperate;

import com.syrevia.rdp.RDPSession;

public class ClientControlPDUCooperate extends ControlPDUData {

	
	public ClientControlPDUCooperate(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getInitAction(){
		return 0x0004;
	}
}
