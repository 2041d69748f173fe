/*
 * Wraps a BitmapCodecs object as capability set type 29 and passes all encoding and decoding to
 * it. getSupportedBitmapCodecs creates the codecs object on first use, so getCapabilitySet,
 * setData and outside callers all act on one shared instance.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.bitmapCodecsCapabilitySet.BitmapCodecs;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class BitmapCodecsCapabilitySet extends CapabilitySetObject {
    BitmapCodecs bitmapCodecs=null;

    public BitmapCodecsCapabilitySet(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getCapabilitySet(RDPDataBuffer rdpDataBuffer) {
        try{
            // Uses the getter rather than the field, so the codecs object exists even if nothing
            // was set before writing.
            getSupportedBitmapCodecs().getData(rdpDataBuffer);
        }catch(Exception e){out(e);}
    }

    @Override
    public int getCapabilitySetType() {
        return 29;
    }

    @Override
    public void setData(byte[] data, Counter position) {
        try{
            getSupportedBitmapCodecs().setData(data,position);
        }catch(Exception e){out(e);}
    }

    public BitmapCodecs getSupportedBitmapCodecs(){
        // The object is created once, and every later call returns it. Values parsed by setData
        // are therefore what getCapabilitySet writes out.
        if(this.bitmapCodecs==null){
            this.bitmapCodecs=new BitmapCodecs(getRDPSession());
        }
        return bitmapCodecs;
    }
}
