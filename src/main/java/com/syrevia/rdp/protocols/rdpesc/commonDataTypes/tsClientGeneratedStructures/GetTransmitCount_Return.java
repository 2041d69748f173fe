/*
 * Writes a transmit count result as a single 32-bit value, cTransmitCount, after the superclass's
 * record fields. It adds nothing to the buffer pass.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class GetTransmitCount_Return extends TSClientGeneratedStructuresObject {

    int cTransmitCount = 0;

    public GetTransmitCount_Return(RDPSession session) {
        super(session);
    }

    @Override
    public void getRecordData(RDPDataBuffer buff) {
        super.getRecordData(buff);
        try {
            // Writes the default of 0 unless setCTransmitCount was called first.
            buff.write(getBytes32(this.getCTransmitCount(), true));
        } catch (Exception e) {
            out(e);
        }
    }

    public int getCTransmitCount() {
        return cTransmitCount;
    }

    public void setCTransmitCount(int val) {
        cTransmitCount = val;
    }

}
