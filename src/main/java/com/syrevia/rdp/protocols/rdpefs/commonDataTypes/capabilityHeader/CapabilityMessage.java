/*
 * Base for capability entries written as a capability header followed by a body. getData first has
 * the subclass write the body into a temporary buffer so its size is known. It then fills the
 * lazily created header with the subclass type and a length that counts the body plus the header,
 * and writes the header and then the body. Exceptions are passed to out.
 */
package com.syrevia.rdp.protocols.rdpefs.commonDataTypes.capabilityHeader;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.CapabilityHeader;

public abstract class CapabilityMessage extends RDPData
{
	CapabilityHeader capabilityHeader = null;

	public CapabilityMessage(RDPSession rdpSession) {
		super(rdpSession);
	}

	public abstract void getCapabilityData(RDPDataBuffer dataOUT);
	
	public abstract int getInitCapabilityType();
	
	@Override
	public void getData(RDPDataBuffer dataOUT) 
	{
		try
		{
			RDPDataBuffer bufferCapability = createDataBuffer();
			getCapabilityData(bufferCapability);
			byte [] data = bufferCapability.toByteArray();
			bufferCapability.close();
			
			CapabilityHeader capabilityHeaderTMP = getCapabilityHeader();
			capabilityHeaderTMP.setCapabilityType(getInitCapabilityType());
			// The extra 8 covers the header itself, so a 4-byte body yields a length of 12.
			capabilityHeaderTMP.setCapabilityLength(data.length+8);
			
			dataOUT.write(capabilityHeaderTMP.getData());
			dataOUT.write(data);
		}
		catch(Exception ex)
		{
			out(ex);
		}
	}

	public CapabilityHeader getCapabilityHeader() 
	{
		if(capabilityHeader==null) capabilityHeader = new CapabilityHeader(getRDPSession());
		return capabilityHeader;
	}

	public void setCapabilityHeader(CapabilityHeader capabilityHeader) 
	{
		this.capabilityHeader = capabilityHeader;
	}

	@Override
	public String toString() 
	{
		return "Capability Header: "+getCapabilityHeader().toString();
	}	
	
	
}
