/*
 * Root of the server-generated call structures, which are only parsed here: the write methods do
 * nothing, and setData reads the fixed part and then the deferred part from one shared counter.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.SmartCardDevice;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.TSGeneratedStructuresObject;

public abstract class TSServerGeneratedStructureObject extends TSGeneratedStructuresObject{

    /**
     * Stays -1 until a caller sets it; nothing in these classes assigns it.
     */
    int serverGeneratedStructureType = -1;

    public TSServerGeneratedStructureObject(RDPSession rdpSession){
        super(rdpSession);
    }

    /**
     * Writing produces no bytes, so serializing one of these calls leaves the buffer as it was.
     */
    @Override
    public void getRecordData(RDPDataBuffer rpdDataBuffer){
    }

    @Override
    public void getBufferData(RDPDataBuffer rpdDataBuffer){
    }

    @Override
    public void getData(RDPDataBuffer rpdDataBuffer){
    }

    @Override
    public void setData(byte[] data, Counter counter){
        try{
            // Fixed part first: the counts and referent IDs read there bound what setBufferData
            // reads next.
            setRecordData(data, counter);
            setBufferData(data, counter);
        }catch(Exception e){
            out(e);
        }
    }

    /**
     * Returns false for every device; subclasses may override it.
     */
    public boolean isThread(SmartCardDevice smartCardDevice){
        return false;
    }

    public int getServerGeneratedStructureType(){
        return serverGeneratedStructureType;
    }

    public void setServerGeneratedStructureType(int serverGeneratedStructureType){
        this.serverGeneratedStructureType = serverGeneratedStructureType;
    }

}
