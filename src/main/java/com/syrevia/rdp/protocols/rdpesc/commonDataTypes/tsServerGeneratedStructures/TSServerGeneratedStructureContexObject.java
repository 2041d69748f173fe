/*
 * Base for calls that start with a smart card context: the context parses its fixed and deferred
 * parts first, and subclasses read their own fields after calling super. Each step catches and
 * reports its own exceptions, so a failing context does not stop a subclass from reading on.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.REDIR_SCARDCONTEXT;

public abstract class TSServerGeneratedStructureContexObject extends TSServerGeneratedStructureObject{

    REDIR_SCARDCONTEXT context = null;

    public TSServerGeneratedStructureContexObject(RDPSession rdpSession){
        super(rdpSession);
    }

    @Override
    public void setRecordData(byte[] data, Counter counter){
        try{
            getContext().setRecordData(data, counter);
        }catch(Exception e){
            out(e);
        }
    }

    @Override
    public void setBufferData(byte[] data, Counter counter){
        try{
            getContext().setBufferData(data, counter);
        }catch(Exception e){
            out(e);
        }
    }

    /**
     * Created on first use and then kept, so the parse and toString see the same context.
     */
    public REDIR_SCARDCONTEXT getContext(){
        if(context==null)
            context = new REDIR_SCARDCONTEXT(getRDPSession());
        return context;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder("Context:\r\n");
        sb.append(getContext());
        return sb.toString();
    }

}
