/*
 * Encodes a reconnect reply: the inherited 32-bit return code, then the active protocol written by
 * its own getData. Nothing is deferred, because the inherited getBufferData writes nothing.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.ProtocolIdentifier;

public class Reconnect_Return extends TSClientGeneratedStructuresObject {
    ProtocolIdentifier dwActiveProtocol = null;

    public Reconnect_Return(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getRecordData(RDPDataBuffer buffer) {
        super.getRecordData(buffer);
        try {
            getDwActiveProtocol().getData(buffer);
        } catch (Exception ex) {
            out(ex);
        }
    }

    public ProtocolIdentifier getDwActiveProtocol() {
        // Built on first access and then kept, so edits to the returned object reach the next
        // write.
        if (dwActiveProtocol == null) dwActiveProtocol = new ProtocolIdentifier(getRDPSession());
        return dwActiveProtocol;
    }
}
