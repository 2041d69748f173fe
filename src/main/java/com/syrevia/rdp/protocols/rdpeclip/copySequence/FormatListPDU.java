/*
 * Represents the format list clipboard message (type 0x2), whose body is a FormatNamesObject.
 * getClipboardData hands the writing to that object. setData always parses incoming bytes as
 * ShortFormatNames and replaces any list held before, whatever type that list had. getFormatIds
 * returns the parsed IDs in the order they appeared.
 */
package com.syrevia.rdp.protocols.rdpeclip.copySequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeclip.ClipboardPDUHeaderObject;
import com.syrevia.rdp.protocols.rdpeclip.copySequence.formatListPDU.FormatNamesObject;
import com.syrevia.rdp.protocols.rdpeclip.copySequence.formatListPDU.ShortFormatNames;

public class FormatListPDU extends ClipboardPDUHeaderObject
{
	FormatNamesObject formatListData = null; 
	
	int generalFlags = 0;
	
	public FormatListPDU(RDPSession client) {
		super(client);
	} 

	@Override
	public void getClipboardData(RDPDataBuffer buffer) 
	{
		try
		{
			// If no list was ever set, this call throws and out receives the exception, so the
			// message carries an empty body.
			getFormatListData().getData(buffer);
		}
		catch(Exception e)
		{
			out(e);
		}
	}
	

	@Override
	public int getMsgType() {
		return 0x2;
	}
	
	@Override
	public void setData(byte[] data, Counter counter)
	{
		// Only the body is parsed here, so the counter must already be past the header. The list
		// is read up to the end of data.
		try
		{
			setFormatListData(new ShortFormatNames(getRDPSession()));
			getFormatListData().setData(data, counter);
		}
		catch(Exception e)
		{
			out(e);
		}
	}

	/**
	 * Returns an empty array when no list is set or reading it fails.
	 */
	public int[] getFormatIds()
	{
		try
		{
			return getFormatListData().getFormatIds();
		}
		catch(Exception e)
		{
			out(e);
		}
		return new int[0];
	}
	
	public FormatNamesObject getFormatListData() {
		return formatListData;
	}

	public void setFormatListData(FormatNamesObject formatListData) {
		this.formatListData = formatListData;
	}

	public int getGeneralFlags() {
		return generalFlags;
	}

	public void setGeneralFlags(int generalFlags) {
		this.generalFlags = generalFlags;
	}
	
	public String toString()
	{
		return getFormatListData().toString();
	}
}
