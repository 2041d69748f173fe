/*
 * Holds the fields that follow the version-specific header in every USN record and serializes the
 * whole record, with subclasses providing the header through getDataUsnRecord and
 * setDataUsnRecord. getData renders the header into a temporary buffer and copies it out. It then
 * writes the USN, timestamp, reason, source info, security id, attributes, name length, name
 * offset and the UTF-16LE name. setData parses the same order, header first, and every read moves
 * the shared counter.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_READ_FILE_USN_DATAReply;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class UsnRecord extends RDPData {

	long usn = 0L;
	long timeStamp = 0L;
	int reason = 0;
	int sourceInfo = 0;
	int securityId = 0;
	int fileAttributes = 0;
	int fileNameLength = 0;
	int fileNameOffset = 0;
	String fileName = "";

	public UsnRecord(RDPSession rdpSession) {
		super(rdpSession);
	}

	public abstract void getDataUsnRecord(RDPDataBuffer buffer);

	public abstract void setDataUsnRecord(byte[] bytes, Counter counter);

	@Override
	public void getData(RDPDataBuffer buffer) {

		try {
			
			// The header is rendered into its own buffer so its bytes are complete before anything
			// else is written, and that buffer is closed once its bytes are copied.
			RDPDataBuffer bufferUsnRecord = createDataBuffer();
			
			getDataUsnRecord(bufferUsnRecord);
			
			byte[] data = bufferUsnRecord.toByteArray();
			
			bufferUsnRecord.close();
			
			buffer.write(data);
			buffer.write(getBytes64(getUsn(), true));
			buffer.write(getBytes64(getTimeStamp(), true));
			buffer.write(getBytes32(getReason(), true));
			buffer.write(getBytes32(getSourceInfo(), true));
			buffer.write(getBytes32(getSecurityId(), true));
			buffer.write(getBytes32(getFileAttributes(), true));
			// fileNameLength is recomputed from the encoded bytes rather than taken from the
			// field. A name of "ab" encodes to 4 bytes, so 4 is stored and written. The offset is
			// written as stored and is not derived here.
			data = getFileName().getBytes("UTF-16LE"); 
			setFileNameLength(data.length);
			buffer.write(getBytes16(data.length, true));
			buffer.write(getBytes16(getFileNameOffset(), true));
			buffer.write(data);
			
		} catch (Exception e) {
			out(e);
		}

	}

	@Override
	public void setData(byte[] bytes, Counter counter) {

		try {
			setDataUsnRecord(bytes, counter);
			setUsn(getBytes64(bytes, counter, true));
			setTimeStamp(getBytes64(bytes, counter, true));
			setReason(getBytes32(bytes, counter, true));
			setSourceInfo(getBytes32(bytes, counter, true));
			setSecurityId(getBytes32(bytes, counter, true));
			setFileAttributes(getBytes32(bytes, counter, true));
			// The name length is a byte count, so the name read next takes exactly that many
			// bytes; a length of 6 decodes as three UTF-16LE characters. The offset is stored but
			// is not used to position the read.
			int length = getBytes16(bytes, counter, true);
			setFileNameLength(length);
			setFileNameOffset(getBytes16(bytes, counter, true));
			setFileName(new String(copyOfRange(bytes, counter, length), "UTF-16LE"));
		} catch (Exception e) {
			out(e);
		}

	}

	public long getUsn() {
		return usn;
	}

	public void setUsn(long val) {
		this.usn = val;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long val) {
		this.timeStamp = val;
	}

	public int getReason() {
		return reason;
	}

	public void setReason(int val) {
		this.reason = val;
	}

	public int getSourceInfo() {
		return sourceInfo;
	}

	public void setSourceInfo(int val) {
		this.sourceInfo = val;
	}

	public int getSecurityId() {
		return securityId;
	}

	public void setSecurityId(int val) {
		this.securityId = val;
	}

	public int getFileAttributes() {
		return fileAttributes;
	}

	public void setFileAttributes(int val) {
		this.fileAttributes = val;
	}

	public int getFileNameLength() {
		return fileNameLength;
	}

	public void setFileNameLength(int val) {
		this.fileNameLength = val;
	}

	public int getFileNameOffset() {
		return fileNameOffset;
	}

	public void setFileNameOffset(int val) {
		this.fileNameOffset = val;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String val) {
		this.fileName = val;
	}
}
