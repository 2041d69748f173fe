/*
 * Holds three fields of a pointer capability set. getCapabilitySet writes them into an
 * RDPDataBuffer, and setData reads them back from a byte array through the base class helpers. The
 * third field is optional: setPointerCacheSize marks it present in optionals, and only then does
 * getCapabilitySet write it. So a set parsed from the 10-byte form is written back with all three
 * fields, while one built from defaults writes only two.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class PointerCapabilitySet extends CapabilitySetObject {

    /**
     * Defaults used when the set is written before anything has been parsed or set.
     */
    boolean colorPointerFlag = false;
    int colorPointerCacheSize = 0;
    int pointerCacheSize = 0;

    // optionals[0]: whether pointerCacheSize is present
    boolean optionals[] = new boolean[1];

    public PointerCapabilitySet(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getCapabilitySet(RDPDataBuffer rdpDataBuffer) {
        try {
            // The boolean goes out as 1 or 0, and setData turns it back into true only for exactly
            // 1, so a received value of 2 reads as false.
            rdpDataBuffer.write(getBytes16(isColorPointerFlag() ? 1 : 0, true));
            rdpDataBuffer.write(getBytes16(getColorPointerCacheSize(), true));
            if (optionals[0]) {
                rdpDataBuffer.write(getBytes16(getPointerCacheSize(), true));
            }
        } catch (Exception ex) {
            out(ex);
        }
    }

    @Override
    public int getCapabilitySetType() {
        return 8;
    }

    @Override
    public void setData(byte[] bytes, Counter offset) {
        try {
            setColorPointerFlag(getBytes16(bytes, offset, true) == 1);
            setColorPointerCacheSize(getBytes16(bytes, offset, true));
            // the pointer cache size field is only present in the longer form
            if (bytes.length == 10) {
                setPointerCacheSize(getBytes16(bytes, offset, true));
            }
        } catch (Exception ex) {
            out(ex);
        }
    }

    public boolean isColorPointerFlag() {
        return colorPointerFlag;
    }

    public void setColorPointerFlag(boolean colorPointerFlag) {
        this.colorPointerFlag = colorPointerFlag;
    }

    public int getColorPointerCacheSize() {
        return colorPointerCacheSize;
    }

    public void setColorPointerCacheSize(int colorPointerCacheSize) {
        this.colorPointerCacheSize = colorPointerCacheSize;
    }

    public int getPointerCacheSize() {
        return pointerCacheSize;
    }

    public void setPointerCacheSize(int pointerCacheSize) {
        optionals[0] = true;
        this.pointerCacheSize = pointerCacheSize;
    }
}
