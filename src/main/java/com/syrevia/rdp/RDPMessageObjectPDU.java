/*
 * Gives every PDU message a TPKT header, created on first use and then reused for both reading and
 * writing.
 */
package com.syrevia.rdp;

import com.syrevia.rdp.interfaces.RDPMessageHeader;
import com.syrevia.rdp.protocols.t123.TPKTHeader;

public abstract class RDPMessageObjectPDU extends RDPMessageObject {

	TPKTHeader tpktHeader = null;
	
	public RDPMessageObjectPDU(RDPSession rdpSession) {
		super(rdpSession);
	}

	public RDPMessageHeader getRDPMessageHeader() {
		if (tpktHeader == null) {
			tpktHeader = new TPKTHeader(getRDPSession());
		}
		return tpktHeader;
	}

}
