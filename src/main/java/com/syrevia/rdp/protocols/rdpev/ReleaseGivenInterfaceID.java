package com.syrevia.rdp.protocols.rdpev;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

/*
Releases the interface identifier that has been given by the client.

SHARED_MSG_HEADER (16 bytes): This is a generic header used for all interfaces.

The SHARED_MSG_HEADER for this packet MUST be set to:

InterfaceId: The client defined identifier that the server wants to release.

Mask: This field is bitmask associated with the interface identifier.

MessageId: This field is the identifier for this message. The MessageId field MUST be set to 0xFFFFFFFE.

FunctionId: This MUST be set to NULL.

The fixed message size MUST be 16.

*/

public class ReleaseGivenInterfaceID extends SharedMessageHeaderObject
{
	
	/**
	 * A header-only message of 16 bytes.
	 */
	public ReleaseGivenInterfaceID(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	@Override
	public int getInterfaceValue()
	{
		return 0;
	}
	
	@Override
	public int getMask()
	{
		return 0;
	}
	
	@Override
	public  int getFunctionId()
	{
		// RIMCALL_RELEASE, as in the interface release message.
		return 0x00000001;
	}

	
	/**
	 * Empty, so any header bytes are left for the caller to consume.
	 */
	public void setData(byte[] bb,Counter counter) 
	{
	}
}
