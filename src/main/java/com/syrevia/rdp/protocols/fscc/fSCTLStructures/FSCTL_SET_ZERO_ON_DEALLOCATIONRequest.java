package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

/**
 * There is no request data for a FSCTL_SET_ZERO_ON_DEALLOCATION request.
 */
public class FSCTL_SET_ZERO_ON_DEALLOCATIONRequest extends FSCTLObjectEmpty {

	/**
	 * Empty request; only the session is passed on and nothing is serialized.
	 */
	public FSCTL_SET_ZERO_ON_DEALLOCATIONRequest(RDPSession session){

		super(session);
	}
}
