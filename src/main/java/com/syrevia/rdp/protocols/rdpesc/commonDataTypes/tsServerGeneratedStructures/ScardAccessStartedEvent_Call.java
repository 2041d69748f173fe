/*
 * Holds the access-started event call, which carries a single 32-bit value kept as unused, with no
 * card handle or context before it.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class ScardAccessStartedEvent_Call extends TSServerGeneratedStructureObject{

    int unused = 0;

    public ScardAccessStartedEvent_Call(RDPSession rdpSession){
        super(rdpSession);
    }

    /**
     * Both marshaling flags report false for this call.
     */
    @Override
    public boolean isUnmarshaling(){
        return false;
    }

    @Override
    public boolean isMarshaling(){
        return false;
    }

    @Override
    public void setRecordData(byte[] data, Counter counter){
        try{
            // Does not call the superclass, so exactly one 32-bit value is read.
            setUnused(getBytes32(data, counter, true));
        }catch(Exception e){
            out(e);
        }
    }

    @Override
    public void setBufferData(byte[] data, Counter counter){
    }

    public int getUnused(){
        return unused;
    }

    public void setUnused(int unused){
        this.unused = unused;
    }

}
