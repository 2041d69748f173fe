/*
 * Supplies the version-3 header of a USN record to UsnRecord: the record length, the major and
 * minor versions, then two 16-byte file reference numbers kept as raw byte arrays, 40 bytes in
 * all. The BigInteger accessors convert between those arrays and numbers, and use getArray to fit
 * a value into exactly 16 bytes. majorVersion defaults to 3.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_READ_FILE_USN_DATAReply;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

import java.math.BigInteger;

public class USN_RECORD_V3 extends UsnRecord {

	long recordLength = 0L;
	int majorVersion = 3;
	int minorVersion = 0;
	byte[] fileReferenceNumber = BYTES_NULL_TERMINATED_16_128BITS;
	byte[] parentFileReferenceNumber = BYTES_NULL_TERMINATED_16_128BITS;

	public USN_RECORD_V3(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getDataUsnRecord(RDPDataBuffer buffer) {

		try {
			buffer.write(getBytes32(getRecordLength(), true));
			buffer.write(getBytes16(getMajorVersion(), true));
			buffer.write(getBytes16(getMinorVersion(), true));
			buffer.write(getBytesBySyze(getFileReferenceNumber(), 16));
			buffer.write(getBytesBySyze(getParentFileReferenceNumber(), 16));
		} catch (Exception e) {
			out(e);
		}

	}

	@Override
	public void setDataUsnRecord(byte[] bytes, Counter counter) {

		try {
			setRecordLength(getBytesLong32(bytes, counter, true));
			setMajorVersion(getBytes16(bytes, counter, true));
			setMinorVersion(getBytes16(bytes, counter, true));
			setFileReferenceNumber(copyOfRange(bytes, counter, 16));
			setParentFileReferenceNumber(copyOfRange(bytes, counter, 16));
		} catch (Exception e) {
			out(e);
		}

	}
	
	/**
	 * Fits the big-endian bytes of val into an array of the given size. A shorter result is
	 * right-aligned with zero bytes in front, and a longer one keeps only its last size bytes. For
	 * example, 255 gives toByteArray [0x00, 0xFF], which lands in positions 14 and 15 of a 16-byte
	 * array. 2^127 gives 17 bytes with a leading zero byte, and that byte is dropped.
	 */
	public byte[] getArray(BigInteger val, int size){

		byte[] data = val.toByteArray();
		byte[] bytes = new byte[size];
		
		if (data.length == bytes.length) {
			System.arraycopy(data, 0, bytes, 0, data.length);
		} else if (data.length < bytes.length) {
			System.arraycopy(data, 0, bytes, bytes.length - data.length, data.length);
		} else if (data.length > bytes.length) {
			System.arraycopy(data, data.length - bytes.length, bytes, 0, bytes.length);
		}

		return bytes;
	}

	/**
	 * new BigInteger reads the 16 bytes as big-endian two's complement, so a first byte of 0x80 or
	 * more yields a negative value.
	 */
	public BigInteger getFileReferenceNumberInt() {
		return new BigInteger(getFileReferenceNumber());
	}
	
	public void setFileReferenceNumberInt(BigInteger val) {
		setFileReferenceNumber(getArray(val, 16));
	}
	
	public BigInteger getParentFileReferenceNumberInt() {
		return new BigInteger(getParentFileReferenceNumber());
	}
	
	public void setFParentFileReferenceNumberInt(BigInteger val) {
		setParentFileReferenceNumber(getArray(val, 16));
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

	public byte[] getFileReferenceNumber() {
		return fileReferenceNumber;
	}

	public void setFileReferenceNumber(byte[] val) {
		this.fileReferenceNumber = val;
	}

	public byte[] getParentFileReferenceNumber() {
		return parentFileReferenceNumber;
	}

	public void setParentFileReferenceNumber(byte[] val) {
		this.parentFileReferenceNumber = val;
	}

}
