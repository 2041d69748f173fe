/*
 * Holds two 32-bit values, command flags and a reserved field, reported as type 28.
 * getCapabilitySet writes the flags and then the reserved field, and setData reads them back in
 * that order, consuming eight bytes from the shared position counter.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class SurfaceCommandsCapabilitySet extends CapabilitySetObject {
    /**
     * cmdFlags is held as a whole 32-bit bitmask; no bits are checked or masked here.
     */
    int cmdFlags=0;
    int reserved=0;

    public SurfaceCommandsCapabilitySet(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getCapabilitySet(RDPDataBuffer rdpDataBuffer) {
        try{
            rdpDataBuffer.write(getBytes32(getCmdFlags(),true));
            rdpDataBuffer.write(getBytes32(getReserved(),true));
        }catch(Exception e){out(e);}
    }

    @Override
    public int getCapabilitySetType() {
        return 28;
    }

    @Override
    public void setData(byte[] data, Counter position) {
        try{
            // If the reserved read fails, cmdFlags is already updated; the exception is handed to
            // out and not rethrown.
            setCmdFlags(getBytes32(data,position,true));
            setReserved(getBytes32(data,position,true));
        }catch(Exception e){out(e);}
    }

    public int getCmdFlags() {
        return cmdFlags;
    }

    public void setCmdFlags(int cmdFlags) {
        this.cmdFlags = cmdFlags;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }
}
