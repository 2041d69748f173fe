/*
 * Parses the fields of a locate-cards-by-ATR call that follows a smart card context. The fixed
 * part gives two counts and two referent IDs, and the deferred part then holds that many ATR masks
 * and reader states. setRecordData must run before setBufferData on the same counter, because the
 * buffer loops are bounded by the counts it reads; setData in the base type runs them in that
 * order. Subclasses only choose the reader state type, through createReaderStateObject. Errors are
 * passed to out, and whatever was read before the failure stays in place.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.LocateCards_ATRMask;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderStateObject;

import java.util.LinkedList;

public abstract class LocateCardsByATR_CallObject extends TSServerGeneratedStructureContexObject{

    /**
     * Referent IDs start at -1 and keep that value if the record part is never read, or fails
     * before reaching them.
     */
    int atrMasksReferentID = -1;
    int readerStatesReferentID = -1;
    int cAtrs = 0;
    LinkedList<LocateCards_ATRMask> rgAtrMasks = null;
    LinkedList<ReaderStateObject> rgReaderStates = null;
    int cReaders = 0;

    public LocateCardsByATR_CallObject(RDPSession rdpSession){
        super(rdpSession);
    }

    /**
     * Called once per reader entry in setBufferData, so each entry is a fresh object of the
     * subclass's reader state type.
     */
    public abstract ReaderStateObject createReaderStateObject();

    @Override
    public void setRecordData(byte[] data, Counter counter){
        try{
            // The context catches its own errors, so the four 32-bit fields below are still read
            // after a context failure, starting wherever the counter stopped.
            super.setRecordData(data, counter);
            // The fields are read in this order from the shared counter: mask count, masks
            // referent ID, reader count, reader states referent ID.
            setCAtrs(getBytes32(data, counter, true));
            setAtrMasksReferentID(getBytes32(data, counter, true));
            setCReaders(getBytes32(data, counter, true));
            setReaderStatesReferentID(getBytes32(data, counter, true));
        }catch(Exception e){
            out(e);
        }
    }

    @Override
    public void setBufferData(byte[] data, Counter counter){
        try{
            super.setBufferData(data, counter);
            LocateCards_ATRMask atrMask = null;
            ReaderStateObject readerState = null;
            RDPSession rdpSession = getRDPSession();
            LinkedList<LocateCards_ATRMask> atrMasks = getRgAtrMasks();
            LinkedList<ReaderStateObject> readerStates = getRgReaderStates();
            // cAtrs is the number of masks, and each mask is parsed in turn from the data.
            // A count of zero adds no masks.
            for(int i=0; i<getCAtrs() && counter.getCounter()<data.length; i++){
                atrMask = new LocateCards_ATRMask(rdpSession);
                atrMask.setData(data, counter);
                atrMasks.add(atrMask);
            }
            // Both loops also stop once the counter reaches the end of data. A count larger than
            // what data holds therefore ends the loop at the end of data instead of running all
            // cReaders times.
            for(int i=0; i<getCReaders() && counter.getCounter()<data.length; i++){
                int start = counter.getCounter();
                readerState = createReaderStateObject();
                readerState.setData(data, counter);
                // An entry that consumed no bytes ends the loop and is not added, so a stalled
                // parse cannot fill the list with empty entries.
                if(counter.getCounter()<=start)
                    break;
                readerStates.add(readerState);
            }
        }catch(Exception e){
            out(e);
        }
    }

    public int getCAtrs(){
        return cAtrs;
    }

    public void setCAtrs(int cAtrs){
        this.cAtrs = cAtrs;
    }

    public LinkedList<LocateCards_ATRMask> getRgAtrMasks(){
        // Lists are created on first access, so these getters never return null, and each
        // setBufferData call appends to the same list.
        if(rgAtrMasks==null)
            rgAtrMasks = new LinkedList<>();
        return rgAtrMasks;
    }

    public int getCReaders(){
        return cReaders;
    }

    public void setCReaders(int cReaders){
        this.cReaders = cReaders;
    }

    public LinkedList<ReaderStateObject> getRgReaderStates(){
        if(rgReaderStates == null)
            rgReaderStates = new LinkedList<>();
        return rgReaderStates;
    }

    public int getReaderStatesReferentID(){
        return readerStatesReferentID;
    }

    public void setReaderStatesReferentID(int readerStatesReferentID){
        this.readerStatesReferentID = readerStatesReferentID;
    }

    public int getAtrMasksReferentID(){
        return atrMasksReferentID;
    }

    public void setAtrMasksReferentID(int atrMasksReferentID){
        this.atrMasksReferentID = atrMasksReferentID;
    }

}
