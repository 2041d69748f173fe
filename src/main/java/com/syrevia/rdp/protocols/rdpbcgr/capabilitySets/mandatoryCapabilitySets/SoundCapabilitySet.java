/*
 * Carries a sound capability set of two 16-bit fields, flags and a padding value. getCapabilitySet
 * writes them and setData reads them in the same order through the base class helpers.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class SoundCapabilitySet extends CapabilitySetObject {

    /**
     * Defaults used when the set is written without being parsed first: flags 1 and padding 0.
     */
    int soundFlags = 1;
    int pad2octetsA = 0;

    public SoundCapabilitySet(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getCapabilitySet(RDPDataBuffer rdpDataBuffer) {
        try {
            rdpDataBuffer.write(getBytes16(getSoundFlags(), true));
            rdpDataBuffer.write(getBytes16(getPad2octetsA(), true));
        } catch (Exception ex) {
            out(ex);
        }
    }

    @Override
    public int getCapabilitySetType() {
        return 12;
    }

    @Override
    public void setData(byte[] bytes, Counter offset) {
        // A read that throws is handed to out; any field set before it keeps its new value.
        try {
            setSoundFlags(getBytes16(bytes, offset, true));
            // The padding is stored and echoed back on the next write rather than forced to zero.
            setPad2octetsA(getBytes16(bytes, offset, true));
        } catch (Exception ex) {
            out(ex);
        }
    }

    public int getSoundFlags() {
        return soundFlags;
    }

    public void setSoundFlags(int soundFlags) {
        this.soundFlags = soundFlags;
    }

    public int getPad2octetsA() {
        return pad2octetsA;
    }

    public void setPad2octetsA(int pad2octetsA) {
        this.pad2octetsA = pad2octetsA;
    }
}
