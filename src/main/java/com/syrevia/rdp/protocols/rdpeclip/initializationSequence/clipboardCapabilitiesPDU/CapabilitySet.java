/*
 * Reads and writes one capability set: a 16-bit type, a 16-bit length that counts the header, and
 * the type's own data. setData copies the data into its own array and hands it to a type-specific
 * object together with a fresh counter. getData asks the held object for its type and bytes and
 * rebuilds the header around them.
 */
package com.syrevia.rdp.protocols.rdpeclip.initializationSequence.clipboardCapabilitiesPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeclip.initializationSequence.clipboardCapabilitiesPDU.capabilitySet.CapabilitySetObject;
import com.syrevia.rdp.protocols.rdpeclip.initializationSequence.clipboardCapabilitiesPDU.capabilitySet.GeneralCapabilitySet;

public class CapabilitySet extends RDPData {
    
    CapabilitySetObject capabilityData = null;
    
    public CapabilitySet(RDPSession rdpSession) {
        super(rdpSession);
    }
    
    @Override
    public void getData(RDPDataBuffer buffer) {
        try {
            CapabilitySetObject capabilitySetObject = getCapabilityData();
            byte[] data = capabilitySetObject.getData();
            buffer.write(getBytes16(capabilitySetObject.getCapabilitySetType(), true));
            // The length field includes the 4 header bytes, matching setData.
            buffer.write(getBytes16(data.length+4, true));
            buffer.write(data);
        }
        catch (Exception e) { out(e); }
    }
    @Override
    public void setData(byte[] buffer, Counter counter) {
        try {
            int capabilitySetType = getBytes16(buffer, counter, true);
            int lengthCapability = getBytes16(buffer, counter, true);
            int lengthSourceDescriptor = lengthCapability-4;
            // The data is copied before the type is checked, so the shared counter moves past the
            // whole set even when the type is unknown, and the next set is still read from the
            // right place. Example: a length of 12 leaves 8 data bytes, which GeneralCapabilitySet
            // reads as two 32-bit values.
            byte[] capabilityData = copyOfRange(buffer, counter, lengthSourceDescriptor);
            // CB_CAPSTYPE_GENERAL
            if(capabilitySetType == 1) {
                setCapabilityData(new GeneralCapabilitySet(getRDPSession()));
                // The new counter starts at the front of the copied array, so the inner parse
                // cannot run into the next set.
                getCapabilityData().setData(capabilityData, createCounter());
            }
            else {
                outw("Unknown Type "+capabilitySetType);
            }
        }
        catch (Exception e) { out(e); }
    }
    
    public CapabilitySetObject getCapabilityData() {
        return capabilityData;
    }
    public void setCapabilityData(CapabilitySetObject capabilityData) {
        this.capabilityData = capabilityData;
    }
    
    @Override
    public String toString() {
        CapabilitySetObject capability = getCapabilityData();
        return (capability!=null) ? capability.getClass().getSimpleName()+": "+capability.toString() : "Capability Data is null";
    }
    
}
