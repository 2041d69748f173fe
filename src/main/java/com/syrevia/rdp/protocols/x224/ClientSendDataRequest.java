/*
 * Client-side MCS send-data PDU: type 25 is shifted left two bits by DomainMCSPDU, so with zero
 * low bits its choice octet is 0x64.
 */
package com.syrevia.rdp.protocols.x224;

import com.syrevia.rdp.RDPSession;

/**
 * ClientSendDataRequest.
 * 8.5.1 Domain MCS C SDrq APDU
 */
public class ClientSendDataRequest extends DomainMCSPDUData {

    public ClientSendDataRequest(RDPSession RDPSession) {
        super(RDPSession);
    }

    @Override
    public int getInitDomainMCSPDUType() {
        return 25;
    }
    
}
