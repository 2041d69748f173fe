/*
 * Decodes a card-handle request that adds one 32-bit disposition value after the inherited handle
 * fields, and appends that value to toString.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class HCardAndDisposition_Call extends TSServerGeneratedStructureHCardObject
{
	int dwDisposition = 0;
	
	public HCardAndDisposition_Call(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	public void setRecordData(byte[] data, Counter offsetInit)
	{
		super.setRecordData(data, offsetInit);
		try 
		{
			// Read after super.setRecordData so it comes after the handle fields at the counter;
			// if the read fails, the disposition stays 0.
			setDwDisposition(getBytes32(data, offsetInit, true));
		} catch (Exception e)
		{
			out(e);
		}
	}
	public int getDwDisposition()
	{
		return dwDisposition;
	}

	public void setDwDisposition(int dwDisposition)
	{
		this.dwDisposition = dwDisposition;
	}
	public String toString()
	{
		return super.toString()+"\r\nDwDisposition="+getDwDisposition();
	}

}
