package com.syrevia.rdp.protocols.fscc.fileInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.FileInformationSize;
import com.syrevia.rdp.interfaces.FileInformationTime;
import com.syrevia.rdp.protocols.fscc.FileAttributes;

/**
 * Information class 0x01, the basic directory entry: fixed fields, then a length-prefixed UTF-16LE
 * name with no terminator.
 */
public class FileDirectoryInformation extends FileInformationObject implements FileInformationTime, FileInformationSize {

	/**
	 * Held as long and written through a 32-bit field, so only the low 32 bits reach the wire.
	 */
	long nextEntryOffset = 0;//4	The byte offset of the next FILE_DIRECTORY_INFORMATION entry. This MUST be zero if there is no next entry, or it MUST be an 8-byte aligned offset of the data buffer of the QueryDirectory (section 3.1.5.9) client request otherwise.
	long fileIndex = 0;//4	A 32-bit unsigned integer that contains the byte offset of the file within the parent directory. This member is undefined for file systems, such as NTFS, in which the position of a file within the parent directory is not fixed and can change at any time to maintain sort order. See section 2.1.5 for more details.
	long creationTime = 0;//8	The file creation time, in FILETIME format [MS-DTYP] section 2.3.3
	long lastAccessTime = 0;//8	The time when the file was last accessed, in FILETIME format [MS-DTYP] section 2.3.3
	long lastWriteTime = 0;//8	The time when data was last written to the file, in FILETIME format [MS-DTYP] section 2.3.3
	long changeTime = 0;//8	The time when the file was last modified, in FILETIME format [MS-DTYP] section 2.3.3
	long endOfFile = 0;//8	The absolute new end-of-file position as a byte offset from the start of the file
	long allocationSize = 0;//8	The number of bytes allocated for the file
	FileAttributes fileAttributes = null;//4	The file attributes.
	int fileNameLength = 0;//4	The length of FileName, in bytes
	String fileName = "";//variable

	public FileDirectoryInformation(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getFileInformationType() {
		return 0x00000001;
	}

	@Override
	public void getData(RDPDataBuffer buf) {
		// Fixed part is 4+4+8*6+4 = 60 bytes before the name length; reordering any write shifts
		// every later field.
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
			// The length written is the exact encoded byte count with no terminator, and the
			// stored length is updated to match, so it never goes stale after setFileName.
			byte[] FileName = getFileName().getBytes("UTF-16LE");
			setFileNameLength(FileName.length);
			byte[] FileNameLength = getBytes32(FileName.length, true);
			buf.write(FileNameLength);
			buf.write(FileName);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter currentIndex) {
		try {
			// Unsigned 32-bit fields are read into long so values above 0x7FFFFFFF stay positive.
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
			// Read as int; it decides how many bytes the name takes, and a value past the end of
			// data fails the copy and ends in out.
			int FileNameLength = getBytes32(data, currentIndex, true);
			setFileNameLength(FileNameLength);
			// Name bytes are decoded as UTF-16LE, so an odd length leaves a trailing replacement
			// character.
			byte[] FileName = copyOfRange(data, currentIndex, FileNameLength);
			setFileName(new String(FileName, "UTF-16LE"));
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * The byte offset of the next FILE_DIRECTORY_INFORMATION entry. This MUST be zero if there is no next entry, or it MUST be an 8-byte aligned offset of the data buffer of the QueryDirectory (section 3.1.5.9) client request otherwise.
	 * @return
	 */
	public long getNextEntryOffset() {
		return nextEntryOffset;
	}

	/**
	 * The byte offset of the next FILE_DIRECTORY_INFORMATION entry. This MUST be zero if there is no next entry, or it MUST be an 8-byte aligned offset of the data buffer of the QueryDirectory (section 3.1.5.9) client request otherwise.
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

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String val) {
		fileName = val;
	}
}
