package com.syrevia.rdp.protocols.fscc.fileInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Information class 0x14, carrying only the 64-bit end-of-file position.
 */
public class FileEndOfFileInformation extends FileInformationObject {

	long endOfFile = 0;//8	The absolute new end-of-file position as a byte offset from the start of the file

	public FileEndOfFileInformation(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getFileInformationType() {
		return 0x00000014;
	}

	@Override
	public void getData(RDPDataBuffer buf) {
		// Eight bytes, little-endian; negative values are written unchanged, with no check here.
		try {
			byte[] EndOfFile = getBytes64(getEndOfFile(), true);
			buf.write(EndOfFile);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter currentIndex) {
		// Consumes eight bytes; on failure the old value remains and the error goes to out.
		try {
			long EndOfFile = getBytes64(data, currentIndex, true);
			setEndOfFile(EndOfFile);
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * The EndOfFile field is a 64-bit signed integer in little-endian byte order, containing the absolute new end-of-file position, as a byte offset from the start of the file.
	 * @return
	 */
	public long getEndOfFile() {
		return endOfFile;
	}

	/**
	 * The EndOfFile field is a 64-bit signed integer in little-endian byte order, containing the absolute new end-of-file position, as a byte offset from the start of the file.
	 * @param val
	 */
	public void setEndOfFile(long val) {
		endOfFile = val;
	}
}
