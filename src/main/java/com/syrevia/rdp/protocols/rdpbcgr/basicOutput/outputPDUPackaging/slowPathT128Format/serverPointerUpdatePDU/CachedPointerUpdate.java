/*
 * Parses a cached-pointer record that carries only a 16-bit cache index, and exposes that index
 * through the CacheElement interface. The value setData reads is the one getCacheElementIndex
 * returns.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverPointerUpdatePDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.CacheElement;

/**
 * The TS_CACHEDPOINTERATTRIBUTE structure contains a 16-bit,
 * unsigned integer.
 */
public class CachedPointerUpdate extends RDPData implements CacheElement{
	
	int cacheIndex = 0;
	
	public CachedPointerUpdate(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpBuffer) {
		
	}

	/**
	 * Reads one 16-bit value from the shared counter into the field. If the read throws, the
	 * exception is passed to out and the previous index stays in place.
	 */
	@Override
	public void setData(byte[] packet, Counter currentByte) {
		try {
			int cacheIndex = getBytes16(packet, currentByte, true);
			
			setCacheIndex(cacheIndex);
		} catch (Exception ex) {
			out(ex);
		}

	}

	/**
	 * Returns 0 for every instance, whatever was parsed.
	 */
	@Override
	public int getCacheElementId() {
		return 0;
	}

	@Override
	public int getCacheElementIndex() {
		return this.getCacheIndex();
	}

	public int getCacheIndex() {
		return cacheIndex;
	}

	public void setCacheIndex(int cacheIndex) {
		this.cacheIndex = cacheIndex;
	}

}
