/*
 * Uses the ReaderState_Object layout unchanged, adding no fields or behavior.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures;

import com.syrevia.rdp.RDPSession;

public class ReaderState_Return extends ReaderState_Object
{

	public ReaderState_Return(RDPSession rdpSession)
	{
		super(rdpSession);
	}

}
