/*
 * Carries three window-related limits for the capability set with type code 0x0018 and serializes
 * them in a fixed order: a 32-bit support level, an 8-bit cache count and a 16-bit entry count.
 * setData reads the same three fields in the same order, so the two methods must be changed
 * together to keep the layout in step.
 */
package com.syrevia.rdp.protocols.rdperp.updatesToTheRemoteDesktopProtocol.capabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class WindowListCapabilitySet extends CapabilitySetObject {

	int wndSupportLevel = 0;
	int numIconCaches = 0;
	int numIconCacheEntries = 0;
	
	public WindowListCapabilitySet (RDPSession session) {
		super(session);
	}
	
    @Override
    public int getCapabilitySetType() {
		return 0x0018;
	}
	
	@Override
	public void getCapabilitySet(RDPDataBuffer rawData) {
		try {
            // The order of these three writes is the layout that setData expects.
            rawData.write(getBytes32(getWndSupportLevel(), true));
            rawData.write(getBytes8(getNumIconCaches()));
            rawData.write(getBytes16(getNumIconCacheEntries(), true));
        } catch (Exception e) {
            out(e);
        }
	}
	
	@Override
    public void setData(byte[] rawData, Counter counter) {
        try {
            // An exception part way through, such as on a short array, leaves the fields already
            // read updated and the rest at their earlier values.
            setWndSupportLevel(getBytes32(rawData, counter, true));
            setNumIconCaches(getBytes8(rawData, counter));
            setNumIconCacheEntries(getBytes16(rawData, counter, true));
        } catch (Exception e) {
            out(e);
        }
    }
	
	
	public int getWndSupportLevel () {
		return wndSupportLevel;
	}
	
	public void setWndSupportLevel (int levelDesired) {
		this.wndSupportLevel = levelDesired;
	}
	
	
	public int getNumIconCaches () {
		return numIconCaches;
	}
	
	public void setNumIconCaches (int numIconCaches) {
		this.numIconCaches = numIconCaches;
	}
	

	public int getNumIconCacheEntries () {
		return numIconCacheEntries;
	}
	
	public void setNumIconCacheEntries (int numIconCacheEntries) {
		this.numIconCacheEntries = numIconCacheEntries;
	}
}
