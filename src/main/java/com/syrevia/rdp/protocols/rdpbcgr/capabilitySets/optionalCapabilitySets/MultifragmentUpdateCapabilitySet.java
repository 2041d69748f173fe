/*
 * Holds a single 32-bit maximum request size, reported as type 26. getCapabilitySet writes it as
 * four bytes, and setData reads four bytes at the shared position into it.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class MultifragmentUpdateCapabilitySet  extends CapabilitySetObject {
    /**
     * Stored in a signed int, so a wire value at or above 0x80000000 shows up here as negative.
     */
    int maxRequestSize=0;

    public MultifragmentUpdateCapabilitySet(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getCapabilitySet(RDPDataBuffer rdpDataBuffer) {
        try{
            rdpDataBuffer.write(getBytes32(getMaxRequestSize(),true));
        }catch(Exception e){out(e);}
    }

    @Override
    public int getCapabilitySetType() {
        return 26;
    }

    @Override
    public void setData(byte[] data, Counter position) {
        try{
            // Uses the same field and byte count as the write, so a parsed value is sent back
            // unchanged.
            setMaxRequestSize(getBytes32(data,position,true));
        }catch(Exception e){out(e);}
    }

    public int getMaxRequestSize() {
        return maxRequestSize;
    }

    public void setMaxRequestSize(int maxRequestSize) {
        this.maxRequestSize = maxRequestSize;
    }
}
