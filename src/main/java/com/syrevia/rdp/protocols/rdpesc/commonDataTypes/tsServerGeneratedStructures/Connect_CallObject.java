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
            int bytesMaxCount = getBytes32(buffer, counter, true);
            // The second 32-bit word is read only to move the counter on and is discarded.
            getBytes32(buffer, counter, true);
            // trim removes trailing null terminators and spaces left by the decode.
            setSzReader(new String(xdrReadBytes(buffer, counter), getCharset()).trim());
            // Skips padding computed from the first count; a count of 5 skips 3, but a multiple of
            // 4 skips a full 4 bytes.
            counter.plusCounter(4-bytesMaxCount % 4);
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
