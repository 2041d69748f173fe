/*
 * Server announce message, using the inherited version and client id body under its own packet id.
 */
package com.syrevia.rdp.protocols.rdpefs.initializationMessages;

import com.syrevia.rdp.RDPSession;

public class ServerAnnounceRequest extends Announce
{
	public ServerAnnounceRequest(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	@Override
	public int getInitPacketId()
	{
		return 18798;//0x496E
	}
}
