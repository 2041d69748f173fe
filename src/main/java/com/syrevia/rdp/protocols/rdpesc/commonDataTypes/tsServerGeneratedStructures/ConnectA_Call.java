/*
 * 8-bit connect variant: names decode as US-ASCII, and Connect_CallObject sizes a name as its
 * character count times the length of this array.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;

public class ConnectA_Call extends Connect_CallObject {
    public ConnectA_Call(RDPSession rdpSession) {
        super(rdpSession);
    }
    @Override
    public String getCharset() {
        return "US-ASCII";
    }

    @Override
    public byte[] getNullTerminated() {
        return BYTES_NULL_TERMINATED_1_8BITS;
    }
}
