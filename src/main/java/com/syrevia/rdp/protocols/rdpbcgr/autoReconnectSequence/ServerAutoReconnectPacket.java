/*
 * Exposes the parent's 16-byte block as the random bits, using the same field that getData and
 * setData encode.
 */
package com.syrevia.rdp.protocols.rdpbcgr.autoReconnectSequence;

import com.syrevia.rdp.RDPSession;

public class ServerAutoReconnectPacket extends AutoReconnectPacket {
    
    public ServerAutoReconnectPacket(RDPSession r) {
        super(r);
    }
    public byte[] getArcRandomBits(){return getArray();}
    public void setArcRandomBits(byte[] b) {setArray(b);}
}
