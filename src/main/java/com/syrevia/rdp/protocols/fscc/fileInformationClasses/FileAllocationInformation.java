package com.syrevia.rdp.protocols.fscc.fileInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Information class 0x13, carrying only the 64-bit allocation size.
 */
public class FileAllocationInformation extends FileInformationObject {

	long allocationSize = 0;//8	 The allocation size.

	public FileAllocationInformation(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getFileInformationType() {
		return 0x00000013;
	}

	@Override
	public void getData(RDPDataBuffer buf) {
		// Eight bytes, little-endian; the value is written as given, so a negative size is not
		// rejected here.
		try {
			byte[] AllocationSize = getBytes64(getAllocationSize(), true);
			buf.write(AllocationSize);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter currentIndex) {
		// Consumes eight bytes from the counter position; a short buffer ends in out and leaves
		// the previous value in place.
		try {
			long AllocationSize = getBytes64(data, currentIndex, true);
			setAllocationSize(AllocationSize);
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * The AllocationSize field is a 64-bit signed integer in little-endian byte order containing the allocation size. The AllocationSize field value MUST NOT be negative and MUST be larger than or equal to the value of the EndOfFile field in the FILE_STANDARD_INFORMATION information class.
	 * @return
	 */
	public long getAllocationSize() {
		return allocationSize;
	}

	/**
	 * The AllocationSize field is a 64-bit signed integer in little-endian byte order containing the allocation size. The AllocationSize field value MUST NOT be negative and MUST be larger than or equal to the value of the EndOfFile field in the FILE_STANDARD_INFORMATION information class.
	 * @param val
	 */
	public void setAllocationSize(long val) {
		allocationSize = val;
	}
}
