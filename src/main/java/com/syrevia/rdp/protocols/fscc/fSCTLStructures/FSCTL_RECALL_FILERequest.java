/*
 * Nothing of its own beyond forwarding the session to FSCTLObjectEmpty.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

public class FSCTL_RECALL_FILERequest extends FSCTLObjectEmpty {
        public FSCTL_RECALL_FILERequest (RDPSession rdpSession) {
            super(rdpSession);
        }
    }
