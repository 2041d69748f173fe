/*
 * Holds a single support-level value for the capability set with type code 0x0017. It writes the
 * value out as one 32-bit field and reads it back from a byte array at the counter's position.
 */
package com.syrevia.rdp.protocols.rdperp.updatesToTheRemoteDesktopProtocol.capabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class RemoteProgramsCapabilitySet extends CapabilitySetObject {
    int railSupportLevel = 0;

    public RemoteProgramsCapabilitySet(RDPSession session) {
        super(session);
    }

    @Override
    public int getCapabilitySetType() {
        return 0x0017;
    }

    @Override
    public void getCapabilitySet(RDPDataBuffer rawData) {
        try {
            // The whole payload is this one 32-bit field; any exception goes to out and nothing
            // further is written.
            rawData.write(getBytes32(getRailSupportLevel(), true));
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void setData(byte[] rawData, Counter counter) {
        try {
            // If the read throws, the setter is skipped and the previous level stays.
            setRailSupportLevel(getBytes32(rawData, counter, true));
        } catch (Exception e) {
            out(e);
        }
    }

    public int getRailSupportLevel () {
		return railSupportLevel;
	}
	
	public void setRailSupportLevel (int levelDesired) {
		this.railSupportLevel = levelDesired;
	}
}
