/*
 * No fields or overrides; the constructor just gives the session to FSCTLObjectEmpty.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

public class FSCTL_PIPE_WAITReply extends FSCTLObjectEmpty {
        public FSCTL_PIPE_WAITReply (RDPSession rdpSession) {
            super(rdpSession);
        }
    }
