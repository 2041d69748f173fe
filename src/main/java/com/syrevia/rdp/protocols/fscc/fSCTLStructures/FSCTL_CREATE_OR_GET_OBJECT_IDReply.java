package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

/**
	* This class is a simple container to tell later efferts its type.<br>
	* <em>In here, the <b>Reply</b> was sent from the <B>server</b>.</em>
 */
public class FSCTL_CREATE_OR_GET_OBJECT_IDReply extends FSCTLObjectEmpty
{
    /**
     * Serves only to mark the type; it reads and writes no bytes.
     */
    public FSCTL_CREATE_OR_GET_OBJECT_IDReply(RDPSession rdpSession)
    {
        super(rdpSession);
    }
}
