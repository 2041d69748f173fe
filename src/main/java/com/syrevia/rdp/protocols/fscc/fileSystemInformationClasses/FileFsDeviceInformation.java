/*
 * Holds a volume's device type and characteristics, two 32-bit values that getData writes and
 * setData reads back in that order, 8 bytes in total.
 */
package com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FileFsDeviceInformation extends FileFsSystemInformationObject {

    
    int    deviceType = 0;
    int    characteristics = 0;

    public FileFsDeviceInformation(RDPSession rdpSession)
    {
        super(rdpSession);
    }

    public void getData(RDPDataBuffer rdpbs) {
        
        try{
            rdpbs.write(getBytes32(getDeviceType(), true));
            rdpbs.write(getBytes32(getCharacteristics(), true));
        }
        catch (Exception e)
        {out(e);}

    }

     public void setData(byte[] data, Counter counter) {

        // Device type is read before characteristics through the shared counter; swapping the two
        // calls would swap the values with no error. Exceptions go to out and are not rethrown.
        try{
            setDeviceType(getBytes32(data, counter, true));
            setCharacteristics(getBytes32(data, counter, true));
        }
        catch (Exception e)
        {out(e);}
        
     }

     public int getFileFsSystemInformationType()
     {
         // Class number for this record among the FileFsSystemInformationObject subclasses.
         return 4;
     }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getCharacteristics() {
        return characteristics;
    }

    public void setCharacteristics(int characteristics) {
        this.characteristics = characteristics;
    }



}
