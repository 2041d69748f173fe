/*
 * Holds a virtual channel capability set: a 32-bit flags value and an optional 32-bit chunk size.
 * setData reads the chunk size only from a 12-byte array and otherwise resets it to 0.
 * getCapabilitySet writes the chunk size only when it is above 0, so a zero chunk size and an
 * absent one produce the same bytes.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class VirtualChannelCapabilitySet extends CapabilitySetObject {

    int flags = 0;
    int vCChunkSize = 0;

    public VirtualChannelCapabilitySet(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getCapabilitySet(RDPDataBuffer rdpDataBuffer) {
        try {
            rdpDataBuffer.write(getBytes32(getFlags(), true));
            // the chunk size is optional and only written when set
            if (getVCChunkSize() > 0) {
                rdpDataBuffer.write(getBytes32(getVCChunkSize(), true));
            }
        } catch (Exception ex) {
            out(ex);
        }
    }

    @Override
    public int getCapabilitySetType() {
        return 20;
    }

    @Override
    public void setData(byte[] bytes, Counter offset) {
        try {
            setFlags(getBytes32(bytes, offset, true));
            // As in the pointer set, the check is on the total array length, not on what remains
            // after offset; any other length, say 8, sets the chunk size to 0.
            if (bytes.length == 12) {
                setVCChunkSize(getBytes32(bytes, offset, true));
            } else {
                setVCChunkSize(0);
            }

        } catch (Exception ex) {
            out(ex);
        }
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getVCChunkSize() {
        return vCChunkSize;
    }

    public void setVCChunkSize(int vCChunkSize) {
        this.vCChunkSize = vCChunkSize;
    }
}
