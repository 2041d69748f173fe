/*
 * Parses a capability request and then picks a version-specific object from the version number it
 * has just read. The version values 1, 2 and 3 map to Version1, Version2 and Version3. Any other
 * value only logs a warning.
 */
package com.syrevia.rdp.protocols.rdpedyc.initializingDVCs;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpedyc.initializingDVCs.dvcCapabilitiesRequestPDU.Version1;
import com.syrevia.rdp.protocols.rdpedyc.initializingDVCs.dvcCapabilitiesRequestPDU.Version2;
import com.syrevia.rdp.protocols.rdpedyc.initializingDVCs.dvcCapabilitiesRequestPDU.Version3;
import com.syrevia.rdp.protocols.rdpedyc.initializingDVCs.dvcCapabilitiesRequestPDU.VersionObject;

public class DVCCapabilitiesRequestPDU extends DVCCapabilitiesObject {

    /**
     * Stays null until a supported version has been parsed.
     */
    VersionObject versionObject = null;

    public DVCCapabilitiesRequestPDU(RDPSession rdpSession) {
        super(rdpSession);
    }

    public void setData(byte[] receiveBuffer, Counter cf) {
        // This must run first so that getVersion returns the value read from the buffer, not the
        // default 0.
        super.setData(receiveBuffer, cf);

        try {
            VersionObject vo = null;
            int version = getVersion();
            if (version == 1) {
                vo = new Version1(getRDPSession());
            } else if (version == 2) {
                vo = new Version2(getRDPSession());
            } else if (version == 3) {
                vo = new Version3(getRDPSession());
            }

            // Only a new object is created here, and its own setData is not called. Version 2 and
            // 3 fields therefore keep their zero defaults unless a caller reads them separately.
            if (vo != null) {
                setVersionObject(vo);
            } else {
                // An unsupported version, such as 4, leaves any previously stored version object
                // in place.
                outw("Version is not correct (" + version + ")");
            }
        } catch (Exception e) {
            out(e);
        }
    }

    public VersionObject getVersionObject() {
        return versionObject;
    }

    public void setVersionObject(VersionObject versionObject) {
        this.versionObject = versionObject;
    }
}
