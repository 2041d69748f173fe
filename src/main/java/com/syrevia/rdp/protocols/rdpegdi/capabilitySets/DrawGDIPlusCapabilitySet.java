/*
 * Reads and writes a capability set of type 22: three 32-bit fields, then the cache entries, cache
 * chunk size and image cache properties structures, each handled by its own object. Reading and
 * writing walk the same order, so the counter moves through the fixed fields first and then
 * through each nested structure. The nested objects are built on first access through their
 * getters, bound to this set's session, so setData can fill a fresh set. Any exception goes to
 * out, and fields already read keep their values.
 */
package com.syrevia.rdp.protocols.rdpegdi.capabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;
import com.syrevia.rdp.protocols.rdpegdi.capabilitySets.drawGDIPlusCapabilitySet.GDIPlusCacheChunkSize;
import com.syrevia.rdp.protocols.rdpegdi.capabilitySets.drawGDIPlusCapabilitySet.GDIPlusCacheEntries;
import com.syrevia.rdp.protocols.rdpegdi.capabilitySets.drawGDIPlusCapabilitySet.GDIPlusImageCacheProperties;

public class DrawGDIPlusCapabilitySet extends CapabilitySetObject {
	int drawGDIPlusSupportLevel									= 0;
	int gdipVersion												= 0;
	int drawGdiplusCacheLevel									= 0;
	GDIPlusCacheEntries gdipCacheEntries						= null;
	GDIPlusCacheChunkSize gdipCacheChunkSize					= null;
	GDIPlusImageCacheProperties gdipImageCacheProperties		= null;

	public DrawGDIPlusCapabilitySet(RDPSession rdpSession) {
		super(rdpSession);

	}

	@Override
	public void getCapabilitySet(RDPDataBuffer rdpData) {
		try {
			
			// The three fixed fields are written as 32-bit values with the true byte-order flag,
			// 12 bytes in all, before the nested structures append their own bytes.
			rdpData.write(getBytes32(getDrawGDIPlusSupportLevel(), true));
			rdpData.write(getBytes32(getGdipVersion(), true));
			rdpData.write(getBytes32(getDrawGdiplusCacheLevel(), true));
			getGdipCacheEntries().getData(rdpData);
			getGdipCacheChunkSize().getData(rdpData);
			getGdipImageCacheProperties().getData(rdpData);

		} catch (Exception e) {
			out(e);
		}	
	}

	@Override
	public int getCapabilitySetType() {
		return 22;
	}

	@Override
	public void setData(byte[] dataBytes, Counter c) {
		try {
			
			setDrawGDIPlusSupportLevel(getBytes32(dataBytes, c, true));
			setGdipVersion(getBytes32(dataBytes, c, true));
			setDrawGdiplusCacheLevel(getBytes32(dataBytes, c, true));
			// Each nested setData continues from the shared counter where the previous read
			// stopped, so reordering these three calls would misread the data.
			getGdipCacheEntries().setData(dataBytes, c);
			getGdipCacheChunkSize().setData(dataBytes, c);
			getGdipImageCacheProperties().setData(dataBytes, c);

		} catch (Exception e) {
			out(e);
		}
	}

	public int getDrawGDIPlusSupportLevel() {
		return drawGDIPlusSupportLevel;
	}
	public void setDrawGDIPlusSupportLevel(int drawGDIPlusSupportLevel) {
		this.drawGDIPlusSupportLevel = drawGDIPlusSupportLevel;
	}
	
	public int getGdipVersion() {
		return gdipVersion;
	}
	public void setGdipVersion(int gdipVersion) {
		this.gdipVersion = gdipVersion;
	}
	
	public int getDrawGdiplusCacheLevel() {
		return drawGdiplusCacheLevel;
	}
	public void setDrawGdiplusCacheLevel(int drawGdiplusCacheLevel) {
		this.drawGdiplusCacheLevel = drawGdiplusCacheLevel;
	}
	public GDIPlusCacheEntries getGdipCacheEntries() {
		// Because of lazy creation, this getter never returns null; the same holds for the two
		// getters below.
		if(gdipCacheEntries == null) {
			gdipCacheEntries = new GDIPlusCacheEntries(getRDPSession());
		}
		return gdipCacheEntries;
	}
	public GDIPlusCacheChunkSize getGdipCacheChunkSize() {
		if(gdipCacheChunkSize == null) {
			gdipCacheChunkSize = new GDIPlusCacheChunkSize(getRDPSession());
		}
		return gdipCacheChunkSize;
	}
	public GDIPlusImageCacheProperties getGdipImageCacheProperties() {
		if(gdipImageCacheProperties == null) {
			gdipImageCacheProperties = new GDIPlusImageCacheProperties(getRDPSession());
		}
		return gdipImageCacheProperties;
	}
}
