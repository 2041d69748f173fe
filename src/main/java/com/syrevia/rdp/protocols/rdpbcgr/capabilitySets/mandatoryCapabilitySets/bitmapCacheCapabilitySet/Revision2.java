/*
 * Models revision 2 of a bitmap cache capability set: a 16-bit flags value, an 8-bit padding byte,
 * an 8-bit cache count, five BitmapCacheCellInfo blocks and 12 trailing padding bytes.
 * getCapabilitySet and setData walk this layout in the same order. Each cell block is handed to
 * its own getData or setData along with the shared buffer or offset. The getters create the cell
 * blocks lazily with this object's session, so both methods can run on a fresh instance without
 * null checks. Exactly five blocks are handled, whatever NumCellCaches holds.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.bitmapCacheCapabilitySet;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.bitmapCacheCapabilitySet.revision2.BitmapCacheCellInfo;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class Revision2 extends CapabilitySetObject {

    int cacheFlags = 0;
    int pad2 = 0;
    /**
     * Count carried as a single byte; it does not limit how many cell blocks are written or read.
     */
    int NumCellCaches = 0;
    /**
     * Null until the matching getter first runs; reach the blocks through the getters, not the
     * fields, to avoid a null.
     */
    BitmapCacheCellInfo bitmapCache0CellInfo = null;
    BitmapCacheCellInfo bitmapCache1CellInfo = null;
    BitmapCacheCellInfo bitmapCache2CellInfo = null;
    BitmapCacheCellInfo bitmapCache3CellInfo = null;
    BitmapCacheCellInfo bitmapCache4CellInfo = null;
    /**
     * Twelve zero bytes by default, so a set written without parsing ends with 12 zero bytes.
     */
    byte[] pad3 = new byte[12];

    public Revision2(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getCapabilitySet(RDPDataBuffer rdpDataBuffer) {
        try {
            rdpDataBuffer.write(getBytes16(getCacheFlags(), true));
            rdpDataBuffer.write(getBytes8(getPad2()));
            rdpDataBuffer.write(getBytes8(getNumCellCaches()));
            // Blocks go out in order 0 to 4; setData reads them in the same order, so changing one
            // side means changing the other.
            getBitmapCache0CellInfo().getData(rdpDataBuffer);
            getBitmapCache1CellInfo().getData(rdpDataBuffer);
            getBitmapCache2CellInfo().getData(rdpDataBuffer);
            getBitmapCache3CellInfo().getData(rdpDataBuffer);
            getBitmapCache4CellInfo().getData(rdpDataBuffer);
            rdpDataBuffer.write(getPad3());
        } catch (Exception ex) {
            out(ex);
        }
    }

    @Override
    public int getCapabilitySetType() {
        return 19;
    }

    @Override
    public void setData(byte[] bytes, Counter offset) {
        try {
            setCacheFlags(getBytes16(bytes, offset, true));
            setPad2(getBytes8(bytes, offset));
            setNumCellCaches(getBytes8(bytes, offset));
            getBitmapCache0CellInfo().setData(bytes, offset);
            getBitmapCache1CellInfo().setData(bytes, offset);
            getBitmapCache2CellInfo().setData(bytes, offset);
            getBitmapCache3CellInfo().setData(bytes, offset);
            getBitmapCache4CellInfo().setData(bytes, offset);
            // Takes the 12 bytes at the current offset as the trailing padding, replacing the
            // default array.
            setPad3(copyOfRange(bytes, offset, 12));

        } catch (Exception ex) {
            out(ex);
        }
    }

    public int getCacheFlags() {
        return cacheFlags;
    }

    public void setCacheFlags(int cacheFlags) {
        this.cacheFlags = cacheFlags;
    }

    public int getPad2() {
        return pad2;
    }

    public void setPad2(int pad2) {
        this.pad2 = pad2;
    }

    public int getNumCellCaches() {
        return NumCellCaches;
    }

    public void setNumCellCaches(int numCellCaches) {
        NumCellCaches = numCellCaches;
    }

    /**
     * Returns the stored array itself, so a caller that changes its bytes changes what the next
     * write sends.
     */
    public byte[] getPad3() {
        return pad3;
    }

    public void setPad3(byte[] pad3) {
        this.pad3 = pad3;
    }

    public BitmapCacheCellInfo getBitmapCache0CellInfo() {
        if (bitmapCache0CellInfo == null) {
            bitmapCache0CellInfo = new BitmapCacheCellInfo(getRDPSession());
        }
        return bitmapCache0CellInfo;
    }

    public BitmapCacheCellInfo getBitmapCache1CellInfo() {
        if (bitmapCache1CellInfo == null) {
            bitmapCache1CellInfo = new BitmapCacheCellInfo(getRDPSession());
        }
        return bitmapCache1CellInfo;
    }

    public BitmapCacheCellInfo getBitmapCache2CellInfo() {
        if (bitmapCache2CellInfo == null) {
            bitmapCache2CellInfo = new BitmapCacheCellInfo(getRDPSession());
        }
        return bitmapCache2CellInfo;
    }

    public BitmapCacheCellInfo getBitmapCache3CellInfo() {
        if (bitmapCache3CellInfo == null) {
            bitmapCache3CellInfo = new BitmapCacheCellInfo(getRDPSession());
        }
        return bitmapCache3CellInfo;
    }

    public BitmapCacheCellInfo getBitmapCache4CellInfo() {
        if (bitmapCache4CellInfo == null) {
            bitmapCache4CellInfo = new BitmapCacheCellInfo(getRDPSession());
        }
        return bitmapCache4CellInfo;
    }
}
