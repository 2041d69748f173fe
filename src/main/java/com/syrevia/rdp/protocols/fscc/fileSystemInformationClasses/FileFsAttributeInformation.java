/*
 * Holds the attribute record of a file system volume and converts it to and from its wire form.
 * getData writes the attributes, the maximum component name length and the name's byte length as
 * 32-bit values, then the name in UTF-16LE. setData reads the same fields in the same order from a
 * byte array, with one shared counter as the read position. The name length field is recomputed on
 * every write, so a value set by hand is replaced.
 */
package com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FileFsAttributeInformation extends FileFsSystemInformationObject {

    
    int     fileSystemAttributes = 0;
    long    maximumComponentNameLength = 0;
    int     fileSystemNameLength = 0;
    String fileSystemName = "";

    public FileFsAttributeInformation(RDPSession rdpSession)
    {
        super(rdpSession);
    }

    public void getData(RDPDataBuffer rdpbs) {
        
        try{
            rdpbs.write(getBytes32(getFileSystemAttributes(), true));
            // The long value goes out as 32 bits, matching the 32-bit read into a long in setData.
            rdpbs.write(getBytes32(getMaximumComponentNameLength(), true));
            
            byte[] fileSystemNameArr = getFileSystemName().getBytes("UTF-16LE");
            // The length is in bytes, not characters: a four-character name encodes to 8 bytes, so
            // 8 is stored and written.
            setFileSystemNameLength(fileSystemNameArr.length);
            rdpbs.write(getBytes32(fileSystemNameArr.length, true));
            rdpbs.write(fileSystemNameArr);
        }
        catch (Exception e)
        {out(e);}

    }

     public void setData(byte[] data, Counter counter) {

        // Exceptions are passed to out and not rethrown, so a read that fails part way leaves the
        // earlier fields already set.
        try{
            setFileSystemAttributes(getBytes32(data, counter, true));
            setMaximumComponentNameLength(getBytesLong32(data, counter, true));
            int fileSystemNameLen = getBytes32(data, counter, true);
            setFileSystemNameLength(fileSystemNameLen );
            setFileSystemName(new String ( copyOfRange(data, counter, fileSystemNameLen ), "UTF-16LE"));
        }
        catch (Exception e)
        {out(e);}
        
     }

     public int getFileFsSystemInformationType()
     {
         // Class number reported through the abstract method of FileFsSystemInformationObject;
         // each subclass in this package returns a different one.
         return 5;
     }


    public int getFileSystemAttributes() {
        return fileSystemAttributes;
    }

    public void setFileSystemAttributes(int fileSystemAttributes) {
        this.fileSystemAttributes = fileSystemAttributes;
    }

    public long getMaximumComponentNameLength() {
        return maximumComponentNameLength;
    }

    public void setMaximumComponentNameLength(long maximumComponentNameLength) {
        this.maximumComponentNameLength = maximumComponentNameLength;
    }

    public int getFileSystemNameLength() {
        return fileSystemNameLength;
    }

    public void setFileSystemNameLength(int fileSystemNameLength) {
        this.fileSystemNameLength = fileSystemNameLength;
    }

    public String getFileSystemName() {
        return fileSystemName;
    }

    public void setFileSystemName(String fileSystemName) {
        this.fileSystemName = fileSystemName;
    }

    
}
