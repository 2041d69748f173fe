package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

/**
 * There is no request data for a FSCTL_WRITE_USN_CLOSE_RECORD request.
 */
public class FSCTL_WRITE_USN_CLOSE_RECORDRequest extends FSCTLObjectEmpty {

	public FSCTL_WRITE_USN_CLOSE_RECORDRequest(RDPSession session){

		super(session);
	}
}
