/*
 * Describes one glyph cache as an entry count and a maximum cell size, each carried as a 16-bit
 * field. getData writes the count and then the size, and setData reads them in that same order
 * from the shared position counter, so the two methods must keep matching order.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.glyphCacheCapabilitySet;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class CacheDefinition extends RDPData {
    int cacheEntries=0;
    int cacheMaximumCellSize=0;

    public CacheDefinition(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getData(RDPDataBuffer rdpDataBuffer) {
        try{
            // This field order is the wire layout: entries first, cell size second, four bytes in
            // all.
            rdpDataBuffer.write(getBytes16(getCacheEntries(),true));
            rdpDataBuffer.write(getBytes16(getCacheMaximumCellSize(),true));
        }catch(Exception e){out(e);}
    }

    @Override
    public void setData(byte[] data, Counter position) {
        // Each read moves position forward, so a failure in the second read leaves the entry count
        // already updated. The exception goes to out and is not thrown to the caller.
        try{
            setCacheEntries(getBytes16(data,position,true));
            setCacheMaximumCellSize(getBytes16(data,position,true));
        }catch(Exception e){out(e);}
    }

    /**
     * Sets both fields in one call; neither value is checked for range.
     */
    public void setCache(int cacheEntries,int cacheMaximumCellSize){
        try{
            setCacheEntries(cacheEntries);
            setCacheMaximumCellSize(cacheMaximumCellSize);
        }catch(Exception e){out(e);}
    }

    public int getCacheEntries() {
        return cacheEntries;
    }

    public void setCacheEntries(int cacheEntries) {
        this.cacheEntries = cacheEntries;
    }

    public int getCacheMaximumCellSize() {
        return cacheMaximumCellSize;
    }

    public void setCacheMaximumCellSize(int cacheMaximumCellSize) {
        this.cacheMaximumCellSize = cacheMaximumCellSize;
    }
}
