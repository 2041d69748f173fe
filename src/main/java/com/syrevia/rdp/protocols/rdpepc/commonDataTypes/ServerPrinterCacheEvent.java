package com.syrevia.rdp.protocols.rdpepc.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Read-only; getData writes nothing, and a read failure leaves cachedata at its earlier value.
 */
public class ServerPrinterCacheEvent extends RDPData{
	int cachedata = 0x00;//CacheData (4 bytes): A 32-bit unsigned integer. An implementation-specific value that specifies the capabilities of the printer cache. The following values are defined: 0x00000000 ServerRequestsToForcePrinterCacheMiss = FALSE. if (CacheId = 3 or 5) { ServerPrinterCacheCapabilityOption = 0x00 ServerPreviousState = 0x01 } else { ServerPrinterCacheUpdateRequests = TRUE, FALSE ServerPrinterCacheUpdateMode = 0x00, 0x01 ServerPrinterCacheUpdateLevel = 1, 2, 3, 4 }
	public ServerPrinterCacheEvent(RDPSession session) {
		super(session);
	}
	@Override
	public void setData(byte[] data, Counter counter) {
		try{
			// The whole event is one 32-bit little-endian value taken from the counter position;
			// how its bits are read depends on the cache id described above.
			this.setCachedata(this.getBytes32(data, counter, true));
		}catch(Exception e){out(e);}
	}

	@Override
	public void getData(RDPDataBuffer trama) {}

	public int getCachedata() {
		return cachedata;
	}

	public void setCachedata(int cachedata) {
		this.cachedata = cachedata;
	}
}
