package com.syrevia.rdp.protocols.fscc.fileInformationClasses.fileRenameInformation;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * SMB2 layout: 1-byte flag, 7 reserved bytes, 8-byte rootDirectory, 4-byte length, then the name.
 */
public class FileRenameInformationForSMB2 extends RDPData
{
    // ===========================================================================================
    // FIELDS
    // ===========================================================================================

    /**
     * This field MUST be set to TRUE if the file is to be replaced.
     */
    boolean replaceIfExists = false;

    /**
     * Not used during processing and SHOULD be set to zero when sent and SHOULD be ignored when
     * received.
     */
    int reserved = 0;

    /**
     * This field MUST be reserved and MUST be set to zero when sent and MUST be ignored when
     * received.
     */
    long rootDirectory = 0;

    /**
     * This field MUST contain the number of bytes contained in the fileName member.
     */
    int fileNameLength = 0;

    /**
     * This field MUST contain the new name for the file.
     */
    String fileName = "";


    // ===========================================================================================
    // CONSTRUCTORS
    // ===========================================================================================

    public FileRenameInformationForSMB2(RDPSession rdpSession)
    {
        super(rdpSession);
    }


    // ===========================================================================================
    // METHODS
    // ===========================================================================================

    @Override
    public void getData(RDPDataBuffer data)
    {
        try
        {
            data.write(getBytes8(isReplaceIfExists() ? 1 : 0));
            // Seven reserved bytes pad rootDirectory out to offset 8.
            data.write(getBytes(getReserved(), false, 7));
            // A full 64-bit rootDirectory is written here, where the SMB layout writes 32 bits.
            data.write(getBytes64(getRootDirectory(), true));
            byte[] bytes = getFileName().getBytes("UTF-16LE");
            // Length is taken from the encoded bytes, so "ab" gives 4.
            setFileNameLength(bytes.length);
            data.write(getBytes32(bytes.length, true));
            data.write(bytes);
        }
        catch (Exception e)
        {
            out(e);
        }
    }


    @Override
    public void setData(final byte[] input, Counter counter)
    {
        try
        {
            setReplaceIfExists(getBytes8(input, counter) != 0);
            // Must consume 7 bytes to stay aligned with the SMB2 layout; 1+7+8+4 puts the name at
            // offset 20.
            setReserved(getBytes(input, counter, false, 7));
            // Read as a signed 64-bit value and stored unchanged.
            setRootDirectory(getBytes64(input, counter, true));
            int size = getBytes32(input, counter, true);
            setFileNameLength(size);
            // Reads exactly the declared byte count into the name.
            byte[] bytes = copyOfRange(input, counter, size);
            setFileName(new String(bytes, "UTF-16LE"));
        }
        catch (Exception e)
        {
            // Errors are logged only, so the fields may be partly updated.
            out(e);
        }
    }


    // ===========================================================================================
    // GETTER & SETTER
    // ===========================================================================================

    public boolean isReplaceIfExists()
    {
        return replaceIfExists;
    }


    public void setReplaceIfExists(boolean replaceIfExists)
    {
        this.replaceIfExists = replaceIfExists;
    }


    public int getReserved()
    {
        return reserved;
    }


    public void setReserved(int reserved)
    {
        this.reserved = reserved;
    }


    public long getRootDirectory()
    {
        return rootDirectory;
    }


    public void setRootDirectory(long rootDirectory)
    {
        this.rootDirectory = rootDirectory;
    }


    public int getFileNameLength()
    {
        return fileNameLength;
    }


    public void setFileNameLength(int fileNameLength)
    {
        this.fileNameLength = fileNameLength;
    }


    public String getFileName()
    {
        return fileName;
    }


    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
}
