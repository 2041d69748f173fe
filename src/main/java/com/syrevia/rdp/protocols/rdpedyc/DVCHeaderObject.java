/*
 * Is the base for dynamic-channel messages that begin with the one-byte header. Writing asks the
 * subclass for its command through getCmd and lets subclasses fill further header fields in
 * preparationHeader. Only then is the header byte emitted, so subclasses append their own body
 * after calling super.getData.
 */
package com.syrevia.rdp.protocols.rdpedyc;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class DVCHeaderObject extends RDPData {

    /**
     * Created on first use by getDVCHeader, so callers never see null unless they pass null to
     * setDVCHeader.
     */
    DVCHeader dvcHeader = null;

    public abstract int getCmd();

    public DVCHeaderObject(RDPSession rdpSession) {
        super(rdpSession);
    }

    public void getData(RDPDataBuffer buffer) {
        try {
            DVCHeader dvcHeader = getDVCHeader();
            // The header must be prepared before it is written; otherwise its byte would carry
            // stale or default field values.
            preparationHeader(dvcHeader);
            dvcHeader.getData(buffer);
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Subclasses override this to set more fields, and they call super first so that the command
     * is still applied.
     */
    public void preparationHeader(DVCHeader header) {
        try {
            header.setCmd(getCmd());
        } catch (Exception e) {
            out(e);
        }
    }

    public DVCHeader getDVCHeader() {
        if (dvcHeader == null) {
            dvcHeader = new DVCHeader(getRDPSession());
        }
        return dvcHeader;
    }

    public void setDVCHeader(DVCHeader dvcHeader) {
        this.dvcHeader = dvcHeader;
    }
}
