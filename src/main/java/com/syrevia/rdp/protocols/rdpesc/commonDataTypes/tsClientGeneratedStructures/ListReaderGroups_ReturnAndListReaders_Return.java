/*
 * Writes the result of listing readers or reader groups. The record pass writes a byte count and
 * referent ID, and the buffer pass writes the multistring bytes held in msz, each after the
 * superclass's part. getDataName and createNodeDescription supply a display label and a
 * description shared by both kinds of result.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class ListReaderGroups_ReturnAndListReaders_Return extends TSClientGeneratedStructuresObject {

    int mszReferentID = -1;

    // unsigned long cBytes;
    // [size_is(cBytes)] unsigned char* msz;
    int cBytes = 0;
    /**
     * Holds the multistring as raw bytes. Its length, not cBytes, decides the count that is
     * written.
     */
    byte[] msz = BYTES_NULL;

    public ListReaderGroups_ReturnAndListReaders_Return(RDPSession session) {
        super(session);
    }

    @Override
    public void getRecordData(RDPDataBuffer buff) {
        super.getRecordData(buff);
        try {
            byte[] b = this.getMsz();
            // cBytes is overwritten from msz, so a count set through setCBytes does not reach the
            // output.
            this.setCBytes(b.length);
            buff.write(getBytes32(b.length, true));
            buff.write(getBytes32(this.getMszReferentID(), true));
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void getBufferData(RDPDataBuffer buff) {
        super.getBufferData(buff);
        try {
            // Written even when mszReferentID holds its default of -1.
            xdrWriteBytes(buff, this.getMsz());
        } catch (Exception e) {
            out(e);
        }
    }

    public String getDataName() {
        return "List Reader Groups Return and List Readers Return";
    }

    protected String createNodeDescription() {
        return "The ListReaderGroups_Return and ListReaders_Return structures are used to obtain results for those calls that return a multistring, in addition to a long return value. For more information, see sections 3.1.4.5, 3.1.4.6, 3.1.4.7, and 3.1.4.8.";
    }

    public int getCBytes() {
        return cBytes;
    }

    public void setCBytes(int val) {
        cBytes = val;
    }

    public byte[] getMsz() {
        return msz;
    }

    public void setMsz(byte[] val) {
        msz = val;
    }

    public int getMszReferentID() {
        return mszReferentID;
    }

    public void setMszReferentID(int mszReferentID) {
        this.mszReferentID = mszReferentID;
    }
}
