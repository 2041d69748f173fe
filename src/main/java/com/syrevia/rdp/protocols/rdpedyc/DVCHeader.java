/*
 * Packs and unpacks the single header byte of a dynamic-channel message. The command sits in the
 * high four bits, sp in bits 2 and 3, and the channel-id width code in the low two bits.
 */
package com.syrevia.rdp.protocols.rdpedyc;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class DVCHeader extends RDPData {
    int cmd = 0;
    int sp = 0;
    int cbChId = 0;

    public DVCHeader(RDPSession rdpSession) {
        super(rdpSession);
    }

    public void getData(RDPDataBuffer buffer) {
        try {
            // Each field is masked before shifting, so extra bits cannot spill into the next
            // field; for example cmd 4, sp 0 and cbChId 1 give 0x40 | 0x01 = 0x41.
            buffer.write(getBytes8((getCmd() & 0xF) << 4 | (getSp() & 0x3) << 2 | getCbChId() & 0x3));
        } catch (Exception e) {
            out(e);
        }
    }

    public void setData(byte[] receiveBuffer, Counter cf) {
        try {
            // Reads one byte and advances the shared counter. The three fields are then split from
            // it, so 0x41 yields cmd 4, sp 0 and cbChId 1.
            int val8 = getBytes8(receiveBuffer, cf);
            setCmd((val8 & 0xF0) >> 4);
            setSp((val8 & 0xC) >> 2);
            setCbChId(val8 & 0x3);
        } catch (Exception e) {
            out(e);
        }
    }

    public String toString() {
        return "cmd=" + getCmd() + ", sp=" + getSp() + ", cbChId=" + getCbChId();
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getSp() {
        return sp;
    }

    public void setSp(int sp) {
        this.sp = sp;
    }

    public int getCbChId() {
        return cbChId;
    }

    public void setCbChId(int cbChId) {
        this.cbChId = cbChId;
    }
}
