/*
 * Everything comes from FSCTLObjectEmpty; this class only supplies a constructor that passes the
 * session up.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

public class FSCTL_LMR_GET_LINK_TRACKING_INFORMATIONReply extends FSCTLObjectEmpty {
        public FSCTL_LMR_GET_LINK_TRACKING_INFORMATIONReply (RDPSession rdpSession) {
            super(rdpSession);
        }
    }
