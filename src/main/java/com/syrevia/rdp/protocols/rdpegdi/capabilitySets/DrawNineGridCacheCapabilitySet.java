/*
 * Reads and writes an eight-byte capability set of type 21: a 32-bit support level followed by a
 * 16-bit cache size and a 16-bit count of cache entries. Both directions use the same field order
 * and the same byte-order flag, so getCapabilitySet writes back the bytes setData read in the same
 * layout. A failure while reading or writing is passed to out, and fields already read keep their
 * new values.
 */
package com.syrevia.rdp.protocols.rdpegdi.capabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class DrawNineGridCacheCapabilitySet extends CapabilitySetObject {
	int drawNineGridSupportLevel					= 0;
	int drawNineGridCacheSize						= 0;
	int drawNineGridCacheEntries					= 0;
	
	public DrawNineGridCacheCapabilitySet(RDPSession rdpSession) {
		super(rdpSession);

	}
	
	@Override
	public void getCapabilitySet(RDPDataBuffer rdpData) {
		
		try {
			// The 32-bit level comes first, so the two 16-bit fields start four bytes into the
			// set's data.
			rdpData.write(getBytes32(getDrawNineGridSupportLevel(), true));
			// two bytes
			rdpData.write(getBytes16(getDrawNineGridCacheSize(), true));
			// two bytes
			rdpData.write(getBytes16(getDrawNineGridCacheEntries(), true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public int getCapabilitySetType() {
		return 21;
	}
	
	@Override
	public void setData(byte[] dataBytes, Counter c) {
		try {
			setDrawNineGridSupportLevel(getBytes32(dataBytes, c, true));
			// two bytes
			setDrawNineGridCacheSize(getBytes16(dataBytes, c, true));
			// two bytes
			setDrawNineGridCacheEntries(getBytes16(dataBytes, c, true));
		} catch (Exception e) {
			out(e);
		}
	}
	
	public int getDrawNineGridSupportLevel() {
		return drawNineGridSupportLevel;
	}

	public void setDrawNineGridSupportLevel(int drawNineGridSupportLevel) {
		this.drawNineGridSupportLevel = drawNineGridSupportLevel;
	}

	public int getDrawNineGridCacheSize() {
		return drawNineGridCacheSize;
	}

	public void setDrawNineGridCacheSize(int drawNineGridCacheSize) {
		this.drawNineGridCacheSize = drawNineGridCacheSize;
	}

	public int getDrawNineGridCacheEntries() {
		return drawNineGridCacheEntries;
	}

	public void setDrawNineGridCacheEntries(int drawNineGridCacheEntries) {
		this.drawNineGridCacheEntries = drawNineGridCacheEntries;
	}
	
	
}
