/*
 * Holds a single 16-bit support level for desktop composition, reported as capability set type 25.
 * getCapabilitySet writes the stored level, and setData replaces it with the next 16-bit value at
 * the shared position, so a value read in is the value written back out.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class DesktopCompositionCapabilitySet extends CapabilitySetObject {
    /**
     * Starts at 0, which is what gets written if setData and the setter are never called.
     */
    int compDeskSupportLevel=0;

    public DesktopCompositionCapabilitySet(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getCapabilitySet(RDPDataBuffer rdpDataBuffer) {
        try{
            rdpDataBuffer.write(getBytes16(getCompDeskSupportLevel(),true));
        }catch(Exception e){out(e);}
    }

    @Override
    public int getCapabilitySetType() {
        return 25;
    }

    @Override
    public void setData(byte[] data, Counter position) {
        try{
            // The position counter advances by two bytes. On failure the old level stays and the
            // exception goes to out.
            setCompDeskSupportLevel(getBytes16(data,position,true));
        }catch(Exception e){out(e);}
    }

    public int getCompDeskSupportLevel() {
        return compDeskSupportLevel;
    }

    public void setCompDeskSupportLevel(int compDeskSupportLevel) {
        this.compDeskSupportLevel = compDeskSupportLevel;
    }
}
