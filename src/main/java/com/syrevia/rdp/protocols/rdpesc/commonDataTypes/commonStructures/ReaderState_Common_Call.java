/*
 * Uses the ReaderState_Object layout unchanged; ReaderStateObject creates one for the state part
 * of each reader entry.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures;

import com.syrevia.rdp.RDPSession;

public class ReaderState_Common_Call extends ReaderState_Object
{

	public ReaderState_Common_Call(RDPSession rdpSession)
	{
		super(rdpSession);
	}
}
