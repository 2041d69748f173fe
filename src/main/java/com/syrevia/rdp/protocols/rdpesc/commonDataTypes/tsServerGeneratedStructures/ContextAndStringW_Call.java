/*
 * Two-byte variant of the context-and-string call: ContextAndString_CallObject decodes the
 * string's bytes with the UTF-16LE charset returned here.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;

public class ContextAndStringW_Call extends ContextAndString_CallObject {
    public ContextAndStringW_Call(RDPSession rdpSession) {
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
