/*
 * Reads a state call on a card handle. After the handle come a 32-bit flag and the ATR buffer
 * length, and the deferred part holds only the handle's data.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class State_Call extends TSServerGeneratedStructureHCardObject{

    boolean fpbAtrIsNULL = false;
    int cbAtrLen = 0;

    public State_Call(RDPSession rdpSession){
        super(rdpSession);
    }

    @Override
    public void setRecordData(byte[] data, Counter counter){
        try{
            super.setRecordData(data, counter);
            // Any nonzero value counts as set: 1 or 0xFFFFFFFF give true, and only 0 gives false.
            setFpbAtrIsNULL(getBytes32(data, counter, true)!=0);
            setCbAtrLen(getBytes32(data, counter, true));
        }catch(Exception e){
            out(e);
        }
    }

    public boolean isFpbAtrIsNULL(){
        return fpbAtrIsNULL;
    }

    public void setFpbAtrIsNULL(boolean fpbAtrIsNULL){
        this.fpbAtrIsNULL = fpbAtrIsNULL;
    }

    public int getCbAtrLen(){
        return cbAtrLen;
    }

    public void setCbAtrLen(int cbAtrLen){
        this.cbAtrLen = cbAtrLen;
    }

}
