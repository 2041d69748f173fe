/*
 * Holds a list of short format name entries; FormatListPDU.setData always parses into this type.
 * setData builds ShortFormatName objects one after another from the shared counter until it
 * reaches data.length, and getData writes them back with nothing between them. getFormatIds and
 * toString both walk the same lazily created list in insertion order.
 */
package com.syrevia.rdp.protocols.rdpeclip.copySequence.formatListPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeclip.copySequence.formatListPDU.shortFormatNames.ShortFormatName;

import java.util.LinkedList;

public class ShortFormatNames extends FormatNamesObject
{
	LinkedList<ShortFormatName> shortFormatNames = null;

	public ShortFormatNames(RDPSession client) {
		super(client);
	} 

	@Override
	public void getData(RDPDataBuffer buffer) 
	{
		try
		{
			for(ShortFormatName shortFormatName:getShortFormatNames())
				shortFormatName.getData(buffer);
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
			ShortFormatName shortFormatName = null;
			RDPSession client = getRDPSession();
			LinkedList<ShortFormatName> shortFormatNames = getShortFormatNames();
			// The end of the array is the only stop condition, so data must end exactly where the
			// list ends. Parsed entries are added after any already held, and nothing is cleared
			// first.
			while(counter.getCounter()<data.length)
			{
				shortFormatName = new ShortFormatName(client);
				shortFormatName.setData(data, counter);
				shortFormatNames.add(shortFormatName);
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
			LinkedList<ShortFormatName> shortFormatNames = getShortFormatNames();
			// The array is sized from the list before the loop, so each entry fills one slot. Two
			// entries with IDs 1 and 13 give {1, 13}.
			int[] formatIds = new int[shortFormatNames.size()];
			int pos = 0;
			for(ShortFormatName shortFormatName:shortFormatNames)
			{
				formatIds[pos++] = shortFormatName.getFormatId();
			}
			return formatIds;
		}
		catch(Exception e)
		{
			// On failure the exception goes to out and the caller gets an empty array instead.
			out(e);
		}
		return new int[0];
	}

	
	/**
	 * The list is created on first access, so an object that was never parsed reports zero
	 * entries.
	 */
	public LinkedList<ShortFormatName> getShortFormatNames() {
		if(shortFormatNames==null)
			shortFormatNames = new LinkedList<ShortFormatName>();
		return shortFormatNames;
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for(ShortFormatName shortFormatName:getShortFormatNames())
			sb.append("ShortFormatName:").append(shortFormatName.toString()).append("\r\n");
		return sb.toString();
	}
}
