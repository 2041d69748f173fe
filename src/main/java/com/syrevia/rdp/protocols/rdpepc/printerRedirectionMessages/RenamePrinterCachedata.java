/*
 * Parses a rename-printer cache-data message holding the old and new printer names.
 */
package com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class RenamePrinterCachedata extends PrinterCachedataObject
{
	String oldPrinterName = "";
	String newPrinterName = "";
	
	public RenamePrinterCachedata(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	@Override
	public void setData(byte[] bytes, Counter counter)
	{
		try
		{
			// Both lengths come before both names, so they must be read first; reading a name
			// earlier would treat its bytes as a length.
			int oldPrintNameLen = getBytes32(bytes, counter, true);
			int newPrintNameLen = getBytes32(bytes, counter, true);
			
			setOldPrinterName(new String(copyOfRange(bytes, counter, oldPrintNameLen), "UTF-16LE").trim());
			// Reads from where the old name ended, and trim removes each name's zero terminator.
			setNewPrinterName(new String(copyOfRange(bytes, counter, newPrintNameLen), "UTF-16LE").trim());
		}
		catch(Exception e)
		{
			out(e);
		}
	}
	
	public String getOldPrinterName()
	{
		return oldPrinterName;
	}
	
	public void setOldPrinterName(String oldPrinterName)
	{
		this.oldPrinterName = oldPrinterName;
	}
	
	public String getNewPrinterName()
	{
		return newPrinterName;
	}
	
	public void setNewPrinterName(String newPrinterName)
	{
		this.newPrinterName = newPrinterName;
	}
}
