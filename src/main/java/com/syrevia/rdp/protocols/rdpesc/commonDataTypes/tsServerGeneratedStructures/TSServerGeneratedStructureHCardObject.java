/*
 * Base for calls that start with a card handle: the handle reads its fixed part in setRecordData
 * and its deferred part in setBufferData, before any subclass field. Exceptions are reported
 * through out and swallowed, so subclasses carry on from wherever the counter stopped.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.REDIR_SCARDHANDLE;

public abstract class TSServerGeneratedStructureHCardObject extends TSServerGeneratedStructureObject{

    REDIR_SCARDHANDLE hCard = null;

    public TSServerGeneratedStructureHCardObject(RDPSession rdpSession){
        super(rdpSession);
    }

    @Override
    public void setRecordData(byte[] data, Counter counter){
        try{
            getHCard().setRecordData(data, counter);
        }catch(Exception e){
            out(e);
        }
    }

    @Override
    public void setBufferData(byte[] data, Counter counter){
        try{
            getHCard().setBufferData(data, counter);
        }catch(Exception e){
            out(e);
        }
    }

    public REDIR_SCARDHANDLE getHCard(){
        if(hCard==null)
            hCard = new REDIR_SCARDHANDLE(getRDPSession());
        return hCard;
    }

    @Override
    public String toString(){
        // toString shows only the handle, labelled HCard; subclass fields are left out unless a
        // subclass overrides it.
        StringBuilder sb = new StringBuilder("HCard:\r\n");
        sb.append(getHCard());
        return sb.toString();
    }

}
