package com.syrevia.rdp.protocols.rdpedyc.initializingDVCs.dvcCapabilitiesRequestPDU;

import com.syrevia.rdp.RDPSession;

/**
 * Stands for the version 3 form, which carries the four priority-charge fields.
 */
public class Version3 extends VersionObjectPriorityCharge {

    public Version3(RDPSession rdpSession) {
        super(rdpSession);
    }

    public int getVersion() {
        return 3;
    }
}
