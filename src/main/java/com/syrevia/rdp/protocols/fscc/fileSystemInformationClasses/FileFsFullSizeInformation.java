/*
 * Describes volume capacity. Total allocation units, units available to the caller and units
 * actually available are 64-bit values, followed by sectors per allocation unit and bytes per
 * sector as 32-bit values, 32 bytes in all. getData writes and setData reads the fields in this
 * order with one shared counter. getDataName and createNodeDescription give display text for the
 * record.
 */
package com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FileFsFullSizeInformation extends FileFsSystemInformationObject {

    
    long   totalAllocationUnits = 0;
    long   callerAvailableAllocationUnits = 0;
    long   actualAvailableAllocationUnits = 0;
    /**
     * Both sector fields are longs but take only 32 bits each on the wire.
     */
    long   sectorsPerAllocationUnit = 0;
    long   bytesPerSector = 0;

    public FileFsFullSizeInformation(RDPSession rdpSession)
    {
        super(rdpSession);
    }

    public void getData(RDPDataBuffer rdpbs) {
        
        try{
            rdpbs.write(getBytes64(getTotalAllocationUnits(), true));
            rdpbs.write(getBytes64(getCallerAvailableAllocationUnits(), true));
            rdpbs.write(getBytes64(getActualAvailableAllocationUnits(), true));
            rdpbs.write(getBytes32(getSectorsPerAllocationUnit(), true));
            // Three 8-byte writes and two 4-byte writes give 24 + 8 = 32 bytes; a reader such as
            // setData must consume them in exactly this order.
            rdpbs.write(getBytes32(getBytesPerSector(), true));
        }
        catch (Exception e)
        {out(e);}

    }

     public void setData(byte[] data, Counter counter) {

        // Exceptions are passed to out and swallowed, so input shorter than 32 bytes leaves the
        // fields before the failing read updated and the rest unchanged.
        try{
            setTotalAllocationUnits(getBytes64(data, counter, true));
            setCallerAvailableAllocationUnits(getBytes64(data, counter, true));
            setActualAvailableAllocationUnits(getBytes64(data, counter, true));
            // The two sector fields are read with getBytesLong32, matching the 32-bit writes in
            // getData.
            setSectorsPerAllocationUnit(getBytesLong32(data, counter, true));
            setBytesPerSector(getBytesLong32(data, counter, true));
        }
        catch (Exception e)
        {out(e);}
        
     }

     public int getFileFsSystemInformationType()
     {
         // Class number reported through FileFsSystemInformationObject's abstract method.
         return 7;
     }

     public String getDataName()
    {
        return "File FS Full Size Information";
    }

   protected String createNodeDescription()
   {
       return "This information class is used to query sector size information for a file system volume.";
   }

    public long getTotalAllocationUnits() {
        return totalAllocationUnits;
    }

    public void setTotalAllocationUnits(long totalAllocationUnits) {
        this.totalAllocationUnits = totalAllocationUnits;
    }

    public long getCallerAvailableAllocationUnits() {
        return callerAvailableAllocationUnits;
    }

    public void setCallerAvailableAllocationUnits(long callerAvailableAllocationUnits) {
        this.callerAvailableAllocationUnits = callerAvailableAllocationUnits;
    }

    public long getActualAvailableAllocationUnits() {
        return actualAvailableAllocationUnits;
    }

    public void setActualAvailableAllocationUnits(long actualAvailableAllocationUnits) {
        this.actualAvailableAllocationUnits = actualAvailableAllocationUnits;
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
