/*
 * Holds a 16-bit font support flags value, defaulting to 1, and a 16-bit pad, reported as type 14.
 * getCapabilitySet writes both fields, and setData reads them in the same order. Unlike the other
 * sets here, setData skips reading when given an empty array, so the defaults remain.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class FontCapabilitySet extends CapabilitySetObject {
    int fontSupportFlags=1;
    int pad2octets=0;

    public FontCapabilitySet(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getCapabilitySet(RDPDataBuffer rdpDataBuffer) {
        try{
            rdpDataBuffer.write(getBytes16(getFontSupportFlags(),true));
            rdpDataBuffer.write(getBytes16(getPad2octets(),true));
        }catch(Exception e){out(e);}
    }

    @Override
    public int getCapabilitySetType() {
        return 14;
    }

    @Override
    public void setData(byte[] data, Counter position) {
        try{
            // The check is on the whole array, not on the bytes left after position. An empty
            // array keeps fontSupportFlags at 1 and the pad at 0, and position is not moved.
            if(data.length>0) {
                setFontSupportFlags(getBytes16(data, position, true));
                setPad2octets(getBytes16(data, position, true));
            }
        }catch(Exception e){out(e);}
    }

    public int getFontSupportFlags() {
        return fontSupportFlags;
    }

    public void setFontSupportFlags(int fontSupportFlags) {
        this.fontSupportFlags = fontSupportFlags;
    }

    public int getPad2octets() {
        return pad2octets;
    }

    public void setPad2octets(int pad2octets) {
        this.pad2octets = pad2octets;
    }
}
