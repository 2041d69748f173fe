/*
 * Parses an update-printer cache-data message into a printer name and raw configuration bytes.
 */
package com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class UpdatePrinterCachedata extends PrinterCachedataObject
{
	String printerName = "";
	byte[] cachedPrinterConfigData = BYTES_NULL;
	
	public UpdatePrinterCachedata(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	@Override
	public void setData(byte[] bytes, Counter counter)
	{
		try
		{
			// Both byte lengths come first, then the name and the data follow in that same order.
			int printNameLen = getBytes32(bytes, counter, true);
			int cachedFieldsLen = getBytes32(bytes, counter, true);
			
			// Example: a printNameLen of 6 reads 3 UTF-16LE units, such as "P1" plus a zero that
			// trim removes.
			setPrinterName(new String(copyOfRange(bytes, counter, printNameLen), "UTF-16LE").trim());
			setCachedPrinterConfigData(copyOfRange(bytes, counter, cachedFieldsLen));
		}
		catch(Exception e)
		{
			// If reading the config data fails, the name stays updated while the data keeps its
			// previous value.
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
	
	public byte[] getCachedPrinterConfigData()
	{
		return cachedPrinterConfigData;
	}
	
	public void setCachedPrinterConfigData(byte[] cachedPrinterConfigData)
	{
		this.cachedPrinterConfigData = cachedPrinterConfigData;
	}
}
