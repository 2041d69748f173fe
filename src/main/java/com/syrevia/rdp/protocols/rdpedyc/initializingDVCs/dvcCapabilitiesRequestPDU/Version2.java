package com.syrevia.rdp.protocols.rdpedyc.initializingDVCs.dvcCapabilitiesRequestPDU;

import com.syrevia.rdp.RDPSession;

/**
 * Stands for the version 2 form, which carries the four priority-charge fields.
 */
public class Version2 extends VersionObjectPriorityCharge {

    public Version2(RDPSession rdpSession) {
        super(rdpSession);
    }

    public int getVersion() {
        return 2;
    }
}
