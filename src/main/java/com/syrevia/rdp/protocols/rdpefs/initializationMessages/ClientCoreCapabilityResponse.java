/*
 * Client capability response, sending and reading the same capability list as CoreCapability under
 * its own packet id.
 */
package com.syrevia.rdp.protocols.rdpefs.initializationMessages;

import com.syrevia.rdp.RDPSession;

public class ClientCoreCapabilityResponse extends CoreCapability
{
	public ClientCoreCapabilityResponse(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	@Override
	public int getInitPacketId()
	{
		return 17232;//0x4350
	}
}
