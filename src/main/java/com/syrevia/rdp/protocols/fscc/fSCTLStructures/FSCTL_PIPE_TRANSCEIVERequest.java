/*
 * Inherits all behaviour from FSCTLObjectEmpty and adds only a session-forwarding constructor.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

public class FSCTL_PIPE_TRANSCEIVERequest extends FSCTLObjectEmpty {
        public FSCTL_PIPE_TRANSCEIVERequest (RDPSession rdpSession) {
            super(rdpSession);
        }
    }
