/*
 * Writes reader state results. The record pass writes a reader count and a referent ID. The buffer
 * pass writes the count again and then every ReaderState_Return: first each state's record part,
 * then each state's buffer part. The buffer pass reads cReaders as getRecordData left it, so
 * getRecordData must run first after the list changes.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderState_Return;

import java.util.LinkedList;

public class LocateCards_ReturnAndGetStatusChange_Return extends TSClientGeneratedStructuresObject {

    int readerStatesReferentID = -1;
    int cReaders = 0; // unsigned long cReaders;
    // [size_is(cReaders)] ReaderState_Return* rgReaderStates;
    LinkedList<ReaderState_Return> rgReaderStates = null;

    public LocateCards_ReturnAndGetStatusChange_Return(RDPSession session) {
        super(session);
    }

    @Override
    public void getRecordData(RDPDataBuffer buff) {
        super.getRecordData(buff);
        try {
            LinkedList<ReaderState_Return> vals = this.getRgReaderStates();
            // Stores the list size so that getBufferData writes the same count as this record.
            this.setCReaders(vals.size());
            buff.write(getBytes32(vals.size(), true));
            buff.write(getBytes32(this.getReaderStatesReferentID(), true));
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void getBufferData(RDPDataBuffer buff) {
        super.getBufferData(buff);
        try {
            // With two states this writes 2, then the record parts of states one and two, then
            // their buffer parts. The list is walked twice in the same order.
            buff.write(getBytes32(this.getCReaders(), true));
            for (ReaderState_Return state : this.getRgReaderStates()) {
                state.getRecordData(buff);
            }
            for (ReaderState_Return state : this.getRgReaderStates()) {
                state.getBufferData(buff);
            }
        } catch (Exception e) {
            out(e);
        }
    }

    public String getDataName() {
        return "Locate Cards Return and Get Status Change Return";
    }

    protected String createNodeDescription() {
        return "The LocateCards_Return and GetStatusChange_Return structures are used to obtain the results on those calls that return updated reader state information. (for more information, see sections 3.1.4.21, 3.1.4.22, 3.1.4.23, 3.1.4.24, 3.1.4.25, and 3.1.4.26).";
    }

    public int getCReaders() {
        return cReaders;
    }

    public void setCReaders(int val) {
        cReaders = val;
    }

    public LinkedList<ReaderState_Return> getRgReaderStates() {
        if (rgReaderStates == null) rgReaderStates = new LinkedList<ReaderState_Return>();
        return rgReaderStates;
    }

    public int getReaderStatesReferentID() {
        return readerStatesReferentID;
    }

    public void setReaderStatesReferentID(int readerStatesReferentID) {
        this.readerStatesReferentID = readerStatesReferentID;
    }

}
