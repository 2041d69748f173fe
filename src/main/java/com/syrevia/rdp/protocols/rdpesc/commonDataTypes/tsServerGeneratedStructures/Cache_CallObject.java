/*
 * Decodes a lookup call in two passes over one byte array and a shared counter. setRecordData
 * reads the name's referent ID and then the common part's fixed fields. setBufferData reads the
 * lookup name and then the common part's deferred data. Subclasses supply the charset and build
 * the common part through createCommon.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ContextObject;

public abstract class Cache_CallObject extends TSServerGeneratedStructureObject {
    int lookupNameReferentID = -1;
    String szLookupName = "";
    ContextObject common = null;

    public Cache_CallObject(RDPSession rdpSession) {
        super(rdpSession);
    }

    public abstract String getCharset();
    public abstract byte[] getNullTerminated();
    public abstract ContextObject createCommon();

    @Override
    public void setRecordData(byte[] buffer, Counter counter){
        try {
            setLookupNameReferentID(getBytes32(buffer, counter, true));
            getCommon().setRecordData(buffer, counter);
        } catch (Exception ex) {
            out(ex);
        }
    }
    @Override
    public void setBufferData(byte[] buffer, Counter counter){
        try {
            // The bytes are decoded with the subclass charset; an unknown charset throws into out,
            // leaving the name unchanged and the common part's buffer data unread.
            setSzLookupName(new String(xdrReadBytes(buffer, counter), getCharset()));
            getCommon().setBufferData(buffer, counter);
        } catch (Exception ex) {
            out(ex);
        }
    }

    public String getSzLookupName() {
        return szLookupName;
    }
    public void setSzLookupName(String val) {
        szLookupName = val;
    }

    public ContextObject getCommon() {
        // createCommon runs once, on first access, so both passes fill the same object.
        if (common == null) common = createCommon();
        return common;
    }

    public int getLookupNameReferentID() {
        return lookupNameReferentID;
    }

    public void setLookupNameReferentID(int lookupNameReferentID) {
        this.lookupNameReferentID = lookupNameReferentID;
    }

}
