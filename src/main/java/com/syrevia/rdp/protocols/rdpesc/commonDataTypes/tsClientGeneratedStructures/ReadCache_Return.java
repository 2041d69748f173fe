/*
 * Writes the result of a cache read. The record pass writes the data length and referent ID, and
 * the buffer pass writes the cached bytes, each after the superclass's part. getDataName and
 * createNodeDescription give the display label and description.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class ReadCache_Return extends TSClientGeneratedStructuresObject {

    // unsigned long cbDataLen;
    // [size_is(cbDataLen)] unsigned char* pbData;
    int dataReferentID = -1;
    int cbDataLen = 0;
    byte[] pbData = BYTES_NULL;

    public ReadCache_Return(RDPSession session) {
        super(session);
    }

    @Override
    public void getRecordData(RDPDataBuffer buff) {
        super.getRecordData(buff);
        try {
            // cbDataLen is overwritten with pbData.length, so setCbDataLen alone does not change
            // the output. The empty default array writes length 0.
            byte[] b = this.getPbData();
            this.setCbDataLen(b.length);
            buff.write(getBytes32(b.length, true));
            buff.write(getBytes32(this.getDataReferentID(), true));
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void getBufferData(RDPDataBuffer buff) {
        super.getBufferData(buff);
        try {
            // Written regardless of dataReferentID, so the bytes still follow when the referent ID
            // is -1.
            xdrWriteBytes(buff, this.getPbData());
        } catch (Exception e) {
            out(e);
        }
    }

    public String getDataName() {
        return "Read Cache Return";
    }

    protected String createNodeDescription() {
        return "The ReadCache_Return structure is used to obtain the data that corresponds to the lookup item requested in ReadCacheA_Call as specified in section 2.2.2.25, or ReadCacheW_Call as specified in section 2.2.2.26. For more call information, see sections 3.1.4.42 and 3.1.4.43.";
    }

    public int getCbDataLen() {
        return cbDataLen;
    }

    public void setCbDataLen(int val) {
        cbDataLen = val;
    }

    public byte[] getPbData() {
        return pbData;
    }

    public void setPbData(byte[] val) {
        pbData = val;
    }

    public int getDataReferentID() {
        return dataReferentID;
    }

    public void setDataReferentID(int dataReferentID) {
        this.dataReferentID = dataReferentID;
    }
}
