/*
 * Wide-character variant of the read-cache call: it gives Cache_CallObject the UTF-16LE charset,
 * its terminator constant and a fresh ReadCache_Common, built on this call's session, as its
 * common part.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ContextObject;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReadCache_Common;

public class ReadCacheW_Call extends Cache_CallObject{

    @Override
    public String getCharset(){
        return "UTF-16LE";
    }

    @Override
    public byte[] getNullTerminated(){
        return BYTES_NULL_TERMINATED_2_16BITS;
    }

    public ReadCacheW_Call(RDPSession rdpSession){
        super(rdpSession);
    }

    @Override
    public ContextObject createCommon(){
        return new ReadCache_Common(getRDPSession());
    }

}
