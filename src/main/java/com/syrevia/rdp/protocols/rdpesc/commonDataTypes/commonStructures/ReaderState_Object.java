/*
 * Holds the fixed part of a reader state: current and event state values, followed by an ATR
 * length and a 36-byte ATR array, all in the record phase. The buffer phase writes and reads
 * nothing.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.ReaderState;

public class ReaderState_Object extends CommonStructuresObject
{
	ReaderState dwCurrentState = null;
	ReaderState dwEventState = null;
	/**
	 * Written as stored rather than computed from rgbAtr, so the caller must keep it in step with
	 * the array.
	 */
	int cbAtr = 0;
	byte[] rgbAtr = BYTES_NULL;
	
	

	public ReaderState_Object(RDPSession rdpSession) 
	{
		super(rdpSession);
	}

	@Override
	public void getRecordData(RDPDataBuffer rdpDataBuffer) 
	{
		try {
			getDwCurrentState().getData(rdpDataBuffer);
			getDwEventState().getData(rdpDataBuffer);
			rdpDataBuffer.write(getBytes32(getCbAtr(), true));
			// The 36 must match the 36 read back in setRecordData to keep later fields aligned.
			rdpDataBuffer.write(getBytesBySyze(getRgbAtr(), 36));
		} catch (Exception e) {out(e);}
	}

	@Override
	public void getBufferData(RDPDataBuffer rdpDataBuffer) 
	{
		/// Nothing
	}

	@Override
	public void setRecordData(byte[] data, Counter t) 
	{
		try
		{
			// Fields are parsed in the same order getRecordData writes them.
			getDwCurrentState().setData(data, t);
			getDwEventState().setData(data, t);
			setCbAtr(getBytes32(data, t, true));
			setRgbAtr(copyOfRange(data, t, 36));
		} 
		catch (Exception e) {out(e);}
	}

	@Override
	public void setBufferData(byte[] data, Counter t) 
	{
		// Nothing
	}

	public ReaderState getDwCurrentState()
	{
		// Lazily created, so a parse can fill the state in place.
		if(dwCurrentState == null)dwCurrentState = new ReaderState(getRDPSession());
		return dwCurrentState;
	}

	public ReaderState getDwEventState()
	{
		if(dwEventState == null) dwEventState = new ReaderState(getRDPSession());
		return dwEventState;
	}

	public int getCbAtr()
	{
		return cbAtr;
	}

	public void setCbAtr(int cbAtr)
	{
		this.cbAtr = cbAtr;
	}

	public byte[] getRgbAtr()
	{
		return rgbAtr;
	}

	public void setRgbAtr(byte[] rgbAtr) {
		this.rgbAtr = rgbAtr;
	}

	@Override
	public String toString()
	{
		return 
		"DwCurrentState:\r\n"	+getDwCurrentState()					+"\r\n"+
		"DwEventState:\r\n"		+getDwEventState()						+"\r\n"+
		"CbAtr="				+getCbAtr()								+"\r\n"+
		"RgbAtr:\r\n"			+byteToNumber(getRgbAtr())				;   
	}

}
