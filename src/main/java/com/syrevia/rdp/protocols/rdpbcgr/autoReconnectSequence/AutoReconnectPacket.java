/*
 * Encodes and decodes a fixed-size record made of a length, a version, a logon id and a 16-byte
 * block, using the inherited byte helpers. Two subclasses expose the block under role-specific
 * names.
 */
package com.syrevia.rdp.protocols.rdpbcgr.autoReconnectSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class AutoReconnectPacket extends RDPData {
    int version = 0x00000001;
    int logonId = 0;
    byte[] array = BYTES_NULL_TERMINATED_16_128BITS;
    
    public AutoReconnectPacket(RDPSession r) {
        super(r);
    }
    
    public void getData(RDPDataBuffer buf) {
        try{
            // Written as a constant: 4 bytes each for the length, the version and the logon id,
            // plus 16 for the block, gives 28. The value does not follow the array's actual
            // length.
            buf.write(getBytes32(28,true)); //cbLen
            buf.write(getBytes32(getVersion(),true)); //Version
            buf.write(getBytes32(getLogonId(),true)); //LogonId
            buf.write(getBytesBySyze(getArray(),16)); //SecurityVerifier
        }catch(Exception e) { out(e); }
    }
    public void setData(byte[] b, Counter c) {
        try{
            // The length is read only to move past it and is not checked against 28.
            getBytes32(b, c, true); //cbLen
            setVersion(getBytes32(b, c, true));
            setLogonId(getBytes32(b, c, true));
            setArray(copyOfRange(b, c, 16));
        }catch(Exception e) { out(e); }
    }
    
    public int getVersion() {return version;}
    public void setVersion(int i) {this.version = i;}
    public int getLogonId() {return logonId;}
    public void setLogonId(int i) {this.logonId = i;}
    public byte[] getArray(){return array;}
    public void setArray(byte[] b) {this.array = b;}
    
}
