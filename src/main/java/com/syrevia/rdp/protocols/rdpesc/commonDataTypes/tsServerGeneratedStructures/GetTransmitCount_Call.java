/*
 * Transmit-count request for a card handle that holds only what
 * TSServerGeneratedStructureHCardObject decodes.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;

public class GetTransmitCount_Call extends TSServerGeneratedStructureHCardObject
{
	public GetTransmitCount_Call(RDPSession rdpSession)
	{
		super(rdpSession);
	}
}
