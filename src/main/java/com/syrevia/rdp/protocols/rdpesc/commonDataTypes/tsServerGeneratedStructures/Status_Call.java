/*
 * Reads a status call on a card handle. After the handle's fixed part come a flag, the reader name
 * length and the ATR length, each a 32-bit field. No deferred data is read beyond the handle's.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class Status_Call extends TSServerGeneratedStructureHCardObject{

    boolean fmszReaderNamesIsNULL = false;
    int cchReaderLen = 0;
    int cbAtrLen = 0;

    public Status_Call(RDPSession rdpSession){
        super(rdpSession);
    }

    @Override
    public void setRecordData(byte[] data, Counter counter){
        try{
            super.setRecordData(data, counter);
            // The flag is true for any nonzero field, so 2 reads as true just like 1.
            setFmszReaderNamesIsNULL(getBytes32(data, counter, true)!=0);
            // Both lengths are stored as read, as signed ints, with no range check.
            setCchReaderLen(getBytes32(data, counter, true));
            setCbAtrLen(getBytes32(data, counter, true));
        }catch(Exception e){
            out(e);
        }
    }

    public boolean isFmszReaderNamesIsNULL(){
        return fmszReaderNamesIsNULL;
    }

    public void setFmszReaderNamesIsNULL(boolean fmszReaderNamesIsNULL){
        this.fmszReaderNamesIsNULL = fmszReaderNamesIsNULL;
    }

    public int getCchReaderLen(){
        return cchReaderLen;
    }

    public void setCchReaderLen(int cchReaderLen){
        this.cchReaderLen = cchReaderLen;
    }

    public int getCbAtrLen(){
        return cbAtrLen;
    }

    public void setCbAtrLen(int cbAtrLen){
        this.cbAtrLen = cbAtrLen;
    }

}
