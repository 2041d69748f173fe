/*
 * Connection Confirm TPDU: supplies type 208 (0xD0) and class/options 0, which ConnectionProtocol
 * stores at construction and writes as single bytes.
 */
package com.syrevia.rdp.protocols.x224;

import com.syrevia.rdp.RDPSession;

/**
 * ConnectionConfirmTPDU.
 */
public class ConnectionConfirmTPDU extends ConnectionProtocol {

    public ConnectionConfirmTPDU(RDPSession RDPSession) {
        super(RDPSession);
    }

    @Override
    public int getInitX224cType() {
        return 208;
    }

    @Override
    public int getInitX224cClassAndOptions() {
        return 0;
    }
    
}
