/*
 * Encodes the reply to a transmit. getRecordData writes the return code, the PCI referent ID, the
 * receive length and the receive-buffer referent ID. getBufferData then writes only the parts
 * whose referent IDs are positive. The receive length is stored from pbRecvBuffer during the
 * record pass and read back in the buffer pass, so the passes must run in the order getData uses.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.SCardIO_Request;

public class Transmit_Return extends TSClientGeneratedStructuresObject {
    int recvPciReferentID = -1;
    int recvBufferReferentID = -1;
    SCardIO_Request pioRecvPci = null;
    int cbRecvLength = 0;
    byte[] pbRecvBuffer = BYTES_NULL;

    public Transmit_Return(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getRecordData(RDPDataBuffer buffer) {
        super.getRecordData(buffer);
        try {
            buffer.write(getBytes32(getRecvPciReferentID(), true));
            byte[] data = getPbRecvBuffer();
            // cbRecvLength is recomputed here; calling getBufferData without this pass first would
            // test a length that may not match the current array.
            setCbRecvLength(data.length);
            buffer.write(getBytes32(data.length, true));
            buffer.write(getBytes32(getRecvBufferReferentID(), true));
        } catch (Exception ex) {
            out(ex);
        }
    }

    @Override
    public void getBufferData(RDPDataBuffer buffer) {
        super.getBufferData(buffer);
        try {
            // With the default referent IDs of -1, none of the three writes happens. The PCI's
            // fixed part comes first, then the received bytes, then the PCI's own deferred data.
            // An empty receive buffer is skipped even when its referent ID is positive.
            if (getRecvPciReferentID() > 0) getPioRecvPci().getRecordData(buffer);
            if (getRecvBufferReferentID() > 0 && getCbRecvLength() > 0) xdrWriteBytes(buffer, getPbRecvBuffer());
            if (getRecvPciReferentID() > 0) getPioRecvPci().getBufferData(buffer);

        } catch (Exception ex) {
            out(ex);
        }
    }

    public String getDataName() {
        return "Transmit Return";
    }

    protected String createNodeDescription() {
        return "The Transmit_Return structure defines return information from a smart card after a Transmit call (for more information, see section 3.1.4.35).";
    }

    public SCardIO_Request getPioRecvPci() {
        if (pioRecvPci == null) pioRecvPci = new SCardIO_Request(getRDPSession());
        return pioRecvPci;
    }
    public int getCbRecvLength() {
        return cbRecvLength;
    }
    public void setCbRecvLength(int val) {
        cbRecvLength = val;
    }

    public byte[] getPbRecvBuffer() {
        return pbRecvBuffer;
    }
    public void setPbRecvBuffer(byte[] val) {
        pbRecvBuffer = val;
    }

    public int getRecvPciReferentID() {
        return recvPciReferentID;
    }
    public void setRecvPciReferentID(int recvPciReferentID) {
        this.recvPciReferentID = recvPciReferentID;
    }

    public int getRecvBufferReferentID() {
        return recvBufferReferentID;
    }
    public void setRecvBufferReferentID(int recvBufferReferentID) {
        this.recvBufferReferentID = recvBufferReferentID;
    }

}
