/*
 * Adds nothing beyond a constructor that forwards the session to FSCTLObjectEmpty.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

public class FSCTL_READ_FILE_USN_DATAReply extends FSCTLObjectEmpty {

    public FSCTL_READ_FILE_USN_DATAReply (RDPSession rdpSession) {
        super(rdpSession);
    }
}
