/*
 * Holds a volume label and converts it between a string and a length-prefixed UTF-16LE byte form.
 * getData writes a 32-bit byte length, the label bytes and a two-byte terminator. setData reads
 * the length and then that many bytes as the label.
 */
package com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FileFsLabelInformation extends FileFsSystemInformationObject {

    
    int    volumeLabelLength = 0;
    String volumeLabel = "";

    public FileFsLabelInformation(RDPSession rdpSession)
    {
        super(rdpSession);
    }

    public void getData(RDPDataBuffer rdpbs) {

        try{
            byte[] volumeLabelArr = getVolumeLabel().getBytes("UTF-16LE");
            // length includes the 2-byte null terminator written after the label
            setVolumeLabelLength(volumeLabelArr.length + 2);
            // For the label "DATA", 8 label bytes plus 2 give a length field of 10, and 4 + 8 + 2
            // = 14 bytes are written in all.
            rdpbs.write(getBytes32(volumeLabelArr.length + 2, true));
            rdpbs.write(volumeLabelArr);
            rdpbs.write(BYTES_NULL_TERMINATED_2_16BITS);
        }
        catch (Exception e)
        {out(e);}

    }

     public void setData(byte[] data, Counter counter) {

        try{
            int volumeLen = getBytes32(data, counter, true);
            setVolumeLabelLength(volumeLen );
            // The string is built from exactly volumeLen bytes taken at the counter, whatever the
            // length field counts.
            setVolumeLabel(new String ( copyOfRange(data, counter, volumeLen ), "UTF-16LE"));
        }
        catch (Exception e)
        {out(e);}

        
        
     }

     public int getFileFsSystemInformationType()
     {
         // Class number of this record among the FileFsSystemInformationObject subclasses.
         return 2;
     }

    public int getVolumeLabelLength() {
        return volumeLabelLength;
    }

    public void setVolumeLabelLength(int volumeLabelLength) {
        this.volumeLabelLength = volumeLabelLength;
    }

    public String getVolumeLabel() {
        return volumeLabel;
    }

    public void setVolumeLabel(String volumeLabel) {
        this.volumeLabel = volumeLabel;
    }
}
