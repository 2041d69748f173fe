/*
 * Server license message that shares ServerLicense's parsing and RC4 decryption and differs only
 * by reporting message type 4.
 */
package com.syrevia.rdp.protocols.rdpele.licensingPDU;

import com.syrevia.rdp.RDPSession;

public class ServerUpgradeLicense extends ServerLicense {
	
	public ServerUpgradeLicense(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
    public int getMessageType() {
		return 4;
	}
}
