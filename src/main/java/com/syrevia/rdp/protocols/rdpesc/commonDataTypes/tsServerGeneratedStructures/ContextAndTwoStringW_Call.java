/*
 * Two-byte variant of the two-string context call: ContextAndTwoString_CallObject decodes both
 * strings with the UTF-16LE charset returned here.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;

public class ContextAndTwoStringW_Call extends ContextAndTwoString_CallObject {
    public ContextAndTwoStringW_Call(RDPSession rdpSession) {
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
