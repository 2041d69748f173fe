/*
 * Bulk or interrupt transfer URB that adds no fields or overrides to its transfer-flags parent.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.rdp.RDPSession;

public class TS_URB_BULK_OR_INTERRUPT_TRANSFER extends TS_URB_HEADERTransferFlagsObject {

    public TS_URB_BULK_OR_INTERRUPT_TRANSFER(RDPSession session) {
        super(session);
    }

}
