package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

/**
 * There is no reply data for a FSCTL_SET_ZERO_ON_DEALLOCATION request.
 */
public class FSCTL_SET_ZERO_ON_DEALLOCATIONReply extends FSCTLObjectEmpty {

	/**
	 * Empty reply; this type adds no fields beyond its base class.
	 */
	public FSCTL_SET_ZERO_ON_DEALLOCATIONReply(RDPSession session){

		super(session);
	}
}
