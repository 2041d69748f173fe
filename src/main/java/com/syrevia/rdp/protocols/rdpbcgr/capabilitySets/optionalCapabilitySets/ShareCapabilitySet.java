/*
 * Holds a 16-bit node id and a 16-bit pad, reported as type 9. getCapabilitySet writes the node id
 * and then the pad, and setData reads them in that order from the shared position counter, four
 * bytes in all.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class ShareCapabilitySet extends CapabilitySetObject {
    /**
     * Starts at 0 and changes only through setNodeId or setData.
     */
    int nodeId=0;
    int pad2octets=0;

    public ShareCapabilitySet(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getCapabilitySet(RDPDataBuffer rdpDataBuffer) {
        try{
            rdpDataBuffer.write(getBytes16(getNodeId(),true));
            rdpDataBuffer.write(getBytes16(getPad2octets(),true));
        }catch (Exception e){out(e);}
    }

    @Override
    public int getCapabilitySetType() {
        return 9;
    }

    @Override
    public void setData(byte[] data, Counter position) {
        try{
            // Reads must mirror the write order. If the second read fails, the node id is already
            // replaced and the exception goes to out.
            setNodeId(getBytes16(data,position,true));
            setPad2octets(getBytes16(data,position,true));
        }catch (Exception e){out(e);}
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public int getPad2octets() {
        return pad2octets;
    }

    public void setPad2octets(int pad2octets) {
        this.pad2octets = pad2octets;
    }
}
