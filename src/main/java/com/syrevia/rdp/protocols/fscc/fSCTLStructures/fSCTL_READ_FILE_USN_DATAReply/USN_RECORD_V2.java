/*
 * Supplies the version-2 header of a USN record to UsnRecord, which writes and reads this header
 * before the common trailing fields. The header holds the 32-bit record length, the 16-bit major
 * and minor versions and two 64-bit file reference numbers, 24 bytes in all. majorVersion defaults
 * to 2, so a new object writes a version-2 header without further setup.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_READ_FILE_USN_DATAReply;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class USN_RECORD_V2 extends UsnRecord {

	/**
	 * These three fields repeat the layout of USN_RECORD_COMMON_HEADER but are held here on their
	 * own, apart from that class.
	 */
	long recordLength = 0L;
	int majorVersion = 2;
	int minorVersion = 0;
	long fileReferenceNumber = 0L;
	long parentFileReferenceNumber = 0L;

	public USN_RECORD_V2(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getDataUsnRecord(RDPDataBuffer buffer) {

		try {
			buffer.write(getBytes32(getRecordLength(), true));
			buffer.write(getBytes16(getMajorVersion(), true));
			buffer.write(getBytes16(getMinorVersion(), true));
			buffer.write(getBytes64(getFileReferenceNumber(), true));
			buffer.write(getBytes64(getParentFileReferenceNumber(), true));
		} catch (Exception e) {
			out(e);
		}

	}

	@Override
	public void setDataUsnRecord(byte[] bytes, Counter counter) {

		// Each read advances the shared counter, so this order must match getDataUsnRecord for a
		// record to round-trip.
		try {
			setRecordLength(getBytesLong32(bytes, counter, true));
			setMajorVersion(getBytes16(bytes, counter, true));
			setMinorVersion(getBytes16(bytes, counter, true));
			setFileReferenceNumber(getBytes64(bytes, counter, true));
			setParentFileReferenceNumber(getBytes64(bytes, counter, true));
		} catch (Exception e) {
			out(e);
		}

	}

	public long getRecordLength() {
		return recordLength;
	}

	public void setRecordLength(long val) {
		this.recordLength = val;
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public void setMajorVersion(int val) {
		this.majorVersion = val;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public void setMinorVersion(int val) {
		this.minorVersion = val;
	}

	public long getFileReferenceNumber() {
		return fileReferenceNumber;
	}

	public void setFileReferenceNumber(long val) {
		this.fileReferenceNumber = val;
	}

	public long getParentFileReferenceNumber() {
		return parentFileReferenceNumber;
	}

	public void setParentFileReferenceNumber(long val) {
		this.parentFileReferenceNumber = val;
	}
}
