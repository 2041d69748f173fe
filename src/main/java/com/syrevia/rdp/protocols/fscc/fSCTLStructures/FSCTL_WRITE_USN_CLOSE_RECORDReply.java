package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

/**
 * There is no reply data for a FSCTL_WRITE_USN_CLOSE_RECORD request.
 */
public class FSCTL_WRITE_USN_CLOSE_RECORDReply extends FSCTLObjectEmpty {

	public FSCTL_WRITE_USN_CLOSE_RECORDReply(RDPSession session){

		super(session);
	}
}
