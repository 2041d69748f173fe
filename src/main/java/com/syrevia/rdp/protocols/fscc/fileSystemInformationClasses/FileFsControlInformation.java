/*
 * Carries the control record of a file system volume: five 64-bit values, a 32-bit flags word and
 * a trailing 32-bit padding word, 48 bytes in all. getData appends them to an RDPDataBuffer, and
 * setData reads them back from a byte array in the same order through a shared counter, so the two
 * methods must change together. Exceptions in either method are handed to out rather than thrown,
 * leaving any fields already processed in place.
 */
package com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FileFsControlInformation extends FileFsSystemInformationObject {

    
    /**
     * The five 64-bit fields, declared in wire order.
     */
    long    freeSpaceStartFiltering = 0;
    long    freeSpaceThreshold = 0;
    long    freeSpaceStopFiltering = 0;
    long    defaultQuotaThreshold = 0;
    long    defaultQuotaLimit = 0;
    int     fileSystemControlFlags = 0;
    /**
     * Trailing 32-bit word, serialized after the flags.
     */
    int     padding = 0;

    public FileFsControlInformation(RDPSession rdpSession)
    {
        super(rdpSession);
    }

    public void getData(RDPDataBuffer rdpbs) {
        
        try{
            rdpbs.write(getBytes64(getFreeSpaceStartFiltering(), true));
            rdpbs.write(getBytes64(getFreeSpaceThreshold(), true));
            rdpbs.write(getBytes64(getFreeSpaceStopFiltering(), true));
            rdpbs.write(getBytes64(getDefaultQuotaThreshold(), true));
            rdpbs.write(getBytes64(getDefaultQuotaLimit(), true));
            rdpbs.write(getBytes32(getFileSystemControlFlags(), true));
            // Padding is the only field written and read with the boolean argument false; getData
            // and setData agree on this, so a value read in is written back the same way.
            rdpbs.write(getBytes32(getPadding(), false));
  
        }
        catch (Exception e)
        {out(e);}

    }

     public void setData(byte[] data, Counter counter) {

        try{
            setFreeSpaceStartFiltering(getBytes64(data, counter, true));
            setFreeSpaceThreshold(getBytes64(data, counter, true));
            setFreeSpaceStopFiltering(getBytes64(data, counter, true));
            setDefaultQuotaThreshold(getBytes64(data, counter, true));
            setDefaultQuotaLimit(getBytes64(data, counter, true));
            setFileSystemControlFlags(getBytes32(data, counter, true));
            // This must stay the last read, since it takes the final 4 of the 48 bytes; the five
            // 64-bit reads and the flags read come first.
            setPadding(getBytes32(data, counter, false));

        }
        catch (Exception e)
        {out(e);}
        
     }

     public int getFileFsSystemInformationType()
     {
         // Class number returned through FileFsSystemInformationObject's abstract method, distinct
         // from that of each sibling subclass.
         return 6;
     }

    public long getFreeSpaceStartFiltering() {
        return freeSpaceStartFiltering;
    }

    public void setFreeSpaceStartFiltering(long freeSpaceStartFiltering) {
        this.freeSpaceStartFiltering = freeSpaceStartFiltering;
    }

    public long getFreeSpaceThreshold() {
        return freeSpaceThreshold;
    }

    public void setFreeSpaceThreshold(long freeSpaceThreshold) {
        this.freeSpaceThreshold = freeSpaceThreshold;
    }

    public long getFreeSpaceStopFiltering() {
        return freeSpaceStopFiltering;
    }

    public void setFreeSpaceStopFiltering(long freeSpaceStopFiltering) {
        this.freeSpaceStopFiltering = freeSpaceStopFiltering;
    }

    public long getDefaultQuotaThreshold() {
        return defaultQuotaThreshold;
    }

    public void setDefaultQuotaThreshold(long defaultQuotaThreshold) {
        this.defaultQuotaThreshold = defaultQuotaThreshold;
    }

    public long getDefaultQuotaLimit() {
        return defaultQuotaLimit;
    }

    public void setDefaultQuotaLimit(long defaultQuotaLimit) {
        this.defaultQuotaLimit = defaultQuotaLimit;
    }

    public int getFileSystemControlFlags() {
        return fileSystemControlFlags;
    }

    public void setFileSystemControlFlags(int fileSystemControlFlags) {
        this.fileSystemControlFlags = fileSystemControlFlags;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

}
