/*
 * Reads a set-attribute call on a card handle. The fixed part gives the attribute ID, the
 * attribute length and a referent ID, and the deferred part gives the attribute bytes. setData
 * runs the two parts in that order on one counter.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class SetAttrib_Call extends TSServerGeneratedStructureHCardObject{

    int attrReferentID = -1;
    int dwAttrId = 0;
    int cbAttrLen = 0;
    /**
     * Keeps the shared BYTES_NULL value until setBufferData stores what xdrReadBytes returns.
     */
    byte[] pbAttr = SetAttrib_Call.BYTES_NULL;

    public SetAttrib_Call(RDPSession rdpSession){
        super(rdpSession);
    }

    @Override
    public void setRecordData(byte[] data, Counter counter){
        try{
            super.setRecordData(data, counter);
            setDwAttrId(getBytes32(data, counter, true));
            setCbAttrLen(getBytes32(data, counter, true));
            setAttrReferentID(getBytes32(data, counter, true));
        }catch(Exception e){
            out(e);
        }
    }

    @Override
    public void setBufferData(byte[] data, Counter counter){
        try{
            super.setBufferData(data, counter);
            // The bytes come from the data itself; cbAttrLen from the fixed part is stored but not
            // consulted here.
            setPbAttr(xdrReadBytes(data, counter));
        }catch(Exception e){
            out(e);
        }
    }

    public int getDwAttrId(){
        return dwAttrId;
    }

    public void setDwAttrId(int dwAttrId){
        this.dwAttrId = dwAttrId;
    }

    public int getCbAttrLen(){
        return cbAttrLen;
    }

    public void setCbAttrLen(int cbAttrLen){
        this.cbAttrLen = cbAttrLen;
    }

    public byte[] getPbAttr(){
        return pbAttr;
    }

    public void setPbAttr(byte[] pbAttr){
        this.pbAttr = pbAttr;
    }

    public int getAttrReferentID(){
        return attrReferentID;
    }

    public void setAttrReferentID(int attrReferentID){
        this.attrReferentID = attrReferentID;
    }

}
