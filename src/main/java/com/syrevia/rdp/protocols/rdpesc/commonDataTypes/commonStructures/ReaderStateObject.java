/*
 * Serializes a reader state as a name plus common state. The record phase writes the name's
 * referent ID and then the common record fields, and the buffer phase writes the terminated name
 * and then the common buffer data. Subclasses choose the charset and terminator, and the
 * terminator's length is taken as the byte width of one character when parsing.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.ReaderState;

public abstract class ReaderStateObject extends CommonStructuresObject
{
	String szReader = "";
	ReaderState_Common_Call common = null;
	int szReaderReferentID = -1;

	public abstract String getCharset();
	public abstract byte[] getNullTerminated();

	public ReaderStateObject(RDPSession rdpSession) 
	{
		super(rdpSession);
	}

	@Override
	public void getRecordData(RDPDataBuffer rdpDataBuffer) 
	{
		try 
		{
			rdpDataBuffer.write(getBytes32(getSzReaderReferentID(),true));
			getCommon().getRecordData(rdpDataBuffer);		
		} 
		catch (Exception e) {out(e);}
	}

	@Override
	public void getBufferData(RDPDataBuffer rdpDataBuffer) 
	{
		try 
		{
			// Trimming drops whitespace or terminators already at the ends of the name, so only
			// the one appended below ends it.
			byte[] szBuff = getSzReader().trim().getBytes(getCharset());
			
			
			xdrWriteBytes(rdpDataBuffer, arraycopy(szBuff, getNullTerminated()));
			getCommon().getBufferData(rdpDataBuffer);		
		} 
		catch (Exception e) {out(e);}
	}

	@Override
	public void setRecordData(byte[] data, Counter t) 
	{
		try 
		{
			setSzReaderReferentID(getBytes32(data, t, true));
			getCommon().setRecordData(data, t);		
		} catch (Exception e) {out(e);}
	}

	@Override
	public void setBufferData(byte[] data, Counter t)
	{
		try
		{
			ReaderState_Common_Call common = getCommon();
			t.plusCounter(8);  // skip the 8 bytes preceding the character count
			int count = getBytes32(data, t, true);
			int charLength = getNullTerminated().length;
			// The upper bound keeps size within the array's length, so count * charLength cannot
			// overflow an int and a corrupt count fails before any copy.
			if(count < 0 || count > data.length / charLength)
				throw new IllegalArgumentException("Invalid reader name length: " + count);
			// For example, 5 UTF-16 characters (terminator included) give 10 bytes, padded to 12.
			int size = count * charLength;
			// String.trim removes characters at or below U+0020, which includes the null
			// terminator, so the stored name ends at its last visible character.
			setSzReader(new String(copyOfRange(data, t, size) , getCharset()).trim());
			// The outer % 4 keeps an already aligned size from gaining four bytes: size 8 gives (4
			// - 0) % 4 = 0, while size 7 gives 1.
			t.plusCounter((4 - size % 4) % 4);
			// Common state data follows the name, so it must be read after the padding is
			// skipped.
			common.setBufferData(data, t);
			
			// The comparison works because the name was trimmed of its terminator above.
			if(getSzReader().equals("\\\\?PnP?\\Notification")) 
			{
				// PnP notification pseudo-reader: set bit 0x1 in its current state
				ReaderState aDwCurrentState = common.getDwCurrentState();
				aDwCurrentState.setState(aDwCurrentState.getState() | 1);
			}
		}		
		catch (Exception e) {out(e);}
	}

	public String getSzReader()
	{
		return szReader;
	}

	public void setSzReader(String szReader)
	{
		this.szReader = szReader;
	}

	public ReaderState_Common_Call getCommon()
	{
		// Created lazily. The same instance is filled by both parse steps and later adjusted by
		// the notification check.
		if(common == null) common = new ReaderState_Common_Call(getRDPSession());
		return common;
	}

	public int getSzReaderReferentID()
	{
		return szReaderReferentID;
	}

	public void setSzReaderReferentID(int szReaderReferentID)
	{
		this.szReaderReferentID = szReaderReferentID;
	}

	@Override
	public String toString()
	{
		return 		
		"SzReader="				+ getSzReader()						+"\r\n"	+
		"Common:"	 			+"\r\n"	+getCommon()				+"\r\n"	+
		"SzReaderReferentID="	+getSzReaderReferentID()			;
	}
	
	
}
