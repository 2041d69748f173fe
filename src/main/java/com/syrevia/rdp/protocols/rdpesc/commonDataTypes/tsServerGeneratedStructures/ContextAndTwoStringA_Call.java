/*
 * Single-byte variant of the two-string context call: ContextAndTwoString_CallObject decodes both
 * strings with the US-ASCII charset returned here.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;

public class ContextAndTwoStringA_Call extends ContextAndTwoString_CallObject {
    public ContextAndTwoStringA_Call(RDPSession rdpSession) {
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
