/*
 * Models a context as a length and referent ID in the record phase, with the context bytes
 * following in the buffer phase only when both are positive.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class REDIR_SCARDCONTEXT extends CommonStructuresObject
{
	int cbContext = 0;
	byte[] pbContext = BYTES_NULL;
	/**
	 * -1 marks no referent, which makes both buffer methods skip the context bytes.
	 */
	int contextReferentID = -1 ;
	
	

	

	public REDIR_SCARDCONTEXT(RDPSession rdpSession) 
	{
		super(rdpSession);		
	}

	@Override
	public void getRecordData(RDPDataBuffer rdpDataBuffer) 
	{
		try {
			byte[] pbcontext = getPbContext();
			// cbContext is refreshed from the bytes here, so getBufferData, which getData runs
			// after this, sees a length matching pbContext. For example, a 4-byte pbContext with
			// referent ID 1 writes 4 and 1, then the 4 bytes.
			setCbContext(pbcontext.length);
			rdpDataBuffer.write(getBytes32(pbcontext.length, true));
			rdpDataBuffer.write(getBytes32(getContextReferentID(), true));		
		} catch (Exception e) {out(e); }
	}

	@Override
	public void getBufferData(RDPDataBuffer rdpDataBuffer) 
	{
		try {
			if(getContextReferentID() > 0 && getCbContext() > 0)			xdrWriteBytes(rdpDataBuffer, getPbContext());
		} catch (Exception e) {out(e);}
		
	}

	@Override
	public void setRecordData(byte[] data,Counter t) 
	{
		try {
			setCbContext(getBytes32(data, t, true));				
			setContextReferentID(getBytes32(data, t, true));
		} catch (Exception e) {out(e);}		
		
	}

	@Override
	public void setBufferData(byte[] data, Counter t) 
	{
		try 
		{
			// Both values come from setRecordData, so it must run first. With a zero length or a
			// non-positive ID, pbContext keeps its previous value.
			if(getContextReferentID() > 0 && getCbContext() > 0) setPbContext(xdrReadBytes(data, t));		
		} 
		catch (Exception e) {out(e);}
	}

	
	public int getContext()
	{
		try 
		{
			byte[] buff = getPbContext();
			// Only a 4-byte context converts. Any other length, or an exception, yields 0, which
			// is also what a real zero context returns.
			if(buff.length != 4 ) return 0;
			return getBytes32(buff, createCounter(),true);
		} 
		catch (Exception e) {out(e);}
		return 0;
	}
	public int getCbContext() {
		return cbContext;
	}

	public void setCbContext(int cbContext) {
		this.cbContext = cbContext;
	}

	public byte[] getPbContext() {
		return pbContext;
	}

	public void setPbContext(byte[] pbContext) {
		this.pbContext = pbContext;
	}

	public int getContextReferentID() {
		return contextReferentID;
	}

	public void setContextReferentID(int contextReferentID) {
		this.contextReferentID = contextReferentID;
	}
	
	@Override
	public String toString()
	{
		return
		"CbContext="			+getCbContext()				+", \r\n"+
		"PbContext\r\n" 		+byteToNumber(getPbContext())+"\r\n"+
		"ContextReferentID="	+getContextReferentID()		;		
	}
}
