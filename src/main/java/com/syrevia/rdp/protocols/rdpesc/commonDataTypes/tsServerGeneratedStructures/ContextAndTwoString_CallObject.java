/*
 * Decodes a call carrying the inherited context and two strings. The record pass reads the
 * context's fixed fields and then both referent IDs. The buffer pass reads the context's deferred
 * data and then both strings, in the same order as their IDs. Both strings use the charset the
 * subclass names.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public abstract class ContextAndTwoString_CallObject extends TSServerGeneratedStructureContexObject {
    int sz1ReferentID = -1;
    int sz2ReferentID = -1;
    String sz1 = "";
    String sz2 = "";

    public ContextAndTwoString_CallObject(RDPSession rdpSession) {
        super(rdpSession);
    }

    public abstract String getCharset();
    public abstract byte[] getNullTerminated();

    @Override
    public void setRecordData(byte[] buffer, Counter counter){
        super.setRecordData(buffer, counter);
        try {
            setSz1ReferentID(getBytes32(buffer, counter, true));
            // sz2's referent ID directly follows sz1's, matching the order in which the strings
            // are read in the buffer pass.
            setSz2ReferentID(getBytes32(buffer, counter, true));
        } catch (Exception ex) {
            out(ex);
        }
    }

    @Override
    public void setBufferData(byte[] buffer, Counter counter){
        super.setBufferData(buffer, counter);
        try {
            setSz1(new String(xdrReadBytes(buffer, counter), getCharset()));
            // Shares a try with sz1, so a failure on sz1 leaves sz2 unread and at its previous
            // value.
            setSz2(new String(xdrReadBytes(buffer, counter), getCharset()));
        } catch (Exception ex) {
            out(ex);
        }
    }

    public String getSz1() {
        return sz1;
    }
    public void setSz1(String val) {
        sz1 = val;
    }

    public String getSz2() {
        return sz2;
    }
    public void setSz2(String val) {
        sz2 = val;
    }

    public int getSz1ReferentID() {
        return sz1ReferentID;
    }

    public void setSz1ReferentID(int sz1ReferentID) {
        this.sz1ReferentID = sz1ReferentID;
    }

    public int getSz2ReferentID() {
        return sz2ReferentID;
    }

    public void setSz2ReferentID(int sz2ReferentID) {
        this.sz2ReferentID = sz2ReferentID;
    }
}
