/*
 * Reads a reconnect call that follows a card handle. After the handle's fixed part come the share
 * mode, the preferred protocols and a 32-bit initialization value, in that order. The deferred
 * part is inherited and reads only the handle's buffer data.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.AccessModeFlags;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.ProtocolIdentifier;

public class Reconnect_Call extends TSServerGeneratedStructureHCardObject{

    AccessModeFlags dwShareMode = null;
    ProtocolIdentifier dwPreferredProtocols = null;
    int dwInitialization = 0;

    public Reconnect_Call(RDPSession rdpSession){
        super(rdpSession);
    }

    @Override
    public void setRecordData(byte[] data, Counter counter){
        try{
            super.setRecordData(data, counter);
            // The getters create the flag objects on first use, so setData fills the same
            // instances that callers get back later. Each object reads from the shared counter and
            // advances it.
            getDwShareMode().setData(data, counter);
            getDwPreferredProtocols().setData(data, counter);
            setDwInitialization(getBytes32(data, counter, true));
        }catch(Exception e){
            out(e);
        }
    }

    public AccessModeFlags getDwShareMode(){
        if(dwShareMode==null)
            dwShareMode = new AccessModeFlags(getRDPSession());
        return dwShareMode;
    }

    public ProtocolIdentifier getDwPreferredProtocols(){
        if(dwPreferredProtocols==null)
            dwPreferredProtocols = new ProtocolIdentifier(getRDPSession());
        return dwPreferredProtocols;
    }

    public int getDwInitialization(){
        return dwInitialization;
    }

    public void setDwInitialization(int dwInitialization){
        this.dwInitialization = dwInitialization;
    }

}
