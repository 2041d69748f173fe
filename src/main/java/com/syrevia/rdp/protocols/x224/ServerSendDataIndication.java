/*
 * Server-side MCS send-data PDU: type 26 becomes choice octet 0x68 after the two-bit shift, and
 * DomainMCSPDUData.setData routes its payload to a channel.
 */
package com.syrevia.rdp.protocols.x224;

import com.syrevia.rdp.RDPSession;

/**
 * ServerSendDataIndication.
 * 8.5.2 Domain MCS S SDin PDU
 */
public class ServerSendDataIndication extends DomainMCSPDUData {

    public ServerSendDataIndication(RDPSession RDPSession) {
        super(RDPSession);
    }

    @Override
    public int getInitDomainMCSPDUType() {
        return 26;
    }
}
