/*
 * Stands for the version 1 capability form, which has no fields after the version number.
 */
package com.syrevia.rdp.protocols.rdpedyc.initializingDVCs.dvcCapabilitiesRequestPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class Version1 extends VersionObject {
    public Version1(RDPSession rdpSession) {
        super(rdpSession);
    }

    /**
     * Left empty because version 1 adds no bytes to the message.
     */
    public void getData(RDPDataBuffer buffer) {
    }

    public void setData(byte[] receiveBuffer, Counter cf) {
    }

    public int getVersion() {
        return 1;
    }
}
