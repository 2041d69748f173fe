/*
 * Sends a capability response with the same header, pad and version layout as the request.
 */
package com.syrevia.rdp.protocols.rdpedyc.initializingDVCs;

import com.syrevia.rdp.RDPSession;

public class DVCCapabilitiesResponsePDU extends DVCCapabilitiesObject {
    public DVCCapabilitiesResponsePDU(RDPSession rdpSession) {
        super(rdpSession);
    }
}
