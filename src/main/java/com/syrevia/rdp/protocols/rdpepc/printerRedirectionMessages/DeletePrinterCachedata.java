/*
 * Parses a delete-printer cache-data message, which carries only a byte length followed by the
 * printer name.
 */
package com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class DeletePrinterCachedata extends PrinterCachedataObject
{
	String printerName = "";
	
	public DeletePrinterCachedata(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	@Override
	public void setData(byte[] bytes, Counter counter)
	{
		try
		{
			// The length counts bytes of UTF-16LE data, so 8 bytes yield 4 characters.
			int printNameLen = getBytes32(bytes, counter, true);
			
			// trim also strips the trailing zero terminator from the decoded name.
			setPrinterName(new String(copyOfRange(bytes, counter, printNameLen), "UTF-16LE").trim());
		}
		catch(Exception e)
		{
			out(e);
		}
	}
	
	public String getPrinterName()
	{
		return printerName;
	}
	
	public void setPrinterName(String printerName)
	{
		this.printerName = printerName;
	}
}
