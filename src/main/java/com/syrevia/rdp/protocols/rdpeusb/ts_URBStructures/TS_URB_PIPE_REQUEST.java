/*
 * Represents a URB whose whole body is the inherited 32-bit pipe handle, with no fields of its
 * own.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.rdp.RDPSession;

public class TS_URB_PIPE_REQUEST extends TS_URB_HEADERPipeHandleObject {
	public TS_URB_PIPE_REQUEST(RDPSession rdpSession) {
		super(rdpSession);
	}

}
