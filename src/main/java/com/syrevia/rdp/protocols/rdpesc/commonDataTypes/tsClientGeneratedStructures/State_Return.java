/*
 * Encodes a reader-state reply in two passes driven by the inherited getData. getRecordData writes
 * the return code, the state, the protocol, the ATR length and the ATR referent ID. getBufferData
 * then writes the ATR bytes themselves. The length field is taken from the ATR array at write
 * time, so the array alone decides it.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.CardReaderState;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.ProtocolIdentifier;

public class State_Return extends TSClientGeneratedStructuresObject {
    int atrReferentID = -1;
    CardReaderState dwState = null;
    ProtocolIdentifier dwProtocol = null;
    int cbAtrLen = 0;
    byte[] rgAtr = BYTES_NULL;

    public State_Return(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getRecordData(RDPDataBuffer buffer) {
        super.getRecordData(buffer);
        try {
            getDwState().getData(buffer);
            getDwProtocol().getData(buffer);
            byte[] bytes = getRgAtr();
            // Replaces any value given to setCbAtrLen, so the field matches the array that
            // getBufferData writes; a 20-byte ATR writes 20 here.
            setCbAtrLen(bytes.length);
            buffer.write(getBytes32(bytes.length, true));
            // The referent ID is written as stored, -1 unless a caller set it.
            buffer.write(getBytes32(getAtrReferentID(), true));
        } catch (Exception ex) {
            out(ex);
        }
    }

    @Override
    public void getBufferData(RDPDataBuffer buffer) {
        super.getBufferData(buffer);
        try {
            xdrWriteBytes(buffer, getRgAtr());
        } catch (Exception ex) {
            out(ex);
        }
    }

    public CardReaderState getDwState() {
        if (dwState == null) dwState = new CardReaderState(getRDPSession());
        return dwState;
    }

    public ProtocolIdentifier getDwProtocol() {
        if (dwProtocol == null) dwProtocol = new ProtocolIdentifier(getRDPSession());
        return dwProtocol;
    }

    public int getCbAtrLen() {
        return cbAtrLen;
    }

    public void setCbAtrLen(int val) {
        cbAtrLen = val;
    }

    public byte[] getRgAtr() {
        return rgAtr;
    }

    public void setRgAtr(byte[] val) {
        rgAtr = val;
    }

    public int getAtrReferentID() {
        return atrReferentID;
    }
    public void setAtrReferentID(int atrReferentID) {
        this.atrReferentID = atrReferentID;
    }
}
