/*
 * ASCII variant of the read-cache call: it gives Cache_CallObject the US-ASCII charset, the
 * matching terminator constant and a fresh ReadCache_Common, built on this call's session, as its
 * common part.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ContextObject;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReadCache_Common;

public class ReadCacheA_Call extends Cache_CallObject{

    @Override
    public String getCharset(){
        return "US-ASCII";
    }

    @Override
    public byte[] getNullTerminated(){
        return BYTES_NULL_TERMINATED_1_8BITS;
    }

    public ReadCacheA_Call(RDPSession rdpSession){
        super(rdpSession);
    }

    @Override
    public ContextObject createCommon(){
        return new ReadCache_Common(getRDPSession());
    }

}
