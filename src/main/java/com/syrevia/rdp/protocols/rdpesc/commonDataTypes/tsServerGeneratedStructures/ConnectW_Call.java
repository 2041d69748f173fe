/*
 * 16-bit connect variant: names decode as UTF-16LE, and Connect_CallObject sizes a name as its
 * character count times the length of this array.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;

public class ConnectW_Call extends Connect_CallObject {
    public ConnectW_Call(RDPSession rdpSession) {
        super(rdpSession);
    }
    @Override
    public String getCharset() {
        return "UTF-16LE";
    }
    @Override
    public byte[] getNullTerminated() {
        return BYTES_NULL_TERMINATED_2_16BITS;
    }
}
