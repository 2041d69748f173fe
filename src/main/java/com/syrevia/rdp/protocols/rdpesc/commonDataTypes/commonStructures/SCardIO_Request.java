/*
 * Encodes and decodes a smart-card I/O request made of a protocol identifier, a length, a referent
 * ID and an optional run of extra bytes. The work is split into two passes. getRecordData and
 * setRecordData handle the fixed part: protocol, length and referent ID. getBufferData and
 * setBufferData handle the extra bytes that follow it. The buffer pass depends on cbExtraBytes and
 * extraBytesReferentID as the record pass left them, so the record pass must run first on each
 * side. Each method catches any exception and passes it to out, which ends only the rest of that
 * method.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.ProtocolIdentifier;

public class SCardIO_Request extends CommonStructuresObject {

    /*
    typedef struct {
    ProtocolIdentifier dwProtocol;
    [range(0,256)] long cbExtraBytes;
    [size_is(cbExtraBytes)] byte* pbExtraBytes;
    } REDIR_SCARD_IO_REQUEST;

    ProtocolIdentifier dwProtocol: the protocol being used.
    */

    /*
     long cbExtraBytes: the number of bytes in pbExtraBytes.

     byte* pbExtraBytes: the extra bytes, written only when a referent ID is set and the length is not zero.
     */
    int extraBytesReferentID = -1;
    /**
     * Created on first use by getDwProtocol, so code should go through the getter rather than read
     * this field directly.
     */
    ProtocolIdentifier dwProtocol = null;
    /**
     * Overwritten with pbExtraBytes.length on each getRecordData and set from the decoded length
     * in setRecordData; setPbExtraBytes does not update it.
     */
    int cbExtraBytes = 0;
    byte[] pbExtraBytes = BYTES_NULL;

    public SCardIO_Request(RDPSession session) {
        super(session);
    }

    @Override
    public void getRecordData(RDPDataBuffer buff) {
        try {
            // The order here, protocol then length then referent ID, must match the reads in
            // setRecordData.
            getDwProtocol().getData(buff);
            byte[] b = this.getPbExtraBytes();
            this.setCbExtraBytes(b.length);
            buff.write(getBytes32(b.length, true));
            buff.write(getBytes32(this.getExtraBytesReferentID(), true));
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void getBufferData(RDPDataBuffer buff) {
        try {
            // Bytes are written only when both gates pass. With the default referent ID of -1
            // nothing is written, even if pbExtraBytes holds 3 bytes and the record pass announced
            // length 3.
            if (this.getExtraBytesReferentID() > 0
                    && this.getCbExtraBytes() > 0)
                xdrWriteBytes(buff, this.getPbExtraBytes());
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void setRecordData(byte[] data, Counter count) {
        try {
            getDwProtocol().setData(data, count);
            int len = getBytes32(data, count, true);
            this.setCbExtraBytes(len);
            this.setExtraBytesReferentID(getBytes32(data, count, true));
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void setBufferData(byte[] data, Counter count) {
        try {
            // Mirrors getBufferData. With a decoded referent ID or length of 0 or less, no bytes
            // are consumed and pbExtraBytes keeps its previous value.
            if (this.getExtraBytesReferentID() > 0
                    && this.getCbExtraBytes() > 0)
                this.setPbExtraBytes(xdrReadBytes(data, count));
        } catch (Exception e) {
            out(e);
        }
    }

    public int getExtraBytesReferentID() {
        return extraBytesReferentID;
    }

    public void setExtraBytesReferentID(int extraBytesReferentID) {
        this.extraBytesReferentID = extraBytesReferentID;
    }

    public ProtocolIdentifier getDwProtocol() {
        if (dwProtocol == null) dwProtocol = new ProtocolIdentifier(getRDPSession());
        return dwProtocol;
    }

    public int getCbExtraBytes() {
        return cbExtraBytes;
    }

    public void setCbExtraBytes(int cbExtraBytes) {
        this.cbExtraBytes = cbExtraBytes;
    }

    public byte[] getPbExtraBytes() {
        return pbExtraBytes;
    }

    public void setPbExtraBytes(byte[] pbExtraBytes) {
        this.pbExtraBytes = pbExtraBytes;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("ExtraBytesReferentID=").append(getExtraBytesReferentID())
                .append(", Protocol:").append(getDwProtocol())
                .append(", CbExtraBytes=").append(getCbExtraBytes())
                .append(",\r\nPbExtraBytes=").append(byteToNumber(getPbExtraBytes()))
                .toString();
    }

}
