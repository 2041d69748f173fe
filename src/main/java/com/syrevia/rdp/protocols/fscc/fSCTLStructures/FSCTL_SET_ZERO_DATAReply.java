package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

/**
 * There is no reply data for a FSCTL_SET_ZERO_DATA request.
 */
public class FSCTL_SET_ZERO_DATAReply extends FSCTLObjectEmpty {

	/**
	 * Empty reply; the session is only passed to the base class and nothing is read or written
	 * here.
	 */
	public FSCTL_SET_ZERO_DATAReply(RDPSession session){

		super(session);
	}
}
