/*
 * Models revision 1 of a bitmap cache capability set as twelve integers: six 32-bit padding
 * values, then a 16-bit entry count and a 16-bit maximum cell size for each of three caches.
 * getCapabilitySet writes them and setData reads them in one fixed order, so the two methods must
 * change together. The full layout is 6 × 4 + 6 × 2 = 36 bytes. Padding is kept as parsed and
 * echoed back, and every field is 0 until set.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.bitmapCacheCapabilitySet;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class Revision1 extends CapabilitySetObject {

    /**
     * The six padding words are held as values so that whatever setData read is written back
     * unchanged.
     */
    int pad1 = 0;
    int pad2 = 0;
    int pad3 = 0;
    int pad4 = 0;
    int pad5 = 0;
    int pad6 = 0;
    /**
     * Entry count and maximum cell size for each cache; caches 0, 1 and 2 each have one pair,
     * written in that order after the padding.
     */
    int cache0Entries = 0;
    int cache0MaximumCellSize = 0;
    int cache1Entries = 0;
    int cache1MaximumCellSize = 0;
    int cache2Entries = 0;
    int cache2MaximumCellSize = 0;

    public Revision1(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getCapabilitySet(RDPDataBuffer rdpDataBuffer) {
        // A write that throws is passed to out; writes before it are not undone here, and the
        // remaining fields are skipped.
        try {
            rdpDataBuffer.write(getBytes32(getPad1(), true));
            rdpDataBuffer.write(getBytes32(getPad2(), true));
            rdpDataBuffer.write(getBytes32(getPad3(), true));
            rdpDataBuffer.write(getBytes32(getPad4(), true));
            rdpDataBuffer.write(getBytes32(getPad5(), true));
            rdpDataBuffer.write(getBytes32(getPad6(), true));
            // From here on, fields are 16 bits wide; this write starts at byte 24 of the set's
            // layout, after the six 4-byte pads.
            rdpDataBuffer.write(getBytes16(getCache0Entries(), true));
            rdpDataBuffer.write(getBytes16(getCache0MaximumCellSize(), true));
            rdpDataBuffer.write(getBytes16(getCache1Entries(), true));
            rdpDataBuffer.write(getBytes16(getCache1MaximumCellSize(), true));
            rdpDataBuffer.write(getBytes16(getCache2Entries(), true));
            rdpDataBuffer.write(getBytes16(getCache2MaximumCellSize(), true));
        } catch (Exception ex) {
            out(ex);
        }
    }

    @Override
    public int getCapabilitySetType() {
        // Fixed type code this set reports to its caller; Revision2 reports a different one.
        return 4;
    }

    @Override
    public void setData(byte[] bytes, Counter offset) {
        // No length check is made: reads run from offset through 36 bytes, and if one throws,
        // fields before it hold new values while later ones keep their old values.
        try {
            setPad1(getBytes32(bytes, offset, true));
            setPad2(getBytes32(bytes, offset, true));
            setPad3(getBytes32(bytes, offset, true));
            setPad4(getBytes32(bytes, offset, true));
            setPad5(getBytes32(bytes, offset, true));
            setPad6(getBytes32(bytes, offset, true));
            // Each read takes the next field from the shared offset, so this order must match the
            // write order in getCapabilitySet.
            setCache0Entries(getBytes16(bytes, offset, true));
            setCache0MaximumCellSize(getBytes16(bytes, offset, true));
            setCache1Entries(getBytes16(bytes, offset, true));
            setCache1MaximumCellSize(getBytes16(bytes, offset, true));
            setCache2Entries(getBytes16(bytes, offset, true));
            setCache2MaximumCellSize(getBytes16(bytes, offset, true));
        } catch (Exception ex) {
            out(ex);
        }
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

    public int getPad3() {
        return pad3;
    }

    public void setPad3(int pad3) {
        this.pad3 = pad3;
    }

    public int getPad4() {
        return pad4;
    }

    public void setPad4(int pad4) {
        this.pad4 = pad4;
    }

    public int getPad5() {
        return pad5;
    }

    public void setPad5(int pad5) {
        this.pad5 = pad5;
    }

    public int getPad6() {
        return pad6;
    }

    public void setPad6(int pad6) {
        this.pad6 = pad6;
    }

    public int getCache0Entries() {
        return cache0Entries;
    }

    public void setCache0Entries(int cache0Entries) {
        this.cache0Entries = cache0Entries;
    }

    public int getCache0MaximumCellSize() {
        return cache0MaximumCellSize;
    }

    public void setCache0MaximumCellSize(int cache0MaximumCellSize) {
        this.cache0MaximumCellSize = cache0MaximumCellSize;
    }

    public int getCache1Entries() {
        return cache1Entries;
    }

    public void setCache1Entries(int cache1Entries) {
        this.cache1Entries = cache1Entries;
    }

    public int getCache1MaximumCellSize() {
        return cache1MaximumCellSize;
    }

    public void setCache1MaximumCellSize(int cache1MaximumCellSize) {
        this.cache1MaximumCellSize = cache1MaximumCellSize;
    }

    public int getCache2Entries() {
        return cache2Entries;
    }

    public void setCache2Entries(int cache2Entries) {
        this.cache2Entries = cache2Entries;
    }

    public int getCache2MaximumCellSize() {
        return cache2MaximumCellSize;
    }

    public void setCache2MaximumCellSize(int cache2MaximumCellSize) {
        this.cache2MaximumCellSize = cache2MaximumCellSize;
    }
}
