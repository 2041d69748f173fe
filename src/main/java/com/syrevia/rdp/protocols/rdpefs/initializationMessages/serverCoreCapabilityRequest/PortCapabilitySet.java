/*
 * Capability entry of type 3 with an empty body: getCapabilityData writes nothing and setData
 * reads nothing.
 */
package com.syrevia.rdp.protocols.rdpefs.initializationMessages.serverCoreCapabilityRequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.capabilityHeader.CapabilityMessage;

public class PortCapabilitySet extends CapabilityMessage
{

	@Override
	public int getInitCapabilityType() 
	{
		return 3;
	}
	
	public PortCapabilitySet(RDPSession rdpSession) 
	{
		super(rdpSession);
	}

	@Override
	public void getCapabilityData(RDPDataBuffer rDPDataBuffer)
	{
		
	}

	/**
	 * Leaves the counter where it was, so any following data is read from the same position.
	 */
	@Override
	public void setData(byte[] btArrData, Counter counter) 
	{
		
	}
}
