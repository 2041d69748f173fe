/*
 * Holds one bitmap cache cell entry as an entry count plus a one-bit k flag, and moves it to and
 * from a single 32-bit wire value. setData reads the value and splits it through setCellInfo, and
 * getData rebuilds it with getCellInfo, so both directions share one packing rule.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.bitmapCacheCapabilitySet.revision2;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class BitmapCacheCellInfo extends RDPData{

    int numEntries=0;
    boolean k=false;

    public BitmapCacheCellInfo(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getData(RDPDataBuffer rdpDataBuffer) {
        try{
            rdpDataBuffer.write(getBytes32(getCellInfo(),true));
        }catch(Exception e){out(e);}
    }

    @Override
    public void setData(byte[] data, Counter position) {
        try{
            setCellInfo(getBytes32(data,position,true));
        }catch(Exception e){out(e);}
    }

    /**
     * Packs the entry count into the low bits and the k flag into the top bit.
     */
    public int getCellInfo(){
        // Example: numEntries 600 with k true gives 600|0x80000000 = 0x80000258. The count must
        // stay below bit 31, or it overlaps the flag.
        return getNumEntries()|(isK()?0x80000000:0);
    }

    public void setCellInfo(int cellInfo){
        try{
            // Only the low 28 bits become the count and bit 31 becomes k. For 0x80000258 this
            // gives 600 and true; bits 28 to 30 are not kept.
            setNumEntries(cellInfo&0x0FFFFFFF);
            setK((cellInfo&0x80000000)==0x80000000);
        }catch(Exception e){out(e);}
    }

    public void setCellInfo(int numEntries,boolean k){
        try{
            setNumEntries(numEntries);
            setK(k);
        }catch(Exception e){out(e);}
    }

    public int getNumEntries() {
        return numEntries;
    }

    public void setNumEntries(int numEntries) {
        this.numEntries = numEntries;
    }

    public boolean isK() {
        return k;
    }

    public void setK(boolean k) {
        this.k = k;
    }
}
