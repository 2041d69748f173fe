/*
 * Holds a list of long format name entries. setData keeps creating LongFormatName objects, each
 * reading its own fields from the shared counter, until the counter reaches the end of data.
 * getData writes the entries back to back in list order with no count or separator, so only the
 * enclosing length marks where the list ends.
 */
package com.syrevia.rdp.protocols.rdpeclip.copySequence.formatListPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeclip.copySequence.formatListPDU.longFormatNames.LongFormatName;

import java.util.LinkedList;

public class LongFormatNames extends FormatNamesObject
{
	LinkedList<LongFormatName> longFormatNames = null;

	public LongFormatNames(RDPSession client) {
		super(client);
	} 

	@Override
	public void getData(RDPDataBuffer buffer) 
	{
		try
		{
			for(LongFormatName longFormatName:getLongFormatNames())
				longFormatName.getData(buffer);
		}
		catch(Exception e)
		{
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter counter)
	{
		try
		{
			LongFormatName longFormatName = null;
			RDPSession client = getRDPSession();
			LinkedList<LongFormatName> longFormatNames = getLongFormatNames();
			// The loop stops at the end of the whole array, not at a length field, so the caller
			// must pass data that ends where the list ends; any bytes past it would be parsed as
			// more entries. Entries are appended, so a second call adds to the existing list.
			while(counter.getCounter()<data.length)
			{
				longFormatName = new LongFormatName(client);
				longFormatName.setData(data, counter);
				longFormatNames.add(longFormatName);
			}
		}
		catch(Exception e)
		{
			out(e);
		}
	}

	@Override
	public int[] getFormatIds()
	{
		try
		{
			LinkedList<LongFormatName> longFormatNames = getLongFormatNames();
			// IDs come out in list order, so entries with IDs 13, 1 and 49 give {13, 1, 49}. An
			// empty list gives an empty array.
			int[] formatIds = new int[longFormatNames.size()];
			int pos = 0;
			for(LongFormatName longFormatName:longFormatNames)
			{
				formatIds[pos++] = longFormatName.getFormatId();
			}
			return formatIds;
		}
		catch(Exception e)
		{
			out(e);
		}
		return new int[0];
	}

	
	/**
	 * Created lazily so callers never get null.
	 */
	public LinkedList<LongFormatName> getLongFormatNames() {
		if(longFormatNames==null)
			longFormatNames = new LinkedList<LongFormatName>();
		return longFormatNames;
	}
	
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// Each entry becomes one line ending in CRLF.
		for(LongFormatName longFormatName:getLongFormatNames())
			sb.append("LongFormatName:").append(longFormatName.toString()).append("\r\n");
		return sb.toString();
	}
}
