/*
 * Reads and writes four 16-bit priority-charge values, one after another, for capability versions
 * that carry them. Both the writer and the reader use a single fixed order from 0 to 3, so
 * together they occupy eight bytes on the wire. Each field holds one 16-bit value.
 */
package com.syrevia.rdp.protocols.rdpedyc.initializingDVCs.dvcCapabilitiesRequestPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class VersionObjectPriorityCharge extends VersionObject {
    /**
     * Each of the four values starts at 0 and is meant to hold a 16-bit quantity.
     */
    int priorityCharge0 = 0;
    int priorityCharge1 = 0;
    int priorityCharge2 = 0;
    int priorityCharge3 = 0;

    public VersionObjectPriorityCharge(RDPSession rdpSession) {
        super(rdpSession);
    }

    /**
     * The write order must match the read order in setData; swapping two lines would exchange
     * their values on the other side.
     */
    public void getData(RDPDataBuffer buffer) {
        try {
            buffer.write(getBytes16(getPriorityCharge0(), true));
            buffer.write(getBytes16(getPriorityCharge1(), true));
            buffer.write(getBytes16(getPriorityCharge2(), true));
            buffer.write(getBytes16(getPriorityCharge3(), true));
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Advances the shared counter by two bytes per field, eight in total, for example from offset
     * 3 to offset 11.
     */
    public void setData(byte[] receiveBuffer, Counter cf) {
        try {
            setPriorityCharge0(getBytes16(receiveBuffer, cf, true));
            setPriorityCharge1(getBytes16(receiveBuffer, cf, true));
            setPriorityCharge2(getBytes16(receiveBuffer, cf, true));
            setPriorityCharge3(getBytes16(receiveBuffer, cf, true));
        } catch (Exception e) {
            out(e);
        }
    }

    public int getPriorityCharge0() {
        return priorityCharge0;
    }

    public void setPriorityCharge0(int priorityCharge0) {
        this.priorityCharge0 = priorityCharge0;
    }

    public int getPriorityCharge1() {
        return priorityCharge1;
    }

    public void setPriorityCharge1(int priorityCharge1) {
        this.priorityCharge1 = priorityCharge1;
    }

    public int getPriorityCharge2() {
        return priorityCharge2;
    }

    public void setPriorityCharge2(int priorityCharge2) {
        this.priorityCharge2 = priorityCharge2;
    }

    public int getPriorityCharge3() {
        return priorityCharge3;
    }

    public void setPriorityCharge3(int priorityCharge3) {
        this.priorityCharge3 = priorityCharge3;
    }
}
