/*
 * Writes the result of establishing a smart-card context by adding the context's record part and
 * buffer part after the superclass's matching parts.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.REDIR_SCARDCONTEXT;

public class EstablishContext_Return extends TSClientGeneratedStructuresObject {

    REDIR_SCARDCONTEXT context = null;

    public EstablishContext_Return(RDPSession session) {
        super(session);
    }

    @Override
    public void getRecordData(RDPDataBuffer buff) {
        super.getRecordData(buff);
        try {
            // Only the context's record part goes here; its buffer part follows in getBufferData.
            getContext().getRecordData(buff);
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void getBufferData(RDPDataBuffer buff) {
        super.getBufferData(buff);
        try {
            getContext().getBufferData(buff);
        } catch (Exception e) {
            out(e);
        }
    }

    public REDIR_SCARDCONTEXT getContext() {
        // Created on first access with this object's session, so both passes write the same
        // instance.
        if (context == null) context = new REDIR_SCARDCONTEXT(getRDPSession());
        return context;
    }

}
