/*
 * Holds one 16-bit large pointer support flags value, reported as type 27. getCapabilitySet writes
 * it, and setData replaces it with the next two bytes at the shared position.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class LargePointerCapabilitySet extends CapabilitySetObject {
    /**
     * Defaults to 0, so the set is written with no flags unless a setter or setData supplies them.
     */
    int largePointerSupportFlags=0;

    public LargePointerCapabilitySet(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getCapabilitySet(RDPDataBuffer rdpDataBuffer) {
        try{
            rdpDataBuffer.write(getBytes16(getLargePointerSupportFlags(),true));
        }catch(Exception e){out(e);}
    }

    @Override
    public int getCapabilitySetType() {
        return 27;
    }

    @Override
    public void setData(byte[] data, Counter position) {
        try{
            // A failed read keeps the previous value and hands the exception to out instead of
            // throwing.
            setLargePointerSupportFlags(getBytes16(data,position,true));
        }catch(Exception e){out(e);}
    }

    public int getLargePointerSupportFlags() {
        return largePointerSupportFlags;
    }

    public void setLargePointerSupportFlags(int largePointerSupportFlags) {
        this.largePointerSupportFlags = largePointerSupportFlags;
    }
}
