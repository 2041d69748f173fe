package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.Connect_Common;

/**
 * Base for connect calls read from the peer; only the charset differs between the ANSI and wide
 * forms.
 */
public abstract class Connect_CallObject extends TSServerGeneratedStructureObject {
    int readerReferentID = -1;
    String szReader = "";
    Connect_Common common = null;

    public Connect_CallObject(RDPSession rdpSession) {
        super(rdpSession);
    }

    public abstract String getCharset();
    public abstract byte[] getNullTerminated();

    @Override
    public void setRecordData(byte[] buffer, Counter counter){
        try {
            setReaderReferentID(getBytes32(buffer, counter, true));
            getCommon().setRecordData(buffer, counter);
        } catch (Exception ex) {
            out(ex);
        }
    }
    @Override
    public void setBufferData(byte[] buffer, Counter counter){
        try {
            // The max count and the offset are read only to move the counter on and are discarded.
            getBytes32(buffer, counter, true);
            getBytes32(buffer, counter, true);
            // The actual count is in characters, so the name takes count x character size bytes.
            int size = getBytes32(buffer, counter, true) * getNullTerminated().length;
            // trim removes trailing null terminators and spaces left by the decode.
            setSzReader(new String(copyOfRange(buffer, counter, size), getCharset()).trim());
            // Skips the padding that ends the name on a multiple of 4 bytes.
            counter.plusCounter((4 - size % 4) % 4);
            getCommon().setBufferData(buffer, counter);
        } catch (Exception ex) {
            out(ex);
        }
    }

    public String getSzReader() {
        return szReader;
    }
    public void setSzReader(String val) {
        szReader = val;
    }

    public Connect_Common getCommon() {
        if (common == null) common = new Connect_Common(getRDPSession());
        return common;
    }

    public int getReaderReferentID() {
        return readerReferentID;
    }

    public void setReaderReferentID(int readerReferentID) {
        this.readerReferentID = readerReferentID;
    }

}
