/*
 * Writes an attribute result. The record pass writes the attribute length and referent ID, and the
 * buffer pass writes the attribute bytes, each after the superclass's part.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class GetAttrib_Return extends TSClientGeneratedStructuresObject {

    int attrReferentID = -1;
    int cbAttrLen = 0;
    byte[] pbAttr = BYTES_NULL;

    public GetAttrib_Return(RDPSession session) {
        super(session);
    }

    @Override
    public void getRecordData(RDPDataBuffer buff) {
        super.getRecordData(buff);
        try {
            // cbAttrLen is resynced to the array length before writing, so callers only need to
            // set pbAttr. The empty default array writes length 0.
            byte[] b = this.getPbAttr();
            this.setCbAttrLen(b.length);
            buff.write(getBytes32(b.length, true));
            buff.write(getBytes32(this.getAttrReferentID(), true));
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void getBufferData(RDPDataBuffer buff) {
        super.getBufferData(buff);
        try {
            // Runs regardless of attrReferentID, so the bytes are written even when the referent
            // ID is -1.
            xdrWriteBytes(buff, this.getPbAttr());
        } catch (Exception e) {
            out(e);
        }
    }

    public int getCbAttrLen() {
        return cbAttrLen;
    }

    public void setCbAttrLen(int val) {
        cbAttrLen = val;
    }

    public byte[] getPbAttr() {
        return pbAttr;
    }

    public void setPbAttr(byte[] val) {
        pbAttr = val;
    }

    public int getAttrReferentID() {
        return attrReferentID;
    }

    public void setAttrReferentID(int attrReferentID) {
        this.attrReferentID = attrReferentID;
    }
}
