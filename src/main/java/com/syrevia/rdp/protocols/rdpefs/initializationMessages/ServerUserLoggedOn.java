/*
 * A message with the same component id as ServerDeviceAnnounceResponse but its own packet id,
 * carrying no fields.
 */
package com.syrevia.rdp.protocols.rdpefs.initializationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.SharedHeaderObject;

public class ServerUserLoggedOn extends SharedHeaderObject
{

	@Override
	public int getInitComponent() 
	{
		return 17522;
	}

	@Override
	public int getInitPacketId() 
	{
		return 21836;
	}
	
	public ServerUserLoggedOn(RDPSession rdpSession) 
	{
		super(rdpSession);
	}

	/**
	 * Reads nothing, so the counter is not moved.
	 */
	@Override
	public void setData(byte[] btArrData, Counter counter) 
	{
		
	}
}
