package com.syrevia.rdp.protocols.fscc.fileInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * TAG File_Information_Object
 * <p>
 * The FILE_NOTIFY_INFORMATION data structure contains the information returned when a change is
 * made to a file or directory
 */
// Action - DWORD
// A platform-specific code indicating the class of change that occurred. This value is zero or one
// of the following.
//
// Value - Meaning
// 00000001 FILE_ACTION_ADDED
// A file was added to the directory.
// 00000002 FILE_ACTION_REMOVED
// A file was removed from the directory.
// 00000003 FILE_ACTION_MODIFIED
// The file was modified. This can be a change in the time stamp or attributes.
// 00000004 FILE_ACTION_RENAMED_OLD_NAME
// The file was renamed and this is the old name.
// 00000005 FILE_ACTION_RENAMED_NEW_NAME
// The file was renamed and this is the new name.
// FileNameLength - DWORD
// The length of the FileName field, in bytes.
// FileName - variable
// The name of the file, including the relative path from the root of the monitored directory, not
// including the null terminator. (NOTE: UCS-2)
public class FileNotifyInformation extends FileInformationObject
{
    // ===========================================================================================
    // FIELDS
    // ===========================================================================================

    /**
     * A 32-bit unsigned integer that specifies the offset, in bytes, of the next entry relative to
     * this entry—for example, if this is entry N, NextEntryOffset specifies the offset from entry N
     * to entry N+1. If this is the last entry in the list, the value is zero.
     */
    long nextEntryOffset = 0;

    /**
     * A platform-specific code indicating the class of change that occurred.
     */
    int action = 0;

    /**
     * The length of the FileName field, in bytes.
     */
    int fileNameLength = 0;

    /**
     * The name of the file, including the relative path from the root of the monitored directory,
     * not including the null terminator. It is UNICODE.
     */
    String fileName = "";


    // ===========================================================================================
    // CONSTRUCTORS
    // ===========================================================================================

    public FileNotifyInformation(final RDPSession rdpSession)
    {
        super(rdpSession);
    }


    @Override
    public int getFileInformationType()
    {
        // Returns 0 because this structure is used for change notifications rather than a numbered
        // query class.
        return 0;
    }


    // ===========================================================================================
    // METHODS
    // ===========================================================================================

    @Override
    public void getData(RDPDataBuffer output)
    {
        try
        {
            output.write(getBytes32(getNextEntryOffset(), true));
            // Action is written as a full 32-bit little-endian value, matching the DWORD layout
            // above.
            output.write(getBytes32(getAction(), true));
            // Name length is the UTF-16LE byte count, so "a.txt" gives 10 bytes.
            byte[] bytes = getFileName().getBytes("UTF-16LE");
            // Overwrites any caller-set length so that the header always matches the bytes that
            // follow.
            setFileNameLength(bytes.length);
            output.write(getBytes32(bytes.length, true));
            output.write(bytes);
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
            setNextEntryOffset(getBytesLong32(input, offset, true));
            // Action is read as a signed int; the values 1 through 5 fit without loss.
            setAction(getBytes32(input, offset, true));
            // The declared length governs how many bytes are consumed, whatever the name's
            // character count.
            int size = getBytes32(input, offset, true);
            setFileNameLength(size);
            // Reads from the shared counter, so the next entry starts straight after the name
            // bytes.
            byte[] bytes = copyOfRange(input, offset, size);
            setFileName(new String(bytes, "UTF-16LE"));
        }
        catch (Exception e)
        {
            // Exceptions are logged and swallowed; fields read before the failure keep their new
            // values.
            out(e);
        }
    }


    public String getDataName()
    {
        return "FileNotifyInformation";
    }


    protected String createNodeDescription()
    {
        return "The FILE_NOTIFY_INFORMATION structure contains the changes that the client is being notified of.";
    }


    // ===========================================================================================
    // GETTER & SETTER
    // ===========================================================================================

    public long getNextEntryOffset()
    {
        return nextEntryOffset;
    }


    public void setNextEntryOffset(long nextEntryOffset)
    {
        this.nextEntryOffset = nextEntryOffset;
    }


    public int getAction()
    {
        return action;
    }


    public void setAction(int action)
    {
        this.action = action;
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
