package com.syrevia.rdp.protocols.fscc.fileInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.FileInformationSize;
import com.syrevia.rdp.interfaces.FileInformationTime;
import com.syrevia.rdp.protocols.fscc.FileAttributes;

/**
 * Information class 0x03, a directory entry with both a long name and a fixed 24-byte short name.
 */
public class FileBothDirectoryInformation extends FileInformationObject implements FileInformationTime, FileInformationSize {

	/**
	 * Held as long and written through a 32-bit field, so only the low 32 bits reach the wire.
	 */
	long nextEntryOffset = 0;//4	The byte offset of the next FILE_BOTH_DIR_INFORMATION entry. The offset value MUST be an 8-byte aligned offset of the data buffer of the QueryDirectory (section 3.1.5.9) client request.
	long fileIndex = 0;//4	A 32-bit unsigned integer that contains the byte offset of the file within the parent directory. This member is undefined for file systems, such as NTFS, in which the position of a file within the parent directory is not fixed and can be changed at any time to maintain sort order. See section 2.1.5 for more details.
	long creationTime = 0;//8	The file creation time, in FILETIME format [MS-DTYP] section 2.3.3
	long lastAccessTime = 0;//8	The time when the file was last accessed, in FILETIME format [MS-DTYP] section 2.3.3
	long lastWriteTime = 0;//8	The time when data was last written to the file, in FILETIME format [MS-DTYP] section 2.3.3
	long changeTime = 0;//8	The time when the file was last modified, in FILETIME format [MS-DTYP] section 2.3.3
	long endOfFile = 0;//8	The absolute new end-of-file position as a byte offset from the start of the file
	long allocationSize = 0;//8	The number of bytes allocated for the file
	FileAttributes fileAttributes = null;//4	The file attributes.
	int fileNameLength = 0;//4	The length of FileName, in bytes
	long eaSize = 0;//4	The length of the extended attributes (EAs), in bytes
	int shortNameLength = 0;//1	The length of the ShortName field, in bytes
	int reserved = 0;//1	Reserved. This field is undefined and MUST be ignored.
	String shortName = "";//24	A 24-byte Unicode string containing the short file name.
	String fileName = "";//variable	The file name

	public FileBothDirectoryInformation(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getFileInformationType() {
		return 0x00000003;
	}

	@Override
	public void getData(RDPDataBuffer buf) {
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
			// The name is encoded without a terminator; the stated length adds 2 for the two-byte
			// terminator written last. For "ab", 4 name bytes give a length of 6.
			byte[] FileName = getFileName().getBytes("UTF-16LE");
			setFileNameLength(FileName.length + 2);
			byte[] FileNameLength = getBytes32(FileName.length + 2, true);
			buf.write(FileNameLength);
			byte[] EaSize = getBytes32(getEaSize(), true);
			buf.write(EaSize);
			byte[] ShortName = getShortName().getBytes("UTF-16LE");
			// The short name slot is always 24 bytes on the wire, so a shorter or longer encoding
			// is resized to 24 before writing.
			if (ShortName.length != 24) {
				ShortName = getBytesBySyze(ShortName, 24);
			}
			// The length byte is always written as 0 whatever short name is held, and the stored
			// field is reset to match.
			setShortNameLength(0);
			// Layout here is length byte, reserved byte, then 24-byte short name.
			byte[] ShortNameLength = getBytes8(0);
			buf.write(ShortNameLength);
			buf.write(getBytes8(0));// Reserved
			buf.write(ShortName);
			buf.write(FileName);
			// Terminator closes the name and accounts for the extra 2 in the length written above.
			buf.write(BYTES_NULL_TERMINATED_2_16BITS);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter currentIndex) {
		try {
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
			// The length covers the whole name region on the wire; if it includes a terminator,
			// the decoded string ends with a null character.
			int FileNameLength = getBytes32(data, currentIndex, true);
			setFileNameLength(FileNameLength);
			long EaSize = getBytesLong32(data, currentIndex, true);
			setEaSize(EaSize);
			// One byte, then the reserved byte, before the fixed 24-byte slot.
			int ShortNameLength = getBytes8(data, currentIndex);
			setShortNameLength(ShortNameLength);
			getBytes8(data, currentIndex);// Reserved
			// The full 24 bytes are always consumed so the counter lands on the long name, then
			// only the first ShortNameLength bytes are kept from that copy.
			byte[] ShortName = copyOfRange(data, currentIndex, 24);
			// A fresh counter starts at 0 inside the 24-byte copy, so a length of 0 yields an
			// empty short name.
			ShortName = copyOfRange(ShortName, createCounter(), ShortNameLength);
			setShortName(new String(ShortName, "UTF-16LE"));
			byte[] FileName = copyOfRange(data, currentIndex, FileNameLength);
			setFileName(new String(FileName, "UTF-16LE"));
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * The byte offset of the next FILE_BOTH_DIR_INFORMATION entry. The offset value MUST be an 8-byte aligned offset of the data buffer of the QueryDirectory (section 3.1.5.9) client request.
	 * @return
	 */
	public long getNextEntryOffset() {
		return nextEntryOffset;
	}

	/**
	 * The byte offset of the next FILE_BOTH_DIR_INFORMATION entry. The offset value MUST be an 8-byte aligned offset of the data buffer of the QueryDirectory (section 3.1.5.9) client request.
	 * @param val
	 */
	public void setNextEntryOffset(long val) {
		nextEntryOffset = val;
	}

	/**
	 * A 32-bit unsigned integer that contains the byte offset of the file within the parent directory. This member is undefined for file systems, such as NTFS, in which the position of a file within the parent directory is not fixed and can be changed at any time to maintain sort order. See section 2.1.5 for more details.
	 * @return
	 */
	public long getFileIndex() {
		return fileIndex;
	}

	/**
	 * A 32-bit unsigned integer that contains the byte offset of the file within the parent directory. This member is undefined for file systems, such as NTFS, in which the position of a file within the parent directory is not fixed and can be changed at any time to maintain sort order. See section 2.1.5 for more details.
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
	 * The length of the ShortName field, in bytes
	 * @return
	 */
	public int getShortNameLength() {
		return shortNameLength;
	}

	/**
	 * The length of the ShortName field, in bytes
	 * @param val
	 */
	public void setShortNameLength(int val) {
		shortNameLength = val;
	}

	/**
	 * Reserved. This field is undefined and MUST be ignored.
	 * @return
	 */
	public int getReserved() {
		return reserved;
	}

	/**
	 * Reserved. This field is undefined and MUST be ignored.
	 * @param val
	 */
	public void setReserved(int val) {
		reserved = val;
	}

	/**
	 * A 24-byte Unicode string containing the short file name.
	 * @return
	 */
	public String getShortName() {
		return shortName;
	}

	/**
	 * A 24-byte Unicode string containing the short file name.
	 * @param val
	 */
	public void setShortName(String val) {
		shortName = val;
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
