/*
 * Holds sector size and alignment data for a volume as seven 32-bit values, 28 bytes in all.
 * getData writes them in declaration order, and setData reads them back in the same order through
 * a shared counter. Flags is kept as an int, and the other six are held in long fields. Exceptions
 * in either method are passed to out and not rethrown, so a short input leaves the fields before
 * the failure updated and the rest unchanged.
 */
package com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FileFsSectorSizeInformation extends FileFsSystemInformationObject {

    
    /**
     * The six long fields each hold a 32-bit wire value; getData writes each with getBytes32, and
     * setData reads each with getBytesLong32.
     */
    long   logicalBytesPerSector = 0;
    long   physicalBytesPerSectorForAtomicity = 0;
    long   physicalBytesPerSectorForPerformance = 0;
    long   fileSystemEffectivePhysicalBytesPerSectorForAtomicity = 0;
    int    flags = 0;
    long   byteOffsetForSectorAlignment = 0;
    long   byteOffsetForPartitionAlignment = 0;

    public FileFsSectorSizeInformation(RDPSession rdpSession)
    {
        super(rdpSession);
    }

    public void getData(RDPDataBuffer rdpbs) {
        
        try{
            rdpbs.write(getBytes32(getLogicalBytesPerSector(), true));
            rdpbs.write(getBytes32(getPhysicalBytesPerSectorForAtomicity(), true));
            rdpbs.write(getBytes32(getPhysicalBytesPerSectorForPerformance(), true));
            rdpbs.write(getBytes32(getFileSystemEffectivePhysicalBytesPerSectorForAtomicity(), true));
            // Flags sits fifth, between the four per-sector sizes and the two alignment offsets;
            // moving this line would shift every later field by 4 bytes.
            rdpbs.write(getBytes32(getFlags(), true));
            rdpbs.write(getBytes32(getByteOffsetForSectorAlignment(), true));
            rdpbs.write(getBytes32(getByteOffsetForPartitionAlignment(), true));
        }
        catch (Exception e)
        {out(e);}

    }

     public void setData(byte[] data, Counter counter) {

        try{
            setLogicalBytesPerSector(getBytesLong32(data, counter, true));
            setPhysicalBytesPerSectorForAtomicity(getBytesLong32(data, counter, true));
            setPhysicalBytesPerSectorForPerformance(getBytesLong32(data, counter, true));
            setFileSystemEffectivePhysicalBytesPerSectorForAtomicity(getBytesLong32(data, counter, true));
            // This mirrors the write order: flags takes bytes 16 to 19, so the sector alignment
            // offset starts at byte 20 and the partition alignment offset at byte 24.
            setFlags(getBytes32(data, counter,  true));
            setByteOffsetForSectorAlignment(getBytesLong32(data, counter, true));
            setByteOffsetForPartitionAlignment(getBytesLong32(data, counter, true));
        }
        catch (Exception e)
        {out(e);}
        
     }

     public int getFileFsSystemInformationType()
     {
         // Class number reported through the abstract method of FileFsSystemInformationObject,
         // different from each sibling's.
         return 11;
     }

    public long getLogicalBytesPerSector() {
        return logicalBytesPerSector;
    }

    public void setLogicalBytesPerSector(long logicalBytesPerSector) {
        this.logicalBytesPerSector = logicalBytesPerSector;
    }

    public long getPhysicalBytesPerSectorForAtomicity() {
        return physicalBytesPerSectorForAtomicity;
    }

    public void setPhysicalBytesPerSectorForAtomicity(long physicalBytesPerSectorForAtomicity) {
        this.physicalBytesPerSectorForAtomicity = physicalBytesPerSectorForAtomicity;
    }

    public long getPhysicalBytesPerSectorForPerformance() {
        return physicalBytesPerSectorForPerformance;
    }

    public void setPhysicalBytesPerSectorForPerformance(long physicalBytesPerSectorForPerformance) {
        this.physicalBytesPerSectorForPerformance = physicalBytesPerSectorForPerformance;
    }

    public long getFileSystemEffectivePhysicalBytesPerSectorForAtomicity() {
        return fileSystemEffectivePhysicalBytesPerSectorForAtomicity;
    }

    public void setFileSystemEffectivePhysicalBytesPerSectorForAtomicity(long fileSystemEffectivePhysicalBytesPerSectorForAtomicity) {
        this.fileSystemEffectivePhysicalBytesPerSectorForAtomicity = fileSystemEffectivePhysicalBytesPerSectorForAtomicity;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public long getByteOffsetForSectorAlignment() {
        return byteOffsetForSectorAlignment;
    }

    public void setByteOffsetForSectorAlignment(long byteOffsetForSectorAlignment) {
        this.byteOffsetForSectorAlignment = byteOffsetForSectorAlignment;
    }

    public long getByteOffsetForPartitionAlignment() {
        return byteOffsetForPartitionAlignment;
    }

    public void setByteOffsetForPartitionAlignment(long byteOffsetForPartitionAlignment) {
        this.byteOffsetForPartitionAlignment = byteOffsetForPartitionAlignment;
    }
    
}
