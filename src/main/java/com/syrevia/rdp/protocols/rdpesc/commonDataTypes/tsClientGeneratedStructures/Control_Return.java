/*
 * Writes the output of a card control call. The record pass writes a length and a referent ID, and
 * the buffer pass writes the output bytes, each after the superclass's own part. getDataName and
 * createNodeDescription supply a display label and a description.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class Control_Return extends TSClientGeneratedStructuresObject {

    int outBufferReferentID = -1;
    int cbOutBufferSize = 0;
    byte[] pvOutBuffer = BYTES_NULL;

    public Control_Return(RDPSession session) {
        super(session);
    }

    @Override
    public void getRecordData(RDPDataBuffer buff) {
        super.getRecordData(buff);
        try {
            // The length comes from the array, not from cbOutBufferSize, which is overwritten to
            // match. For example, a 5-byte pvOutBuffer writes 5 here and then 5 bytes in
            // getBufferData.
            byte[] b = this.getPvOutBuffer();
            this.setCbOutBufferSize(b.length);
            buff.write(getBytes32(b.length, true));
            buff.write(getBytes32(this.getOutBufferReferentID(), true));
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void getBufferData(RDPDataBuffer buff) {
        super.getBufferData(buff);
        try {
            // Written whatever outBufferReferentID holds, including its default of -1.
            xdrWriteBytes(buff, this.getPvOutBuffer());
        } catch (Exception e) {
            out(e);
        }
    }

    public String getDataName() {
        return "Control Return";
    }

    protected String createNodeDescription() {
        return "The Control_Return structure is used to obtain information from a Control_Call (for more information, see section 3.1.4.37).";
    }

    public int getCbOutBufferSize() {
        return cbOutBufferSize;
    }

    public void setCbOutBufferSize(int val) {
        cbOutBufferSize = val;
    }

    public byte[] getPvOutBuffer() {
        return pvOutBuffer;
    }

    public void setPvOutBuffer(byte[] val) {
        pvOutBuffer = val;
    }

    public int getOutBufferReferentID() {
        return outBufferReferentID;
    }

    public void setOutBufferReferentID(int outBufferReferentID) {
        this.outBufferReferentID = outBufferReferentID;
    }
}
