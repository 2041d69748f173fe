/*
 * Only forwards the session to FSCTLObjectEmpty; it declares no fields or overrides.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

public class FSCTL_SET_COMPRESSIONReply extends FSCTLObjectEmpty {
        public FSCTL_SET_COMPRESSIONReply (RDPSession rdpSession) {
            super(rdpSession);
        }
    }
