/*
 * Behaviour is inherited entirely from FSCTLObjectEmpty; the constructor here just forwards the
 * session object.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

public class FSCTL_LMR_SET_LINK_TRACKING_INFORMATIONRequest extends FSCTLObjectEmpty {
        public FSCTL_LMR_SET_LINK_TRACKING_INFORMATIONRequest (RDPSession rdpSession) {
            super(rdpSession);
        }
    }
