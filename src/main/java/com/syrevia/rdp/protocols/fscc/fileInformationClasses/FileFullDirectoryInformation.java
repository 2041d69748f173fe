package com.syrevia.rdp.protocols.fscc.fileInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.FileInformationSize;
import com.syrevia.rdp.interfaces.FileInformationTime;
import com.syrevia.rdp.protocols.fscc.FileAttributes;

/**
 * Information class 0x02: like the basic directory entry but with the 4-byte EA size between the
 * name length and the name.
 */
public class FileFullDirectoryInformation extends FileInformationObject implements FileInformationTime, FileInformationSize {

	/**
	 * Held as long and written through a 32-bit field, so only the low 32 bits are sent.
	 */
	long nextEntryOffset = 0;//4	A 32-bit unsigned integer containing the offset, in bytes, to the next entry in a list of file information entries.
	long fileIndex = 0;//4	A 32-bit unsigned integer specifying the byte offset of the file within its parent directory. This member is undefined for file systems, such as NTFS, in which the position of a file within the parent directory is not fixed and can change at any time to maintain sort order.
	long creationTime = 0;//8	The file creation time, in FILETIME format.
	long lastAccessTime = 0;//8	The time when the file was last accessed, in FILETIME format.
	long lastWriteTime = 0;//8	The time when data was last written to the file, in FILETIME format.
	long changeTime = 0;//8	The time when the file was last modified, in FILETIME format.
	long endOfFile = 0;//8	The absolute new end-of-file position as a byte offset from the start of the file.
	long allocationSize = 0;//8	The number of bytes allocated for the file.
	FileAttributes fileAttributes = null;//4	The file attributes, represented by one or more of the bit flags specified by FileAttributes.
	int fileNameLength = 0; //4	The length of the file name, in bytes.
	long eaSize = 0;//4	The size of the extended attributes for the file, in bytes. If no extended attributes are present, this value MUST be zero.
	String fileName = "";//variable	The file name.

	public FileFullDirectoryInformation(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getFileInformationType() {
		return 0x00000002;
	}

	@Override
	public void getData(RDPDataBuffer buf) {
		// Fixed part is 64 bytes before the EA size; the writer and reader must keep the same
		// field order.
		try {
			byte[] NextEntryOffset = getBytes32(getNextEntryOffset(), true);
			buf.write(NextEntryOffset);
			byte[] FileIndex = getBytes32(getFileIndex(), true);
			buf.write(FileIndex);
			byte[] CreationTime = getBytes64(getCreationTime(), true);
			buf.write(CreationTime);
			byte[] LastAccessTime = getBytes64(getLastAccessTime(), true);
			buf.write(LastAccessTime);
			byte[] LastWriteTime = getBytes64(getLastWriteTime(), true);
			buf.write(LastWriteTime);
			byte[] ChangeTime = getBytes64(getChangeTime(), true);
			buf.write(ChangeTime);
			byte[] EndOfFile = getBytes64(getEndOfFile(), true);
			buf.write(EndOfFile);
			byte[] AllocationSize = getBytes64(getAllocationSize(), true);
			buf.write(AllocationSize);
			getFileAttributes().getData(buf);
			// The length is the exact encoded byte count with no terminator, written before the EA
			// size even though the name bytes follow it.
			byte[] FileName = getFileName().getBytes("UTF-16LE");
			setFileNameLength(FileName.length);
			byte[] FileNameLength = getBytes32(FileName.length, true);
			buf.write(FileNameLength);
			byte[] EaSize = getBytes32(getEaSize(), true);
			buf.write(EaSize);
			// Name goes last, after the EA size; the length was taken before that, so the two stay
			// separated by four bytes.
			buf.write(FileName);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter currentIndex) {
		try {
			// Unsigned 32-bit fields are read into long so large values stay positive.
			long NextEntryOffset = getBytesLong32(data, currentIndex, true);
			setNextEntryOffset(NextEntryOffset);
			long FileIndex = getBytesLong32(data, currentIndex, true);
			setFileIndex(FileIndex);
			long CreationTime = getBytes64(data, currentIndex, true);
			setCreationTime(CreationTime);
			long LastAccessTime = getBytes64(data, currentIndex, true);
			setLastAccessTime(LastAccessTime);
			long LastWriteTime = getBytes64(data, currentIndex, true);
			setLastWriteTime(LastWriteTime);
			long ChangeTime = getBytes64(data, currentIndex, true);
			setChangeTime(ChangeTime);
			long EndOfFile = getBytes64(data, currentIndex, true);
			setEndOfFile(EndOfFile);
			long AllocationSize = getBytes64(data, currentIndex, true);
			setAllocationSize(AllocationSize);
			getFileAttributes().setData(data, currentIndex);
			int FileNameLength = getBytes32(data, currentIndex, true);
			setFileNameLength(FileNameLength);
			// The EA size must be consumed before the name, or its four bytes would be decoded as
			// the start of the name.
			long EaSize = getBytesLong32(data, currentIndex, true);
			setEaSize(EaSize);
			// Reads exactly the stated length as UTF-16LE; a length past the buffer end fails the
			// copy and ends in out with the name unchanged.
			byte[] FileName = copyOfRange(data, currentIndex, FileNameLength);
			setFileName(new String(FileName, "UTF-16LE"));
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * The byte offset of the next FILE_FULL_DIR_INFORMATION entry. This MUST be zero if there is no next entry, or it MUST be an 8-byte aligned offset of the data buffer of the QueryDirectory (section 3.1.5.9) client request otherwise.
	 * @return
	 */
	public long getNextEntryOffset() {
		return nextEntryOffset;
	}

	/**
	 * The byte offset of the next FILE_FULL_DIR_INFORMATION entry. This MUST be zero if there is no next entry, or it MUST be an 8-byte aligned offset of the data buffer of the QueryDirectory (section 3.1.5.9) client request otherwise.
	 * @param val
	 */
	public void setNextEntryOffset(long val) {
		nextEntryOffset = val;
	}

	/**
	 * A 32-bit unsigned integer that contains the byte offset of the file within the parent directory. This member is undefined for file systems, such as NTFS, in which the position of a file within the parent directory is not fixed and can change at any time to maintain sort order. See section 2.1.5 for more details.
	 * @return
	 */
	public long getFileIndex() {
		return fileIndex;
	}

	/**
	 * A 32-bit unsigned integer that contains the byte offset of the file within the parent directory. This member is undefined for file systems, such as NTFS, in which the position of a file within the parent directory is not fixed and can change at any time to maintain sort order. See section 2.1.5 for more details.
	 * @param val
	 */
	public void setFileIndex(long val) {
		fileIndex = val;
	}

	/**
	 * The file creation time, in FILETIME format [MS-DTYP] section 2.3.3
	 * @return
	 */
	public long getCreationTime() {
		return creationTime;
	}

	/**
	 * The file creation time, in FILETIME format [MS-DTYP] section 2.3.3
	 * @param val
	 */
	public void setCreationTime(long val) {
		creationTime = val;
	}

	/**
	 * The time when the file was last accessed, in FILETIME format [MS-DTYP] section 2.3.3
	 * @return
	 */
	public long getLastAccessTime() {
		return lastAccessTime;
	}

	/**
	 * The time when the file was last accessed, in FILETIME format [MS-DTYP] section 2.3.3
	 * @param val
	 */
	public void setLastAccessTime(long val) {
		lastAccessTime = val;
	}

	/**
	 * The time when data was last written to the file, in FILETIME format [MS-DTYP] section 2.3.3
	 * @return
	 */
	public long getLastWriteTime() {
		return lastWriteTime;
	}

	/**
	 * The time when data was last written to the file, in FILETIME format [MS-DTYP] section 2.3.3
	 * @param val
	 */
	public void setLastWriteTime(long val) {
		lastWriteTime = val;
	}

	/**
	 * The time when the file was last modified, in FILETIME format [MS-DTYP] section 2.3.3
	 * @return
	 */
	public long getChangeTime() {
		return changeTime;
	}

	/**
	 * The time when the file was last modified, in FILETIME format [MS-DTYP] section 2.3.3
	 * @param val
	 */
	public void setChangeTime(long val) {
		changeTime = val;
	}

	/**
	 * The absolute new end-of-file position as a byte offset from the start of the file
	 * @return
	 */
	public long getEndOfFile() {
		return endOfFile;
	}

	/**
	 * The absolute new end-of-file position as a byte offset from the start of the file
	 * @param val
	 */
	public void setEndOfFile(long val) {
		endOfFile = val;
	}

	/**
	 * The number of bytes allocated for the file
	 * @return
	 */
	public long getAllocationSize() {
		return allocationSize;
	}

	/**
	 * The number of bytes allocated for the file
	 * @param val
	 */
	public void setAllocationSize(long val) {
		allocationSize = val;
	}

	/**
	 * The file attributes.
	 * @return
	 */
	public FileAttributes getFileAttributes() {
		if (fileAttributes == null) {
			fileAttributes = new FileAttributes(getRDPSession());
		}
		return fileAttributes;
	}

	/**
	 * The length of FileName, in bytes
	 * @return
	 */
	public int getFileNameLength() {
		return fileNameLength;
	}

	/**
	 * The length of FileName, in bytes
	 * @param val
	 */
	public void setFileNameLength(int val) {
		fileNameLength = val;
	}

	/**
	 * The length of the extended attributes (EAs), in bytes
	 * @return
	 */
	public long getEaSize() {
		return eaSize;
	}

	/**
	 * The length of the extended attributes (EAs), in bytes
	 * @param val
	 */
	public void setEaSize(long val) {
		eaSize = val;
	}

	/**
	 * The file name
	 * @return
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * The file name
	 * @param val
	 */
	public void setFileName(String val) {
		fileName = val;
	}
}
