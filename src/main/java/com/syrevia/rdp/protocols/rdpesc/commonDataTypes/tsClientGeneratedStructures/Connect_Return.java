/*
 * Writes the result of a card connect: the superclass fields, then the card handle and the active
 * protocol. The handle is split across both passes. getRecordData writes its record part followed
 * by the protocol, and getBufferData writes its buffer part. The protocol appears only in the
 * record pass.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.ProtocolIdentifier;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.REDIR_SCARDHANDLE;

public class Connect_Return extends TSClientGeneratedStructuresObject {

    REDIR_SCARDHANDLE hCard = null;
    ProtocolIdentifier dwActiveProtocol = null;

    public Connect_Return(RDPSession session) {
        super(session);
    }

    @Override
    public void getRecordData(RDPDataBuffer buff) {
        super.getRecordData(buff);
        try {
            getHCard().getRecordData(buff);
            getDwActiveProtocol().getData(buff);
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void getBufferData(RDPDataBuffer buff) {
        super.getBufferData(buff);
        try {
            getHCard().getBufferData(buff);
        } catch (Exception e) {
            out(e);
        }
    }

    public REDIR_SCARDHANDLE getHCard() {
        // Built lazily with this object's session, so the getter never returns null and both
        // passes use the same handle.
        if (hCard == null) hCard = new REDIR_SCARDHANDLE(getRDPSession());
        return hCard;
    }

    public ProtocolIdentifier getDwActiveProtocol() {
        if (dwActiveProtocol == null) dwActiveProtocol = new ProtocolIdentifier(getRDPSession());
        return dwActiveProtocol;
    }

}
