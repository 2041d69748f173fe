/*
 * Common base for licensing messages that adds to RDPData an abstract message type, which each
 * concrete message returns as a constant.
 */
package com.syrevia.rdp.protocols.rdpele.licensingPDU;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;

public abstract class LicensingMessage extends RDPData {
	
	public LicensingMessage(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	public abstract int getMessageType();

}
