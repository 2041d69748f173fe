/*
 * Represents a query on whether a driver is in the I/O path of a volume. The record holds a
 * one-byte flag, three reserved bytes, a 32-bit byte length and a UTF-16LE driver name. getData
 * and setData walk those fields in the same order, and getDataName and createNodeDescription
 * supply display text. The length field is recomputed from the name on every write.
 */
package com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FileFsDriverPathInformation extends FileFsSystemInformationObject {

    
    /**
     * Encoded as one byte. true is written as 1, and on read any nonzero byte becomes true, so a
     * byte of 2 reads as true but is written back as 1.
     */
    boolean     driverInPath = false;
    int         reserved = 0;
    int     driverNameLength = 0;
    String      driverName = "";

    public FileFsDriverPathInformation(RDPSession rdpSession)
    {
        super(rdpSession);
    }

    public void getData(RDPDataBuffer rdpbs) {
        
        try{
            rdpbs.write(getBytes8(isDriverInPath() ? 1:0));
            // Reserved takes three bytes, not four, so the name length starts at offset 1 + 3 = 4
            // within this record.
            rdpbs.write(getBytes(getReserved(), false, 3));
            byte[] driverNameArr = getDriverName().getBytes("UTF-16LE");
            setDriverNameLength(driverNameArr.length);
            rdpbs.write(getBytes32(driverNameArr.length, true));
            rdpbs.write(driverNameArr);
        }
        catch (Exception e)
        {out(e);}

    }

     public void setData(byte[] data, Counter counter) {

        try{
            setDriverInPath(getBytes8(data, counter) != 0);
            setReserved(getBytes(data, counter, false, 3));
            int driverNameLen = getBytes32(data, counter, true);
            setDriverNameLength(driverNameLen);
            // The byte count read just before sets how much of data becomes the name; a length of
            // 12 yields six UTF-16 code units.
            setDriverName(new String ( copyOfRange(data, counter, driverNameLen ), "UTF-16LE"));
        }
        catch (Exception e)
        {out(e);}
        
     }

     public int getFileFsSystemInformationType()
     {
         return 9;
     }

     public String getDataName()
    {
        return "File FS Driver Path Information";
    }

   protected String createNodeDescription()
   {
       return "This information class is used locally to query if a given driver is in the I/O " +
              "path for a file system volume.";
   }

    public boolean isDriverInPath() {
        return driverInPath;
    }

    public void setDriverInPath(boolean driverInPath) {
        this.driverInPath = driverInPath;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public int getDriverNameLength() {
        return driverNameLength;
    }

    public void setDriverNameLength(int driverNameLength) {
        this.driverNameLength = driverNameLength;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    
}
