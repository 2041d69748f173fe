/*
 * Server capability request, parsed and written with the same capability list as CoreCapability
 * under its own packet id.
 */
package com.syrevia.rdp.protocols.rdpefs.initializationMessages;

import com.syrevia.rdp.RDPSession;

public class ServerCoreCapabilityRequest extends CoreCapability
{
	public ServerCoreCapabilityRequest(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	@Override
	public int getInitPacketId()
	{
		return 21328;//0x5350
	}
}
