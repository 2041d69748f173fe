package com.syrevia.rdp.protocols.fscc.fileInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.FileInformationSize;

/**
 * This information class can be used to query standard information about a file.
 * <p>
 * The following structure is returned when querying for this information class
 */
// AllocationSize - 8 bytes
// A 64-bit signed integer that specifies the allocation size of the file, in bytes. This value is
// SMB_FILE_ALLOCATION_UNIT aligned
//
// EndOfFile - 8 bytes
// A 64-bit signed integer that specifies the end of file location as a byte offset from the
// beginning of the file.
//
// NumberOfLinks - 4 bytes
// A 32-bit unsigned integer that specifies the number of hard links to the file.
//
// DeletePending - (1 byte)
// This field MUST be set to TRUE to delete the file; otherwise this field MUST be set to FALSE. If
// the caller sets the field to TRUE, the server MUST set the disposition information for the file
// to TRUE. If the caller sets the field to FALSE, the server MUST set the disposition information
// for the file to FALSE. Setting the field to FALSE while there is a pending delete operation on
// the file MUST cause an error.
//
// Directory - (1 byte)
// This field MUST be set to TRUE if the list of hard links associated with the file includes a
// directory, otherwise this field MUST be set to FALSE.
public class FileStandardInformation extends FileInformationObject implements FileInformationSize
{
    // ===========================================================================================
    // FIELDS
    // ===========================================================================================

    long allocationSize = 0;

    /**
     * Signed 64-bit byte offset of end of file.
     */
    long endOfFile = 0;

    /**
     * Held as a long so that the unsigned 32-bit link count keeps its full range.
     */
    long numberOfLinks = 0;

    boolean deletePending = false;

    boolean directory = false;

    /**
     * Not serialized; getData and setData never touch it.
     */
    int reserved = 0;


    // ===========================================================================================
    // CONSTRUCTORS
    // ===========================================================================================

    public FileStandardInformation(RDPSession rdpSession)
    {
        super(rdpSession);
    }


    @Override
    public int getFileInformationType()
    {
        // Fixed information class code for standard information.
        return 5;
    }


    // ===========================================================================================
    // METHODS
    // ===========================================================================================

    @Override
    public void getData(RDPDataBuffer output)
    {
        try
        {
            // Fields written in order: 8, 8, 4, 1 and 1 bytes, 22 bytes in all, with no trailing
            // padding.
            output.write(getBytes64(getAllocationSize(), true));
            output.write(getBytes64(getEndOfFile(), true));
            output.write(getBytes32(getNumberOfLinks(), true));
            // Booleans go out as single bytes, 1 for true and 0 for false.
            output.write(getBytes8(isDeletePending() ? 1 : 0));
            output.write(getBytes8(isDirectory() ? 1 : 0));
        }
        catch (Exception e)
        {
            out(e);
        }
    }


    @Override
    public void setData(final byte[] input, Counter offset)
    {
        try
        {
            setAllocationSize(getBytes64(input, offset, true));
            setEndOfFile(getBytes64(input, offset, true));
            // Read through the long variant so that counts at or above 2^31 stay positive.
            setNumberOfLinks(getBytesLong32(input, offset, true));
            // Any nonzero byte counts as true, not only 1.
            setDeletePending(getBytes8(input, offset) != 0);
            setDirectory(getBytes8(input, offset) != 0);
        }
        catch (Exception e)
        {
            out(e);
        }
    }


    public String toString()
    {
        // Debug text only; reserved is left out.
        StringBuilder output = new StringBuilder("AllocationSize=");
        output.append(getAllocationSize());
        output.append(", EndOfFile=");
        output.append(getEndOfFile());
        output.append(", NumberOfLinks=");
        output.append(getNumberOfLinks());
        output.append(", DeletePending=");
        output.append(isDeletePending());
        output.append(", Directory=");
        output.append(isDirectory());
        return output.toString();
    }


    // ===========================================================================================
    // GETTER & SETTER
    // ===========================================================================================

    public long getAllocationSize()
    {
        return allocationSize;
    }


    public void setAllocationSize(long allocationSize)
    {
        this.allocationSize = allocationSize;
    }


    public long getEndOfFile()
    {
        return endOfFile;
    }


    public void setEndOfFile(long endOfFile)
    {
        this.endOfFile = endOfFile;
    }


    public long getNumberOfLinks()
    {
        return numberOfLinks;
    }


    public void setNumberOfLinks(long numberOfLinks)
    {
        this.numberOfLinks = numberOfLinks;
    }


    public boolean isDeletePending()
    {
        return deletePending;
    }


    public void setDeletePending(boolean deletePending)
    {
        this.deletePending = deletePending;
    }


    public boolean isDirectory()
    {
        return directory;
    }


    public void setDirectory(boolean directory)
    {
        this.directory = directory;
    }


    public int getReserved()
    {
        return reserved;
    }


    public void setReserved(int reserved)
    {
        this.reserved = reserved;
    }
}
