/*
 * Wide-character variant of the locate-cards call: the card name bytes are decoded as UTF-16LE,
 * and each reader state entry is parsed as a ReaderStateW.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderStateObject;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderStateW;

public class LocateCardsW_Call extends LocateCards_CallObject{

    public LocateCardsW_Call(RDPSession rdpSession){
        super(rdpSession);
    }

    @Override
    public String getCharset(){
        return "UTF-16LE";
    }

    @Override
    public byte[] getNullTerminated(){
        // Terminator constant paired with the 16-bit charset above.
        return BYTES_NULL_TERMINATED_2_16BITS;
    }

    @Override
    public ReaderStateObject createReaderStateObject(){
        return new ReaderStateW(getRDPSession());
    }

}
