/*
 * Holds the general capability set (type 1): a version and a flags value, read and written in that
 * order.
 */
package com.syrevia.rdp.protocols.rdpeclip.initializationSequence.clipboardCapabilitiesPDU.capabilitySet;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class GeneralCapabilitySet extends CapabilitySetObject {
    
    int version = 0;
    int generalFlags = 0;
    
    public GeneralCapabilitySet(RDPSession rdpSession) {
        super(rdpSession);
    }
    
    @Override
    public void getData(RDPDataBuffer buffer) {
        try {
            buffer.write(getBytes32(getVersion(), true));
            buffer.write(getBytes32(getGeneralFlags(), true));
       }
        catch (Exception e) { out(e); }
    }
    @Override
    public void setData(byte[] buffer, Counter counter) {
        try {
            setVersion(getBytes32(buffer, counter, true));
            setGeneralFlags(getBytes32(buffer, counter, true));
            // Parsing has a side effect: the received flags are also stored on the session's
            // clipboard channel. getData and setGeneralFlags do not update the channel.
            getRDPSession().getRDPChannelCLIPRDR().setGeneralFlags(getGeneralFlags());
        }
        catch (Exception e) { out(e); }
    }
    
    @Override
    public int getCapabilitySetType() {
        // CB_CAPSTYPE_GENERAL
        return 1;
    }
    public int getVersion() {
        return version;
    }
    public void setVersion(int version) {
        this.version = version;
    }
    public int getGeneralFlags() {
        return generalFlags;
    }
    public void setGeneralFlags(int generalFlags) {
        this.generalFlags = generalFlags;
    }
    
    @Override
    public String toString() {
        return "Version="+getVersion()+", General Flags="+getGeneralFlags();
    }
    
}
