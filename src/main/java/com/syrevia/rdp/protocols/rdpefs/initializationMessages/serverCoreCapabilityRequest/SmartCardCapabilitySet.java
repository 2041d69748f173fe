/*
 * Capability entry of type 5 whose body is empty: serializing adds no data and parsing reads no
 * data.
 */
package com.syrevia.rdp.protocols.rdpefs.initializationMessages.serverCoreCapabilityRequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.capabilityHeader.CapabilityMessage;

public class SmartCardCapabilitySet extends CapabilityMessage
{
	@Override
	public int getInitCapabilityType() 
	{
		return 5;
	}

	@Override
	public void getCapabilityData(RDPDataBuffer rDPDataBuffer)
	{
		
	}

	/**
	 * Reads nothing, so the shared counter keeps its position for whatever is parsed next.
	 */
	@Override
	public void setData(byte[] btArrData, Counter counter) 
	{
		
	}

	public SmartCardCapabilitySet(RDPSession rdpSession) 
	{
		super(rdpSession);
	}
}
