/*
 * Client reply to the announce message, using the inherited version and client id body under its
 * own packet id.
 */
package com.syrevia.rdp.protocols.rdpefs.initializationMessages;

import com.syrevia.rdp.RDPSession;

public class ClientAnnounceReply extends Announce
{
	public ClientAnnounceReply(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	@Override
	public int getInitPacketId()
	{
		return 17219;//0x4343
	}

}
