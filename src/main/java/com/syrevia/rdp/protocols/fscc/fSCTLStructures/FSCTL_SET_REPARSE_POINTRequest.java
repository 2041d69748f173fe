/*
 * Behaviour is entirely inherited from FSCTLObjectEmpty; only the session-forwarding constructor
 * is declared here.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

public class FSCTL_SET_REPARSE_POINTRequest extends FSCTLObjectEmpty {
        public FSCTL_SET_REPARSE_POINTRequest (RDPSession rdpSession) {
            super(rdpSession);
        }
    }
