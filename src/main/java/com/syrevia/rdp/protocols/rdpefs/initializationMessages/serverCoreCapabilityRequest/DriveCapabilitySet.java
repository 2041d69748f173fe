/*
 * Capability entry of type 4 whose body is empty both ways: nothing is written when serializing
 * and nothing is read when parsing.
 */
package com.syrevia.rdp.protocols.rdpefs.initializationMessages.serverCoreCapabilityRequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.capabilityHeader.CapabilityMessage;

public class DriveCapabilitySet extends CapabilityMessage
{
	@Override
	public int getInitCapabilityType() 
	{
		return 4;
	}

	@Override
	public void getCapabilityData(RDPDataBuffer rDPDataBuffer)
	{
		
	}

	/**
	 * Leaves the counter untouched, so the next data is read from the same position.
	 */
	@Override
	public void setData(byte[] btArrData, Counter counter) 
	{
		
	}
	
	public DriveCapabilitySet(RDPSession rdpSession) 
	{
		super(rdpSession);
	}
}
