package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

/**
 * There is no reply data for a FSCTL_SIS_COPYFILE request.
 */
public class FSCTL_SIS_COPYFILEReply extends FSCTLObjectEmpty {

	/**
	 * Empty reply; the session is only passed to the base class and nothing is read or written
	 * here.
	 */
	public FSCTL_SIS_COPYFILEReply(RDPSession session){

		super(session);
	}
}
