package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPSession;

/**
	* This class is a simple container to tell later efferts its type.<br>
	* <em>In here, the <b>Request</b> was sent from the <B>Client</B>.</em>
 */
public class FSCTL_GET_REPARSE_POINTRequest extends FSCTLObjectEmpty
{
    public FSCTL_GET_REPARSE_POINTRequest(RDPSession rdpSession)
    {
        super(rdpSession);
    }
}
