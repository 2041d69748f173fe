/*
 * Connection Request TPDU: supplies type 224 (0xE0) and class/options 0, which ConnectionProtocol
 * stores at construction and writes as single bytes.
 */
package com.syrevia.rdp.protocols.x224;

import com.syrevia.rdp.RDPSession;

/**
 * X.224 Connection Request TPDU (CR TPDU)
 */
public class ConnectionRequestTPDU extends ConnectionProtocol {

    public ConnectionRequestTPDU(RDPSession RDPSession) {
        super(RDPSession);
    }

    @Override
    public int getInitX224cType() {
        return 224;
    }

    @Override
    public int getInitX224cClassAndOptions() {
        return 0;
    }

}
