package com.syrevia.rdp.protocols.fscc.fileInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.fscc.FileAttributes;
import com.syrevia.rdp.protocols.fscc.commonDataTypes.reparsePointDataStructures.ReparseTags;

/**
 * Information class 0x23: a 4-byte attribute set followed by a 4-byte reparse tag, eight bytes in
 * all.
 */
public class FileAttributeTagInformation extends FileInformationObject {

	FileAttributes fileAttributes = null;//4	The file attributes.
	ReparseTags reparseTags = null;//	4	A 32-bit unsigned integer containing the reparse point tag. The possible reparse point tags are defined in 2.1.2.1.

	public FileAttributeTagInformation(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getFileInformationType() {
		return 0x00000023;
	}

	@Override
	public void getData(RDPDataBuffer buf) {
		// Order matters: attributes first, then the tag. Swapping the calls would swap the two
		// fields on the wire.
		try {
			getFileAttributes().getData(buf);
			getReparseTags().getData(buf);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter currentIndex) {
		// Both parts share one counter, so the tag is read from where the attribute parse stopped;
		// if the attributes consume other than four bytes the tag is misread.
		try {
			getFileAttributes().setData(data, currentIndex);
			getReparseTags().setData(data, currentIndex);
		} catch (Exception e) {
			out(e);
		}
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
		// Created on first use, so getData and setData never see null and a fresh object writes
		// default attributes.
		if (fileAttributes == null) {
			fileAttributes = new FileAttributes(getRDPSession());
		}
		return fileAttributes;
	}

	/**
	 * A 32-bit unsigned integer containing the reparse point tag. The possible reparse point tags are defined in 2.1.2.1.
	 * @return
	 */
	public ReparseTags getReparseTags() {
		// Created on first use, the same as the attributes, so a parse always has an object to
		// fill.
		if (reparseTags == null) {
			reparseTags = new ReparseTags(getRDPSession());
		}
		return reparseTags;
	}
}
