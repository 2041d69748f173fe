package com.syrevia.rdp.protocols.fscc.fileInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Information class 0x0D, a single byte telling whether delete is pending.
 */
public class FileDispositionInformation extends FileInformationObject {

	/**
	 * Defaults to true, so a fresh object written without a set call marks the file for deletion.
	 */
	boolean deletePending = true;//1	A Boolean value that indicates whether a file is marked for deletion.

	public FileDispositionInformation(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getFileInformationType() {
		return 0x0000000D;
	}

	@Override
	public void getData(RDPDataBuffer buf) {
		try {
			// Writes exactly one byte, 1 or 0.
			byte[] DeletePending = getBytes8(isDeletePending() ? 1 : 0);
			buf.write(DeletePending);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter currentIndex) {
		try {
			// Any nonzero byte counts as pending.
			boolean DeletePending = getBytes8(data, currentIndex) != 0;
			setDeletePending(DeletePending);
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * The DeletePending field contains a Boolean that indicates whether a file is marked for deletion.
	 * @return
	 */
	public boolean isDeletePending() {
		return deletePending;
	}

	/**
	 * The DeletePending field contains a Boolean that indicates whether a file is marked for deletion.
	 * @param val
	 */
	public void setDeletePending(boolean val) {
		deletePending = val;
	}
}
