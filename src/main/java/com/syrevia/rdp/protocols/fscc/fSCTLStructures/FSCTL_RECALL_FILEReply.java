/*
 * A constructor that passes the session to FSCTLObjectEmpty is its only member.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

public class FSCTL_RECALL_FILEReply extends FSCTLObjectEmpty {
        public FSCTL_RECALL_FILEReply (RDPSession rdpSession) {
            super(rdpSession);
        }
    }
