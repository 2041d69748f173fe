/*
 * Writes a device type result as one 32-bit value, dwDeviceId, after the superclass's record
 * fields. The buffer pass is left to the superclass.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class GetDeviceTypeId_Return extends TSClientGeneratedStructuresObject {

    int dwDeviceId = 0;

    public GetDeviceTypeId_Return(RDPSession session) {
        super(session);
    }

    @Override
    public void getRecordData(RDPDataBuffer buff) {
        super.getRecordData(buff);
        try {
            // The default of 0 is written when setDwDeviceId was never called.
            buff.write(getBytes32(this.getDwDeviceId(), true));
        } catch (Exception e) {
            out(e);
        }
    }

    public int getDwDeviceId() {
        return dwDeviceId;
    }

    public void setDwDeviceId(int val) {
        dwDeviceId = val;
    }

}
