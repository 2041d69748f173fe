/*
 * Decodes a call made of the inherited context plus one string. Each pass first lets the parent
 * read its context fields. The record pass then reads the string's referent ID, and the buffer
 * pass reads the string bytes. The subclass names the charset that turns them into text.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public abstract class ContextAndString_CallObject extends TSServerGeneratedStructureContexObject {
    int szReferentID = -1;
    String sz = "";

    public ContextAndString_CallObject(RDPSession rdpSession) {
        super(rdpSession);
    }

    public abstract String getCharset();
    public abstract byte[] getNullTerminated();

    @Override
    public void setRecordData(byte[] buffer, Counter counter){
        super.setRecordData(buffer, counter);
        try {
            setSzReferentID(getBytes32(buffer, counter, true));
        } catch (Exception ex) {
            out(ex);
        }
    }

    @Override
    public void setBufferData(byte[] buffer, Counter counter){
        super.setBufferData(buffer, counter);
        try {
            // Placed after super.setBufferData, so the string is read only once the context's
            // deferred data has moved the counter past it.
            setSz(new String(xdrReadBytes(buffer, counter), getCharset()));
        } catch (Exception ex) {
            out(ex);
        }
    }

    public String getSz() {
        return sz;
    }
    public void setSz(String val) {
        sz = val;
    }

    public int getSzReferentID() {
        return szReferentID;
    }

    public void setSzReferentID(int szReferentID) {
        this.szReferentID = szReferentID;
    }

}
