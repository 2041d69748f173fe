/*
 * Encodes a four-byte capability body: an 8-bit cache version, an 8-bit pad and a 16-bit pad.
 * getCapabilitySet writes the three fields in order, and setData reads them back in the same
 * order, moving the shared position counter by one, one and two bytes. getCapabilitySetType
 * reports 18 for this set.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class BitmapCacheHostSupportCapabilitySet extends CapabilitySetObject {
    int cacheVersion=0;
    int pad1=0;
    int pad2=0;

    public BitmapCacheHostSupportCapabilitySet(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getCapabilitySet(RDPDataBuffer rdpDataBuffer) {
        try{
            // The pad fields are written from their stored values, so a pad read by setData is
            // sent back unchanged.
            rdpDataBuffer.write(getBytes8(getCacheVersion()));
            rdpDataBuffer.write(getBytes8(getPad1()));
            rdpDataBuffer.write(getBytes16(getPad2(),true));
        }catch(Exception e){out(e);}
    }

    @Override
    public int getCapabilitySetType() {
        return 18;
    }

    @Override
    public void setData(byte[] data, Counter position) {
        try{
            // Reads must follow the write order. A failed read leaves the earlier fields set and
            // sends the exception to out.
            setCacheVersion(getBytes8(data,position));
            setPad1(getBytes8(data,position));
            setPad2(getBytes16(data,position,true));
        }catch(Exception e){out(e);}
    }

    public int getCacheVersion() {
        return cacheVersion;
    }

    public void setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
    }

    public int getPad1() {
        return pad1;
    }

    public void setPad1(int pad1) {
        this.pad1 = pad1;
    }

    public int getPad2() {
        return pad2;
    }

    public void setPad2(int pad2) {
        this.pad2 = pad2;
    }
}
