/*
 * Parses an add-printer cache-data message into port, PnP, driver and printer names plus raw
 * configuration bytes. setData reads fields in wire order through one shared Counter, so each read
 * starts where the previous one ended. The four length fields come before the variable-length data
 * they size.
 */
package com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

// (printerName) Name of the shared printer device on the client as configured in the Devices and printers Control Panel applet ([MSDN-DPRINTERS]).
// (cachedPrinterConfigData) Binary content stored in a spooler stream file for a shared printer device on the client.
public class AddPrinterCachedata extends PrinterCachedataObject
{
	String portDosName = "";
	String pnPName = "";
	String driverName = "";
	String printerName = "";
	byte[] cachedPrinterConfigData = BYTES_NULL;
	
	public AddPrinterCachedata(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	@Override
	public void setData(byte[] bytes, Counter counter)
	{
		try
		{
			// Fixed 8-byte ASCII field, and trim drops its space or NUL padding.
			setPortDosName(new String(copyOfRange(bytes, counter, 8), "US-ASCII").trim());
			
			// All four byte lengths are read before any of the data, matching their order on the
			// wire.
			int pnPNameLen = getBytes32(bytes, counter, true);
			int driverNameLen = getBytes32(bytes, counter, true);
			int printNameLen = getBytes32(bytes, counter, true);
			int cachedFieldsLen = getBytes32(bytes, counter, true);
			
			// Example: a length of 10 gives 5 UTF-16LE units, so "ABCD" plus its zero terminator
			// becomes "ABCD" once trim removes the U+0000.
			setPnPName(new String(copyOfRange(bytes, counter, pnPNameLen), "UTF-16LE").trim());
			setDriverName(new String(copyOfRange(bytes, counter, driverNameLen), "UTF-16LE").trim());
			setPrinterName(new String(copyOfRange(bytes, counter, printNameLen), "UTF-16LE").trim());
			setCachedPrinterConfigData(copyOfRange(bytes, counter, cachedFieldsLen));
		}
		catch(Exception e)
		{
			// Fields set before a failure keep their new values, and the rest keep their previous
			// ones.
			out(e);
		}
	}
	
	public String getPortDosName()
	{
		return portDosName;
	}
	
	public void setPortDosName(String portDosName)
	{
		this.portDosName = portDosName;
	}
	
	public String getPnPName()
	{
		return pnPName;
	}
	
	public void setPnPName(String pnPName)
	{
		this.pnPName = pnPName;
	}
	
	public String getDriverName()
	{
		return driverName;
	}
	
	public void setDriverName(String driverName)
	{
		this.driverName = driverName;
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
