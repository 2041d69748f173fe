/*
 * Decodes an attribute-read request for a card handle. After the inherited handle fields it reads,
 * each as a 32-bit value, the attribute id, a null-buffer flag and a requested length. It does not
 * override setBufferData, so buffer decoding is whatever the handle base class does.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class GetAttrib_Call extends TSServerGeneratedStructureHCardObject
{
	int dwAttrId = 0;
	boolean fpbAttrIsNULL = false;
	int cbAttrLen = 0;
	
	public GetAttrib_Call(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	public void setRecordData(byte[] data, Counter offsetInit)
	{
		super.setRecordData(data, offsetInit);
		try 
		{
			setDwAttrId(getBytes32(data, offsetInit, true));
			// Nonzero means true. The flag must be read between the id and cbAttrLen, because
			// swapping the reads would shift every later field.
			setFpbAttrIsNULL(getBytes32(data, offsetInit, true)!=0);
			setCbAttrLen(getBytes32(data, offsetInit, true));
		} catch (Exception e)
		{
			out(e);
		}
	}
	public int getDwAttrId()
	{
		return dwAttrId;
	}
	public void setDwAttrId(int dwAttrId)
	{
		this.dwAttrId = dwAttrId;
	}
	public boolean isFpbAttrIsNULL()
	{
		return fpbAttrIsNULL;
	}
	public void setFpbAttrIsNULL(boolean fpbAttrIsNULL)
	{
		this.fpbAttrIsNULL = fpbAttrIsNULL;
	}
	public int getCbAttrLen()
	{
		return cbAttrLen;
	}
	public void setCbAttrLen(int cbAttrLen)
	{
		this.cbAttrLen = cbAttrLen;
	}
}
