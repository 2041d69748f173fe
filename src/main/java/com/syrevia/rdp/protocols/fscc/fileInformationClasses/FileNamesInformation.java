package com.syrevia.rdp.protocols.fscc.fileInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * This information class can be used to query information about the names of one or more files in a
 * directory.
 * <p>
 * The following structure is returned for each file in the directory.
 */
public class FileNamesInformation extends FileInformationObject
{
    /**
     * A 32-bit unsigned integer that specifies the offset, in bytes, of the next entry relative to
     * this entry (for example, if this is entry N, NextEntryOffset specifies the offset from entry
     * N to entry N+1). If this is the last entry in the list, this value is zero.
     */
    long nextEntryOffset = 0;
    /**
     * A 32-bit unsigned integer that specifies the file index. If the file system being managed
     * formats its names in UTF-16 code units, this field MUST be implemented; otherwise, it MUST be
     * set to 0 (zero) and ignored by the recipient.
     */
    long fileIndex = 0;
    /**
     * A 32-bit unsigned integer that specifies the length, in bytes, of the file name string that
     * immediately follows this field.
     */
    int fileNameLength = 0;
    /**
     * The name of the file. The length of this member is specified by the FileNameLength field.
     */
    String fileName = "";


    public FileNamesInformation(RDPSession rdpSession)
    {
        super(rdpSession);
    }

    @Override
    public int getFileInformationType()
    {
        return 12;
    }


    @Override
    public void getData(RDPDataBuffer output)
    {
        try
        {
            // Fields are written in wire order: next offset, file index, name length, then name
            // bytes.
            output.write(getBytes32(getNextEntryOffset(), true));
            output.write(getBytes32(getFileIndex(), true));
            // The length is taken from the encoded UTF-16LE bytes, not the character count, so
            // "ab" gives 4.
            byte[] bytes = getFileName().getBytes("UTF-16LE");
            // Keeps the stored length in step with the bytes written, so any earlier value set by
            // hand is replaced.
            setFileNameLength(bytes.length);
            output.write(getBytes32(bytes.length, true));
            output.write(bytes);
        }
        catch (Exception e)
        {
            // Failures are only logged, so the output may hold a partial entry.
            out(e);
        }
    }

    @Override
    public void setData(final byte[] input, Counter offset)
    {
        try
        {
            setNextEntryOffset(getBytesLong32(input, offset, true));
            setFileIndex(getBytesLong32(input, offset, true));
            // Read as a signed 32-bit int, so a length of 0x80000000 or more comes out negative.
            int size = getBytes32(input, offset, true);
            setFileNameLength(size);
            // Copies exactly the declared byte count; an odd count leaves a trailing half code
            // unit for the decoder.
            byte[] bytes = copyOfRange(input, offset, size);
            setFileName(new String(bytes, "UTF-16LE"));
        }
        catch (Exception e)
        {
            out(e);
        }
    }


    public long getNextEntryOffset() {return nextEntryOffset;}
    public void setNextEntryOffset(long nextEntryOffset) {this.nextEntryOffset = nextEntryOffset;}
    public long getFileIndex() {return fileIndex;}
    public void setFileIndex(long fileIndex) {this.fileIndex = fileIndex;}
    public int getFileNameLength() {return fileNameLength;}
    public void setFileNameLength(int fileNameLength) {this.fileNameLength = fileNameLength;}
    public String getFileName() {return fileName;}
    public void setFileName(String fileName) {this.fileName = fileName;}
}
