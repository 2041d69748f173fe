package com.syrevia.rdp.protocols.rdpev;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

/*
This message is used to InterfaceQueryInterface method of the interface manipulation interface from server to client. 
This message is independent of the interface identifier.

SHARED_MSG_HEADER (16 bytes): A SHARED_MSG_HEADER. 

The InterfaceID of the header message can be any interface identifier. 
The MessageId field MUST be set to 0x00000004. The fixed message size MUST be 16.

*/

public class QueryForNewInterface extends SharedMessageHeaderObject
{
	
	/**
	 * A header-only message of 16 bytes.
	 */
	public QueryForNewInterface(RDPSession rdpSession)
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
		// RIMCALL_QUERYINTERFACE, as in the interface query request.
		return 0x00000002;
	}

	
	/**
	 * Empty, so the counter is not advanced and no header fields are filled by this call.
	 */
	public void setData(byte[] bb,Counter counter) 
	{
	}
}
