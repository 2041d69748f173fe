/*
 * Parses a locate-cards call that follows a smart card context. The fixed part reads the card-name
 * byte count, its referent ID, the reader count and the reader states referent ID. The deferred
 * part reads the card-name block and then the reader states. Subclasses fix the charset, the
 * terminator constant and the reader state type. setRecordData has to run before setBufferData on
 * the same counter, because the reader loop uses cReaders from the fixed part.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderStateObject;

import java.util.LinkedList;

public abstract class LocateCards_CallObject extends TSServerGeneratedStructureContexObject{

    int cardsReferentID = -1;
    int readerStatesReferentID = -1;
    int cBytes = 0;
    /**
     * Starts empty and is replaced by the decoded card names in setBufferData.
     */
    String mszCards = "";
    int cReaders = 0;
    LinkedList<ReaderStateObject> rgReaderStates = null;

    public LocateCards_CallObject(RDPSession rdpSession){
        super(rdpSession);
    }

    /**
     * Charset used to decode the card-name bytes. An unsupported name throws inside setBufferData
     * and is caught there, leaving mszCards and the reader list unchanged.
     */
    public abstract String getCharset();

    public abstract byte[] getNullTerminated();

    public abstract ReaderStateObject createReaderStateObject();

    @Override
    public void setRecordData(byte[] data, Counter counter){
        try{
            super.setRecordData(data, counter);
            setCBytes(getBytes32(data, counter, true));
            setCardsReferentID(getBytes32(data, counter, true));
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
            ReaderStateObject readerState = null;
            LinkedList<ReaderStateObject> readerStates = getRgReaderStates();
            // The card names are read first, so the counter is past them before any reader entry
            // is parsed from the same data.
            setMszCards(new String(xdrReadBytes(data, counter), getCharset()));
            for(int i=0; i<getCReaders() && counter.getCounter()<data.length; i++){
                int start = counter.getCounter();
                readerState = createReaderStateObject();
                readerState.setData(data, counter);
                // An entry that consumed no bytes stops the loop and is not added.
                if(counter.getCounter()<=start)
                    break;
                readerStates.add(readerState);
            }
        }catch(Exception e){
            out(e);
        }
    }

    public int getCBytes(){
        return cBytes;
    }

    public void setCBytes(int cBytes){
        this.cBytes = cBytes;
    }

    public String getMszCards(){
        return mszCards;
    }

    public void setMszCards(String mszCards){
        this.mszCards = mszCards;
    }

    public int getCReaders(){
        return cReaders;
    }

    public void setCReaders(int cReaders){
        this.cReaders = cReaders;
    }

    public LinkedList<ReaderStateObject> getRgReaderStates(){
        if(rgReaderStates==null)
            rgReaderStates = new LinkedList<>();
        return rgReaderStates;
    }

    public int getCardsReferentID(){
        return cardsReferentID;
    }

    public void setCardsReferentID(int cardsReferentID){
        this.cardsReferentID = cardsReferentID;
    }

    public int getReaderStatesReferentID(){
        return readerStatesReferentID;
    }

    public void setReaderStatesReferentID(int readerStatesReferentID){
        this.readerStatesReferentID = readerStatesReferentID;
    }

}
