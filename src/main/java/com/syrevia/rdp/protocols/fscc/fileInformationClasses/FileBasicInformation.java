package com.syrevia.rdp.protocols.fscc.fileInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.FileInformationTime;
import com.syrevia.rdp.protocols.fscc.FileAttributes;

import java.util.Date;

/**
 * Information class 0x04: four 8-byte times, then attributes, then the reserved 4 bytes.
 */
public class FileBasicInformation extends FileInformationObject implements FileInformationTime {

	long creationTime = 0;//8	The file creation time, in FILETIME format
	long lastAccessTime = 0;//8	The time when the file was last accessed, in FILETIME format
	long lastWriteTime = 0;//8	The time when data was last written to the file, in FILETIME format
	long changeTime = 0;//8	The time when the file was last modified, in FILETIME format
	FileAttributes fileAttributes = null;//4	The file attributes.
	/**
	 * Never written or read by getData or setData, so a serialized buffer ends after the
	 * attributes without these four bytes.
	 */
	int reserved = 0;//4	Reserved for alignment purposes; this field is undefined and MUST be ignored.

	public FileBasicInformation(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getFileInformationType() {
		return 0x00000004;
	}

	@Override
	public void getData(RDPDataBuffer buf) {
		// Field order is creation, last access, last write, change, each eight bytes
		// little-endian; the reader uses the same order, so both must change together.
		try {
			byte[] CreationTime = getBytes64(getCreationTime(), true);
			buf.write(CreationTime);
			byte[] LastAccessTime = getBytes64(getLastAccessTime(), true);
			buf.write(LastAccessTime);
			byte[] LastWriteTime = getBytes64(getLastWriteTime(), true);
			buf.write(LastWriteTime);
			byte[] ChangeTime = getBytes64(getChangeTime(), true);
			buf.write(ChangeTime);
			getFileAttributes().getData(buf);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter currentIndex) {
		// Each read advances the shared counter by eight, so after the four times it sits 32 bytes
		// past the start, where the attributes begin.
		try {
			long CreationTime = getBytes64(data, currentIndex, true);
			setCreationTime(CreationTime);
			long LastAccessTime = getBytes64(data, currentIndex, true);
			setLastAccessTime(LastAccessTime);
			long LastWriteTime = getBytes64(data, currentIndex, true);
			setLastWriteTime(LastWriteTime);
			long ChangeTime = getBytes64(data, currentIndex, true);
			setChangeTime(ChangeTime);
			getFileAttributes().setData(data, currentIndex);
		} catch (Exception e) {
			out(e);
		}
	}

	public String getDataName() {
		return "File Basic Information";
	}

	protected String createNodeDescription() {
		return "This information class is used to query or set file information.";
	}

	/**
	 * Date takes milliseconds since 1970, while the fields hold FILETIME ticks, so the printed
	 * dates do not match the real file times.
	 */
	@Override
	public String toString() {
		return "CreationTime=" + new Date(getCreationTime()) + "\r\n" + ",LastAccessTime=" + new Date(getLastAccessTime()) + "\r\n" + ",getLastWriteTime=" + new Date(getLastWriteTime()) + "\r\n" + ",getChangeTime=" + new Date(getChangeTime()) + "\r\n" + "File Attributes:" + getFileAttributes();
	}

	/**
	 * The CreationTime field is a 64-bit signed integer containing the file creation time, in FILETIME format.
	 * @return
	 */
	public long getCreationTime() {
		return creationTime;
	}

	/**
	 * The CreationTime field is a 64-bit signed integer containing the file creation time, in FILETIME format.
	 * @param val
	 */
	public void setCreationTime(long val) {
		creationTime = val;
	}

	/**
	 * The LastAccessTime field is a 64-bit signed integer containing the time the file was last accessed, in FILETIME format.
	 * @return
	 */
	public long getLastAccessTime() {
		return lastAccessTime;
	}

	/**
	 * The LastAccessTime field is a 64-bit signed integer containing the time the file was last accessed, in FILETIME format.
	 * @param val
	 */
	public void setLastAccessTime(long val) {
		lastAccessTime = val;
	}

	/**
	 * The LastWriteTime field is a 64-bit signed integer containing the time when data was last written to the file, in FILETIME format.
	 * @return
	 */
	public long getLastWriteTime() {
		return lastWriteTime;
	}

	/**
	 * The LastWriteTime field is a 64-bit signed integer containing the time when data was last written to the file, in FILETIME format.
	 * @param val
	 */
	public void setLastWriteTime(long val) {
		lastWriteTime = val;
	}

	/**
	 * The ChangeTime field is a 64-bit signed integer containing the time the file was last modified, in FILETIME format.
	 * @return
	 */
	public long getChangeTime() {
		return changeTime;
	}

	/**
	 * The ChangeTime field is a 64-bit signed integer containing the time the file was last modified, in FILETIME format.
	 * @param val
	 */
	public void setChangeTime(long val) {
		changeTime = val;
	}

	/**
	 * The FileAttributes field contains the following attribute flags:
	 * FILE_ATTRIBUTE_ARCHIVE (0x00000020 ) : A file or directory that is an archive file or directory. Applications typically use this attribute to mark files for backup or removal.
	 * FILE_ATTRIBUTE_COMPRESSED (0x00000800) : A file or directory that is compressed. For a file, all of the data in the file is compressed. For a directory, compression is the default for newly created files and subdirectories.
	 * FILE_ATTRIBUTE_DIRECTORY (0x00000010) : The handle identifies a directory.
	 * FILE_ATTRIBUTE_ENCRYPTED (0x00004000) : A file or directory that is encrypted. For a file, all data streams in the file are encrypted. For a directory, encryption is the default for newly created files and subdirectories.
	 * FILE_ATTRIBUTE_HIDDEN (0x00000002) : The file or directory is hidden. It is not included in an ordinary directory listing.
	 * FILE_ATTRIBUTE_NORMAL (0x00000080) : A file that does not have other attributes set. This attribute is valid only when used alone.
	 * FILE_ATTRIBUTE_OFFLINE (0x00001000) : The data of a file is not available immediately. This attribute indicates that the file data is physically moved to offline storage. This attribute is used by Remote Storage, the hierarchical storage management software. Applications SHOULD NOT arbitrarily change this attribute.
	 * FILE_ATTRIBUTE_READONLY (0x00000001) : A file or directory that is read-only. For a file, applications can read the file but cannot write to it or delete it. For a directory, applications cannot delete it.
	 * FILE_ATTRIBUTE_REPARSE_POINT (0x00000400) : A file or directory that has an associated reparse point, or a file that is a symbolic link.
	 * FILE_ATTRIBUTE_SPARSE_FILE (0x00000200) : A file that is a sparse file.
	 * FILE_ATTRIBUTE_SYSTEM (0x00000004) : A file or directory that the operating system uses a part of, or uses exclusively.
	 * FILE_ATTRIBUTE_TEMPORARY (0x00000100) : A file that is being used for temporary storage. File systems avoid writing data back to mass storage if sufficient cache memory is available, because typically, an application deletes a temporary file after the handle is closed. In that scenario, the system can entirely avoid writing the data. Otherwise, the data is written after the handle is closed.
	 * FILE_ATTRIBUTE_VIRTUAL (0x00010000) : A virtual file.
	 * @return
	 */
	public FileAttributes getFileAttributes() {
		if (fileAttributes == null) {
			fileAttributes = new FileAttributes(getRDPSession());
		}
		return fileAttributes;
	}

	/**
	 * Reserved for alignment purposes; this field is undefined and MUST be ignored.
	 * @return
	 */
	public int getReserved() {
		return reserved;
	}

	/**
	 * Reserved for alignment purposes; this field is undefined and MUST be ignored.
	 * @param val
	 */
	public void setReserved(int val) {
		reserved = val;
	}
}
