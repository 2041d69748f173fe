/*
 * Parses one entry of a fast-path update stream: a header byte, an optional compression byte, a
 * 16-bit size and a payload. getUpdateData maps the update code to a payload class and passes on
 * the caller's track object, and setData feeds that object the payload. Fragmented payloads
 * collect in a buffer held by the session until the last fragment arrives, so fragments from
 * successive setData calls combine into one payload.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathBitmapUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathCachedPointerUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathColorPointerUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathNewPointerUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathPaletteUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathSynchronizeUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathSystemPointerDefaultUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathSystemPointerHiddenUpdate;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.FastPathOrdersUpdate;

public class FastPathUpdate extends RDPData {
    int updateCode = 0;
    int fragmentation = 0;
    int compression = 0;
    int compressionFlags = 0;
    int size = 0;
    /**
     * Stays null for unknown codes, for fragments other than the last, and when parsing throws
     * before the end.
     */
    RDPData fastPath = null;
    
    public FastPathUpdate(RDPSession r) {
        super(r);
    }
    
    public void getData(RDPDataBuffer buf) {
    }
    
    public void setData(byte[] b, Counter c) {
        try{
            int fpUpdateHeader = getBytes8(b,c);
            // Header example 0x21: code is 0x21 & 0xf = 1, fragmentation is (0x21 & 0x30) >> 4 =
            // 2, and compression is (0x21 & 0xc0) >> 6 = 0.
            int updateCode = fpUpdateHeader & 0xf;
            setUpdateCode(updateCode);
            setFragmentation((fpUpdateHeader & 0x30) >> 4);
            setCompression((fpUpdateHeader & 0xc0) >> 6);
            // The flags byte is present only when bit 2 of the compression field is set, so it
            // must be read before the size.
            if(isFlag(getCompression(), 2)) {
                setCompressionFlags(getBytes8(b, c));
            }
            setSize(getBytes16(b,c,true));
            // Checked before copying, so a negative or oversized size fails here rather than in
            // the copy. The exception is caught below with the counter just past the size field.
            if(getSize() < 0 || getSize() > b.length - c.getCounter()) {
                throw new IndexOutOfBoundsException("FastPath Update size (" + getSize() + ") exceeds remaining data (" + (b.length - c.getCounter()) + ").");
            }
            // Created before the fragment check, so a fragment that returns early still builds a
            // payload object that is then discarded.
            RDPData fastPath = getUpdateData(updateCode);
            byte[] packet = copyOfRange(b, c, getSize());
            // Fragments FIRST (2) and NEXT (3) are kept in the session; LAST (1) joins them and
            // parses the whole as one update.
            if(getFragmentation() != 0) {
                RDPDataBuffer fragments = getRDPSession().getFastPathFragments();
                // Resetting on the first fragment drops any leftovers from an earlier sequence
                // that did not finish.
                if(getFragmentation() == 2) fragments.reset();
                fragments.write(packet);
                if(getFragmentation() != 1) return;
                packet = fragments.toByteArray();
                // Cleared after joining so that the next fragmented update starts empty.
                fragments.reset();
            }
            // The payload gets its own counter because packet is a separate array; the outer
            // counter c is not used for it.
            fastPath.setData(packet, createCounter());
            if(fastPath instanceof UnknownType) {
                consol("FastPath Update code (" + updateCode + ")" + " is not handled." , packet);
            }else{
                setFastPath(fastPath);
            }
        }catch(Exception e) {
            out(e);
        }
    }
    
    /**
     * Returns a new payload object for the code. Unlisted codes get UnknownType with a warning. If
     * a constructor throws, rdpData stays null and the check below substitutes UnknownType.
     */
    public RDPData getUpdateData(int updateCode) {
        RDPData rdpData = null;
        try{
            switch(updateCode)
            {
                case 0: rdpData = new FastPathOrdersUpdate(getRDPSession());break;
                case 1: rdpData = new FastPathBitmapUpdate(getRDPSession());break;
                case 2: rdpData = new FastPathPaletteUpdate(getRDPSession());break;
                case 3: rdpData = new FastPathSynchronizeUpdate(getRDPSession());break;
                case 10: rdpData = new FastPathCachedPointerUpdate(getRDPSession());break;
                case 9: rdpData = new FastPathColorPointerUpdate(getRDPSession());break;
                case 11: rdpData = new FastPathNewPointerUpdate(getRDPSession());break;
                case 5: rdpData = new FastPathSystemPointerHiddenUpdate(getRDPSession());break;
                case 6: rdpData = new FastPathSystemPointerDefaultUpdate(getRDPSession());break;
                default: {
                    rdpData = new UnknownType(getRDPSession());
                    outw("Update Data type (" + updateCode +") is not found.");
                    break;
                }
            }
        }catch(Exception e) {
            out(e);
        }
        if(rdpData == null){
            rdpData = new UnknownType(getRDPSession());
            outw("Update Data type (" + updateCode + ") is not found.");
        }else{
            // Every non-null result gets the track object, including the UnknownType from the
            // default case; the fallback created above does not.
            rdpData.setTrackObject(getTrackObject());
        }
        return rdpData;
    }
    
    public int getUpdateCode(){return this.updateCode;}
    public void setUpdateCode(int v){this.updateCode = v;}
    public int getFragmentation(){return this.fragmentation;}
    public void setFragmentation(int v){this.fragmentation = v;}
    public int getCompression(){return this.compression;}
    public void setCompression(int v){this.compression = v;}
    public int getCompressionFlags(){return this.compressionFlags;}
    public void setCompressionFlags(int v) {this.compressionFlags = v;}
    public int getSize(){return this.size;}
    public void setSize(int v){this.size = v;}
    public RDPData getFastPath(){return this.fastPath;}
    public void setFastPath(RDPData v){this.fastPath = v;}
}
