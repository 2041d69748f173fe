/*
 * Writes a reader icon result. The record pass writes the data length and referent ID, and the
 * buffer pass writes the icon bytes, each after the superclass's part.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class GetReaderIcon_Return extends TSClientGeneratedStructuresObject {

    int dataReferentID = -1;
    int cbDataLen = 0;
    byte[] pbData = BYTES_NULL;

    public GetReaderIcon_Return(RDPSession session) {
        super(session);
    }

    @Override
    public void getRecordData(RDPDataBuffer buff) {
        super.getRecordData(buff);
        try {
            // The length is taken from pbData and copied into cbDataLen, so the written count
            // matches the bytes sent later. For example, 100 bytes of icon data writes 100 here.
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
            // dataReferentID does not gate this write, so it runs even when the referent ID is -1.
            xdrWriteBytes(buff, this.getPbData());
        } catch (Exception e) {
            out(e);
        }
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
