/*
 * Reads and writes the eight-byte header that USN records share: a 32-bit record length followed
 * by a 16-bit major version and a 16-bit minor version. setData consumes the three fields in order
 * from the counter position, and getData writes them back in the same order, so the two methods
 * stay symmetric.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_READ_FILE_USN_DATAReply;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class USN_RECORD_COMMON_HEADER extends RDPData {

	long recordLength = 0L;
	int majorVersion = 0;
	int minorVersion = 0;

	public USN_RECORD_COMMON_HEADER(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {

		try {
			buffer.write(getBytes32(getRecordLength(), true));
			buffer.write(getBytes16(getMajorVersion(), true));
			buffer.write(getBytes16(getMinorVersion(), true));
		} catch (Exception e) {
			out(e);
		}

	}

	@Override
	public void setData(byte[] bytes, Counter counter) {

		try {
			// The length is read through getBytesLong32 and kept in a long, while each version
			// number fits in an int.
			setRecordLength(getBytesLong32(bytes, counter, true));
			setMajorVersion(getBytes16(bytes, counter, true));
			setMinorVersion(getBytes16(bytes, counter, true));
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
}
