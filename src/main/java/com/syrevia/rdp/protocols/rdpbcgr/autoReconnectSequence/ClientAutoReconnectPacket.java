/*
 * Exposes the parent's 16-byte block as the security verifier, using the same field that getData
 * and setData encode.
 */
package com.syrevia.rdp.protocols.rdpbcgr.autoReconnectSequence;

import com.syrevia.rdp.RDPSession;

public class ClientAutoReconnectPacket extends AutoReconnectPacket {
    
    public ClientAutoReconnectPacket(RDPSession r) {
        super(r);
    }
    public byte[] getSecurityVerifier(){return getArray();}
    public void setSecurityVerifier(byte[] b) {setArray(b);}
}
