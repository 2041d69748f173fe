/*
 * Holds volume size data: total and available allocation units as 64-bit values, then sectors per
 * allocation unit and bytes per sector as 32-bit values, 24 bytes in all. getData writes and
 * setData reads them in that order through one shared counter, and exceptions are passed to out
 * instead of being thrown.
 */
package com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FileFsSizeInformation extends FileFsSystemInformationObject {

    
    long   totalAllocationUnits = 0;
    long   availableAllocationUnits = 0;
    /**
     * These long fields take only 32 bits on the wire; they are written with getBytes32 and read
     * with getBytesLong32.
     */
    long   sectorsPerAllocationUnit = 0;
    long   bytesPerSector = 0;

    public FileFsSizeInformation(RDPSession rdpSession)
    {
        super(rdpSession);
    }

    public void getData(RDPDataBuffer rdpbs) {
        
        try{
            rdpbs.write(getBytes64(getTotalAllocationUnits(), true));
            rdpbs.write(getBytes64(getAvailableAllocationUnits(), true));
            rdpbs.write(getBytes32(getSectorsPerAllocationUnit(), true));
            rdpbs.write(getBytes32(getBytesPerSector(), true));
        }
        catch (Exception e)
        {out(e);}

    }

     public void setData(byte[] data, Counter counter) {

        try{
            setTotalAllocationUnits(getBytes64(data, counter, true));
            setAvailableAllocationUnits(getBytes64(data, counter, true));
            // The two 64-bit reads consume bytes 0 to 15, so sectors per unit starts at 16 and
            // bytes per sector at 20.
            setSectorsPerAllocationUnit(getBytesLong32(data, counter, true));
            setBytesPerSector(getBytesLong32(data, counter, true));
        }
        catch (Exception e)
        {out(e);}
        
     }

     public int getFileFsSystemInformationType()
     {
         // Class number of this record among the FileFsSystemInformationObject subclasses.
         return 3;
     }

    public long getTotalAllocationUnits() {
        return totalAllocationUnits;
    }

    public void setTotalAllocationUnits(long totalAllocationUnits) {
        this.totalAllocationUnits = totalAllocationUnits;
    }

    public long getAvailableAllocationUnits() {
        return availableAllocationUnits;
    }

    public void setAvailableAllocationUnits(long availableAllocationUnits) {
        this.availableAllocationUnits = availableAllocationUnits;
    }

    public long getSectorsPerAllocationUnit() {
        return sectorsPerAllocationUnit;
    }

    public void setSectorsPerAllocationUnit(long sectorsPerAllocationUnit) {
        this.sectorsPerAllocationUnit = sectorsPerAllocationUnit;
    }

    public long getBytesPerSector() {
        return bytesPerSector;
    }

    public void setBytesPerSector(long bytesPerSector) {
        this.bytesPerSector = bytesPerSector;
    }
}
