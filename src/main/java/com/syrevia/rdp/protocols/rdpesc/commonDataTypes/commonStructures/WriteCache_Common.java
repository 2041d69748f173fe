/*
 * Encodes and decodes the shared body of a smart-card cache write: the context handled by the
 * superclass, a card identifier, a freshness counter and a data block. Each direction runs the
 * superclass step first and then this class's fields. A record pass carries the fixed 32-bit
 * values and a buffer pass carries the byte arrays. Reads consume fields in the same order the
 * writes produce them. Each step passes its exceptions to out, which ends only that step.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class WriteCache_Common extends ContextObject {

    int cardIdentifierReferentID = -1;
    int dataReferentID = -1;

    // Context
    // [range(0,16)] unsigned long cardIdentifierLen;
    // [size_is(cardIdentifierLen), range(0,16)] unsigned char* cardIdentifier;
    byte[] cardIdentifier = BYTES_NULL_TERMINATED_16_128BITS;

    // unsigned long freshnessCounter;
    // [range(0,65536)] unsigned long cbDataLen;
    // [size_is(cbDataLen), range(0,65536)] unsigned char* pbData;
    int freshnessCounter = 0;
    /**
     * Refreshed from pbData.length on each getRecordData. setBufferData reads pbData without
     * consulting this value.
     */
    int cbDataLen = 0;
    byte[] pbData = BYTES_NULL;

    public WriteCache_Common(RDPSession session) {
        super(session);
    }

    @Override
    public void getRecordData(RDPDataBuffer buff) {
        // The superclass record comes first so its fields come before the card identifier referent
        // ID, matching the read order in setRecordData.
        super.getRecordData(buff);
        try {
            buff.write(getBytes32(this.getCardIdentifierReferentID(), true));
            buff.write(getBytes32(this.getFreshnessCounter(), true));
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
            // The identifier goes through getBytesBySyze with 16 before it is written, unlike
            // pbData, which is written as stored. Both arrays are written whatever their referent
            // IDs hold.
            xdrWriteBytes(buff, getBytesBySyze(this.getCardIdentifier(), 16));
            xdrWriteBytes(buff, this.getPbData());
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void setRecordData(byte[] data, Counter count) {
        super.setRecordData(data, count);
        try {
            this.setCardIdentifierReferentID(getBytes32(data, count, true));
            this.setFreshnessCounter(getBytes32(data, count, true));
            int len = getBytes32(data, count, true);
            this.setCbDataLen(len);
            this.setDataReferentID(getBytes32(data, count, true));
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void setBufferData(byte[] data, Counter count) {
        super.setBufferData(data, count);
        try {
            // Reads the identifier and then the data in the order getBufferData wrote them,
            // keeping each array as xdrReadBytes returns it.
            this.setCardIdentifier(xdrReadBytes(data, count));
            this.setPbData(xdrReadBytes(data, count));
        } catch (Exception e) {
            out(e);
        }
    }

    public int getCardIdentifierReferentID() {
        return cardIdentifierReferentID;
    }

    public void setCardIdentifierReferentID(int cardIdentifierReferentID) {
        this.cardIdentifierReferentID = cardIdentifierReferentID;
    }

    public int getDataReferentID() {
        return dataReferentID;
    }

    public void setDataReferentID(int dataReferentID) {
        this.dataReferentID = dataReferentID;
    }

    public byte[] getCardIdentifier() {
        return cardIdentifier;
    }

    public void setCardIdentifier(byte[] cardIdentifier) {
        this.cardIdentifier = cardIdentifier;
    }

    public int getFreshnessCounter() {
        return freshnessCounter;
    }

    public void setFreshnessCounter(int freshnessCounter) {
        this.freshnessCounter = freshnessCounter;
    }

    public int getCbDataLen() {
        return cbDataLen;
    }

    public void setCbDataLen(int cbDataLen) {
        this.cbDataLen = cbDataLen;
    }

    public byte[] getPbData() {
        return pbData;
    }

    public void setPbData(byte[] pbData) {
        this.pbData = pbData;
    }
}
