/*
 * Parses the clipboard capabilities message (type 7) into a list of capability sets. setData reads
 * the set count, skips a 16-bit padding field, then builds one CapabilitySet per count. Each set
 * reads its own bytes from the shared counter, so the next one starts where the last ended. The
 * list is created on first use and only grows, so parsing twice into one object keeps the earlier
 * sets; toString prints the count and then one set per line.
 */
package com.syrevia.rdp.protocols.rdpeclip.initializationSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeclip.ClipboardPDUHeaderObject;
import com.syrevia.rdp.protocols.rdpeclip.initializationSequence.clipboardCapabilitiesPDU.CapabilitySet;

import java.util.LinkedList;

public class ClipboardCapabilitiesPDU extends ClipboardPDUHeaderObject {
    
    LinkedList<CapabilitySet> capabilitySetList = null;
    
    public ClipboardCapabilitiesPDU(RDPSession rdpSession) {
        super(rdpSession);
    }
    
    @Override
    public int getMsgType() {
        // CB_CLIP_CAPS
        return 7;
    }
    
    @Override
    public void getClipboardData(RDPDataBuffer buffer) {
        
    }
    @Override
    public void setData(byte[] buffer, Counter counter) {
        try {
            CapabilitySet cap = null;
            RDPSession rdpSession = getRDPSession();
            LinkedList<CapabilitySet> linkedList = getCapabilitySets();
            int cSets = getBytes16(buffer, counter, true);
            // padding
            getBytes16(buffer, counter, true);
            // With cSets of 0 the list stays empty. Each set catches its own read errors, so the
            // loop still runs cSets times and adds every set, even one left without capability
            // data.
            for(int i=0; i<cSets; i++) {
                cap = new CapabilitySet(rdpSession);
                cap.setData(buffer, counter);
                linkedList.add(cap);
            }
        }
        catch (Exception e) { out(e); }
    }
    
    public LinkedList<CapabilitySet> getCapabilitySets() {
        if(capabilitySetList==null)
            capabilitySetList = new LinkedList<>();
        return capabilitySetList;
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("number="+getCapabilitySets().size());
        for(CapabilitySet capabilitySet: getCapabilitySets()) {
            sb.append("\r\n").append(capabilitySet.toString());
        }
        return sb.toString();
    }
    
}
