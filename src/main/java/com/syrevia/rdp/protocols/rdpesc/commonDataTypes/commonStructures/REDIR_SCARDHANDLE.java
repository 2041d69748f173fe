/*
 * Extends the context layout with a handle. Each phase handles the inherited context first, then
 * the handle's length and referent ID in the record phase, or its bytes in the buffer phase.
 * Record fields for both the context and the handle therefore precede any buffer data.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class REDIR_SCARDHANDLE extends ContextObject
{
	int cbHandle = 0;
	byte[] pbHandle = BYTES_NULL;
	
	int handleReferentID = -1;

	public REDIR_SCARDHANDLE(RDPSession rdpSession)
	{
		super(rdpSession);
		
	}

	@Override
	public void getRecordData(RDPDataBuffer rdpDataBuffer)
	{
		super.getRecordData(rdpDataBuffer);
		try {
				byte[] pbHandle = getPbHandle();
				// Refreshing cbHandle from the array keeps the length checked by getBufferData
				// equal to the bytes it writes.
				setCbHandle(pbHandle.length);
				rdpDataBuffer.write(getBytes32(pbHandle.length, true));
				rdpDataBuffer.write(getBytes32(getHandleReferentID(), true));
		} 
		catch (Exception e) {out(e);}		
	}

	@Override
	public void getBufferData(RDPDataBuffer rdpDataBuffer) 
	{
		super.getBufferData(rdpDataBuffer);
		try
		{
			// Skipped when the referent ID is the default -1 or 0, or when the handle is empty.
			if(getHandleReferentID() > 0 && getCbHandle() > 0)xdrWriteBytes(rdpDataBuffer, getPbHandle());
		} 
		catch (Exception e) {out(e);}
	}

	@Override
	public void setRecordData(byte[] data, Counter t) 
	{
		super.setRecordData(data, t);
		try {
			int aCbHandle = getBytes32(data, t, true);
			setCbHandle(aCbHandle);						
			int aHandleReferentID = getBytes32(data, t, true);
			setHandleReferentID(aHandleReferentID);
		} 
		catch (Exception e) {out(e);}
		
	}

	@Override
	public void setBufferData(byte[] data, Counter t) 
	{	
		super.setBufferData(data, t);
		try {
			// Relies on cbHandle and handleReferentID having been read by setRecordData.
			if(getHandleReferentID()>0 && getCbHandle() > 0) setPbHandle(xdrReadBytes(data, t));			
		} catch (Exception e) {out(e);}
		
	}

	public int getHandleInt()
	{
		int res = 0;
		try {
			byte[] handle = getPbHandle();
			// A null handle returns 0 silently, and a handle that is not 4 bytes logs a warning
			// and also returns 0.
			if(handle != null)
			{
				if(handle.length == 4 ) res = getBytes32(handle, createCounter(),true);
				else outw("Bad handle. Length is "+handle.length);
			}
		} catch (Exception e) {out(e);}
		return res;
	}
	
	public int getCbHandle()
	{
		return cbHandle;
	}

	public void setCbHandle(int cbHandle)
	{
		this.cbHandle = cbHandle;
	}

	public byte[] getPbHandle()
	{
		return pbHandle;
	}

	public void setPbHandle(byte[] pbHandle)
	{
		this.pbHandle = pbHandle;
	}

	public int getHandleReferentID()
	{
		return handleReferentID;
	}

	public void setHandleReferentID(int handleReferentID)
	{
		this.handleReferentID = handleReferentID;
	}
	@Override
	public String toString()
	{
		// Includes the context so one dump shows both layers.
		return 
		"Context:"				+getContext().toString()	+","+					
		"CbHandle="				+getCbHandle()				+",\r\n"+					
		"PbHandle\r\n" 			+byteToNumber(getPbHandle())+",\r\n"+					
		"HandleReferentID="		+getHandleReferentID()		;							  
	}
}
