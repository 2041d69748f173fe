/*
 * Capability entry of type 2 with no body of its own: neither method touches the buffer or the
 * incoming bytes.
 */
package com.syrevia.rdp.protocols.rdpefs.initializationMessages.serverCoreCapabilityRequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.capabilityHeader.CapabilityMessage;

public class PrinterCapabilitySet extends CapabilityMessage
{
	@Override
	public int getInitCapabilityType() 
	{
		return 2;
	}

	@Override
	public void getCapabilityData(RDPDataBuffer rDPDataBuffer)
	{
		
	}

	/**
	 * Consumes no input, so the counter is not advanced.
	 */
	@Override
	public void setData(byte[] btArrData, Counter counter) 
	{
		
	}

	public PrinterCapabilitySet(RDPSession rdpSession) 
	{
		super(rdpSession);
	}
}
