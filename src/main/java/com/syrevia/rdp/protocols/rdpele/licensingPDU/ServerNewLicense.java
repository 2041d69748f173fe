/*
 * Server license message that reuses all of ServerLicense's parsing and decryption and only
 * reports message type 3.
 */
package com.syrevia.rdp.protocols.rdpele.licensingPDU;

import com.syrevia.rdp.RDPSession;

public class ServerNewLicense extends ServerLicense {
	
	public ServerNewLicense(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
    public int getMessageType() {
		return 3;
	}
}
