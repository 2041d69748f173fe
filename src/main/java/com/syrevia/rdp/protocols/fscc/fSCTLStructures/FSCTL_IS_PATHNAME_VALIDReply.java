/*
 * Adds no fields or overrides to FSCTLObjectEmpty; its constructor only forwards the session.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

public class FSCTL_IS_PATHNAME_VALIDReply extends FSCTLObjectEmpty {
        public FSCTL_IS_PATHNAME_VALIDReply (RDPSession rdpSession) {
            super(rdpSession);
        }
    }
