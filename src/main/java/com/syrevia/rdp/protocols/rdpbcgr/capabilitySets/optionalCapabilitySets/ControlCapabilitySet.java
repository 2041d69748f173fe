/*
 * Carries four 16-bit fields: control flags, a remote detach flag, and the control and detach
 * interest values, the last two starting at 2. getCapabilitySet writes them in that order, and
 * setData reads them back in the same order from the shared position counter. The set reports type
 * 5. The detach flag is held as a boolean, so it is decoded from a number when reading.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class ControlCapabilitySet extends CapabilitySetObject {

    int controlFlags=0;
    boolean remoteDetachFlag=false;
    /**
     * Both interest values default to 2 and are sent as 2 unless setData or a setter changes them.
     */
    int controlInterest=2;
    int detachInterest=2;

    public ControlCapabilitySet(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getCapabilitySet(RDPDataBuffer rdpDataBuffer) {
        try {
            // Writes eight bytes in all, two per field, in the order setData reads them.
            rdpDataBuffer.write(getBytes16(getControlFlags(), true));
            // the remote detach field is always written as zero
            rdpDataBuffer.write(getBytes16(isRemoteDetachFlag() ? 0 : 0, true));
            rdpDataBuffer.write(getBytes16(getControlInterest(), true));
            rdpDataBuffer.write(getBytes16(getDetachInterest(), true));
        }catch(Exception e){out(e);}
    }

    @Override
    public int getCapabilitySetType() {
        return 5;
    }

    @Override
    public void setData(byte[] data, Counter position) {
        try {
            // A failed read leaves the earlier fields updated and passes the exception to out.
            setControlFlags(getBytes16(data, position, true));
            // Only the exact value 1 sets the flag; 0, 2 or any other value reads as false.
            setRemoteDetachFlag(getBytes16(data, position, true) == 1 ? true : false);
            setControlInterest(getBytes16(data, position, true));
            setDetachInterest(getBytes16(data, position, true));
        }catch(Exception e){out(e);}
    }

    public int getControlFlags() {
        return controlFlags;
    }

    public void setControlFlags(int controlFlags) {
        this.controlFlags = controlFlags;
    }

    public boolean isRemoteDetachFlag() {
        return remoteDetachFlag;
    }

    public void setRemoteDetachFlag(boolean remoteDetachFlag) {
        this.remoteDetachFlag = remoteDetachFlag;
    }

    public int getControlInterest() {
        return controlInterest;
    }

    public void setControlInterest(int controlInterest) {
        this.controlInterest = controlInterest;
    }

    public int getDetachInterest() {
        return detachInterest;
    }

    public void setDetachInterest(int detachInterest) {
        this.detachInterest = detachInterest;
    }
}
