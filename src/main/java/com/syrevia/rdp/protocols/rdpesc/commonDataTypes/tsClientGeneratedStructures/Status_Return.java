/*
 * Encodes a reader-status reply in two passes run in order by the inherited getData. getRecordData
 * writes the return code, the reader-names length and referent ID, the state, the protocol, the
 * ATR block and its length. getBufferData afterwards writes the reader-names bytes. The names
 * length is taken from the array when writing, whereas cbAtrLen is written exactly as a caller set
 * it.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.CardReaderState;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.ProtocolIdentifier;

public class Status_Return extends TSClientGeneratedStructuresObject {
    int readerNamesReferentID = -1;
    int cBytes = 0;
    byte[] mszReaderNames = BYTES_NULL;
    CardReaderState dwState = null;
    ProtocolIdentifier dwProtocol = null;
    byte[] pbAtr = BYTES_NULL;
    int cbAtrLen = 0;

    public Status_Return(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getRecordData(RDPDataBuffer buffer) {
        super.getRecordData(buffer);
        try {
            byte[] mszReaderNames = getMszReaderNames();
            // Keeps cBytes in step with the array being written and replaces any earlier setCBytes
            // value, so a 12-byte name list stores and writes 12.
            setCBytes(mszReaderNames.length);
            buffer.write(getBytes32(mszReaderNames.length, true));
            // Written as stored, -1 unless set; the buffer pass writes the names regardless of
            // this value.
            buffer.write(getBytes32(getReaderNamesReferentID(), true));
            getDwState().getData(buffer);
            getDwProtocol().getData(buffer);
            // The ATR is written at a fixed 32-byte width whatever pbAtr holds, while cbAtrLen is
            // written separately and is never derived from the array here.
            buffer.write(getBytesBySyze(getPbAtr(), 32));
            buffer.write(getBytes32(getCbAtrLen(), true));
        } catch (Exception ex) {
            out(ex);
        }
    }

    @Override
    public void getBufferData(RDPDataBuffer buffer) {
        super.getBufferData(buffer);
        try {
            // Runs after the record pass, so these bytes follow the cbAtrLen field; the base
            // getBufferData called just before it writes nothing.
            xdrWriteBytes(buffer, getMszReaderNames());
        } catch (Exception ex) {
            out(ex);
        }
    }

    public String getDataName() {
        return "Status Return";
    }

    protected String createNodeDescription() {
        return "The Status_Return structure defines return information about the status of the smart card reader (for more information, see sections 3.1.4.33 and 3.1.4.34).";
    }

    public int getCBytes() {
        return cBytes;
    }

    public void setCBytes(int val) {
        cBytes = val;
    }

    public byte[] getMszReaderNames() {
        return mszReaderNames;
    }

    public void setMszReaderNames(byte[] val) {
        mszReaderNames = val;
    }

    public CardReaderState getDwState() {
        if (dwState == null) dwState = new CardReaderState(getRDPSession());
        return dwState;
    }

    public ProtocolIdentifier getDwProtocol() {
        if (dwProtocol == null) dwProtocol = new ProtocolIdentifier(getRDPSession());
        return dwProtocol;
    }

    public byte[] getPbAtr() {
        return pbAtr;
    }
    public void setPbAtr(byte[] val) {
        pbAtr = val;
    }

    public int getCbAtrLen() {
        return cbAtrLen;
    }
    public void setCbAtrLen(int val) {
        cbAtrLen = val;
    }

    public int getReaderNamesReferentID() {
        return readerNamesReferentID;
    }

    public void setReaderNamesReferentID(int readerNamesReferentID) {
        this.readerNamesReferentID = readerNamesReferentID;
    }
}
