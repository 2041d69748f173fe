/*
 * Single-byte variant of the context-and-string call: ContextAndString_CallObject decodes the
 * string's bytes with the US-ASCII charset returned here.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;

public class ContextAndStringA_Call extends ContextAndString_CallObject {
    public ContextAndStringA_Call(RDPSession rdpSession) {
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
