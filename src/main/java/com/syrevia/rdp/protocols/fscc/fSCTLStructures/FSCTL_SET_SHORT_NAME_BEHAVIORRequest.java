/*
 * Holds no state of its own; the constructor passes the session straight to FSCTLObjectEmpty.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

public class FSCTL_SET_SHORT_NAME_BEHAVIORRequest extends FSCTLObjectEmpty {
        public FSCTL_SET_SHORT_NAME_BEHAVIORRequest (RDPSession rdpSession) {
            super(rdpSession);
        }
    }
