/*
 * Base for the printer cache-data messages: every subclass shares the same component and packet
 * identifiers, plus one cache event object.
 */
package com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.SharedHeaderObject;
import com.syrevia.rdp.protocols.rdpepc.commonDataTypes.ServerPrinterCacheEvent;

public abstract class PrinterCachedataObject extends SharedHeaderObject
{
	ServerPrinterCacheEvent serverPrinterCacheEvent = null;
	
	public PrinterCachedataObject(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	@Override
	public int getInitComponent()
	{
		return 0x5052; // RDPDR_CTYP_PRN
	}
	
	@Override
	public int getInitPacketId()
	{
		return 0x5043; // PAKID_PRN_CACHE_DATA
	}
	
	public ServerPrinterCacheEvent getServerPrinterCacheEvent()
	{
		// The event is built on first request; after setting it to null, the next call builds a
		// new one.
		if (this.serverPrinterCacheEvent == null)
			serverPrinterCacheEvent = new ServerPrinterCacheEvent(getRDPSession());
		return this.serverPrinterCacheEvent;
	}
	
	public void setServerPrinterCacheEvent(ServerPrinterCacheEvent serverPrinterCacheEvent)
	{
		this.serverPrinterCacheEvent = serverPrinterCacheEvent;
	}
}
