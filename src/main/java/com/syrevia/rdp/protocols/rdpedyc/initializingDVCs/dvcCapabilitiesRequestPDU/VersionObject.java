package com.syrevia.rdp.protocols.rdpedyc.initializingDVCs.dvcCapabilitiesRequestPDU;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;

/**
 * Is the common type for the version-specific parts of a capability request; each subclass reports
 * its version number.
 */
public abstract class VersionObject extends RDPData {
    public VersionObject(RDPSession rdpSession) {
        super(rdpSession);
    }

    public abstract int getVersion();
}
