package com.syrevia.rdp.protocols.fscc.fileInformationClasses.fileRenameInformation;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * SMB layout: 1-byte flag, 3 reserved bytes, 4-byte rootDirectory, 4-byte length, then the name.
 */
public class FileRenameInformationForSMB extends RDPData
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

    public FileRenameInformationForSMB(RDPSession rdpSession)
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
            // Reserved is written as 3 bytes in big-endian order (false flag); with the default 0
            // the byte order has no effect.
            data.write(getBytes(getReserved(), false, 3));
            // Only the low 32 bits of rootDirectory are written here, unlike the 8 bytes in the
            // SMB2 layout.
            data.write(getBytes32(getRootDirectory(), true));
            byte[] bytes = getFileName().getBytes("UTF-16LE");
            // The name length is recomputed from the UTF-16LE bytes, so "x" gives 2.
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
            // Any nonzero byte is read as true.
            setReplaceIfExists(getBytes8(input, counter) != 0);
            // Consumes exactly 3 bytes so that rootDirectory is read from offset 4.
            setReserved(getBytes(input, counter, false, 3));
            setRootDirectory(getBytesLong32(input, counter, true));
            int size = getBytes32(input, counter, true);
            setFileNameLength(size);
            // The declared size is trusted; the counter moves past exactly that many bytes.
            byte[] bytes = copyOfRange(input, counter, size);
            setFileName(new String(bytes, "UTF-16LE"));
        }
        catch (Exception e)
        {
            // Errors are logged only, so partially read fields remain.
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
