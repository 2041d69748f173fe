/*
 * Holds a 16-byte object identifier and 48 bytes of extended information for a volume, and moves
 * them in that order between the fields and the wire, 64 bytes in all.
 */
package com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FileFsObjectIdInformation extends FileFsSystemInformationObject {

    /**
     * These defaults are what getData sends if neither setData nor a setter has run first.
     */
    byte[]             objectId = BYTES_NULL_TERMINATED_16_128BITS;
    byte[]             extendedInfo = getBytesBySyze(48);

    public FileFsObjectIdInformation(RDPSession rdpSession)
    {
        super(rdpSession);
    }

    public void getData(RDPDataBuffer rdpbs) {
        
        try{
            // The sizes 16 and 48 match the byte counts setData copies, so a record that is read
            // in is written back at the same offsets.
            rdpbs.write(getBytesBySyze(getObjectId(), 16));
            rdpbs.write(getBytesBySyze(getExtendedInfo(), 48));
        }
        catch (Exception e)
        {out(e);}

    }

     public void setData(byte[] data, Counter counter) {

        try{
            setObjectId(copyOfRange(data, counter, 16));
            // The extended information follows the identifier on the same counter, so it always
            // starts 16 bytes into the record.
            setExtendedInfo(copyOfRange(data, counter, 48));
        }
        catch (Exception e)
        {out(e);}
        
        
     }

     public int getFileFsSystemInformationType()
     {
         return 8;
     }

    public byte[] getObjectId() {
        return objectId;
    }

    public void setObjectId(byte[] objectId) {
        this.objectId = objectId;
    }

    public byte[] getExtendedInfo() {
        return extendedInfo;
    }

    public void setExtendedInfo(byte[] extendedInfo) {
        this.extendedInfo = extendedInfo;
    }

    
}
