/*
 * Holds a media type description made of three 16-byte type identifiers (major, sub and format),
 * three 32-bit sample fields and a length-prefixed format block. getData and setData walk the
 * fields in the same order: format type after sample size, format bytes last. The type identifiers
 * are kept as raw bytes. The name helpers turn each one into an identifier string through RDPUtils
 * and then look that string up in the identifier and name tables.
 */
package com.syrevia.rdp.protocols.rdpev;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPUtils;

public class TS_AM_MEDIA_TYPEStructure extends RDPData {

	byte[] majorType = BYTES_NULL_TERMINATED_16_128BITS;
	byte[] subType = BYTES_NULL_TERMINATED_16_128BITS;
	int bFixedSizeSamples = 0;
	int bTemporalCompression = 0;
	int sampleSize = 0;
	byte[] formatType = BYTES_NULL_TERMINATED_16_128BITS;
	/**
	 * Set only by setData. getData writes the length of pbFormat instead, so changing the payload
	 * needs only setPbFormat.
	 */
	int cbFormat = 0;
	byte[] pbFormat = BYTES_NULL;

	public TS_AM_MEDIA_TYPEStructure(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			rdpDataBuffer.write(getBytesBySyze(getMajorType(), 16));
			rdpDataBuffer.write(getBytesBySyze(getSubType(), 16));
			rdpDataBuffer.write(getBytes32(getBFixedSizeSamples(), true));
			rdpDataBuffer.write(getBytes32(getBTemporalCompression(), true));
			rdpDataBuffer.write(getBytes32(getSampleSize(), true));
			rdpDataBuffer.write(getBytesBySyze(getFormatType(), 16));
			byte[] data = getPbFormat();
			rdpDataBuffer.write(getBytes32(data.length, true));
			rdpDataBuffer.write(data);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] buffer, Counter pointer) {
		try {
			setMajorType(copyOfRange(buffer, pointer, 16));
			setSubType(copyOfRange(buffer, pointer, 16));
			setBFixedSizeSamples(getBytes32(buffer, pointer, true));
			setBTemporalCompression(getBytes32(buffer, pointer, true));
			setSampleSize(getBytes32(buffer, pointer, true));
			setFormatType(copyOfRange(buffer, pointer, 16));
			// The length is stored before it is used as the copy size, so cbFormat and pbFormat
			// match after a complete read; for example, 88 gives an 88-byte block.
			setCbFormat(getBytes32(buffer, pointer, true));
			setPbFormat(copyOfRange(buffer, pointer, getCbFormat()));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public String toString() {
		return "MajorType=" + TEXT_LINE_SEPARATOR +
				byteToNumber(getMajorType()) + TEXT_LINE_SEPARATOR +
				"SubType=" + TEXT_LINE_SEPARATOR +
				byteToNumber(getSubType()) + TEXT_LINE_SEPARATOR +
				"FixedSizeSamples=" + getBFixedSizeSamples() + ", TemporalCompression=" + getBTemporalCompression() + ", SampleSize=" + getSampleSize() + TEXT_LINE_SEPARATOR +
				"FormatType=" + TEXT_LINE_SEPARATOR +
				byteToNumber(getFormatType()) + TEXT_LINE_SEPARATOR +
				"Format=" + TEXT_LINE_SEPARATOR +
				byteToNumber(getPbFormat());
	}

	/**
	 * Scans globalMediaTypeIdentifiers in order, ignoring case, and returns the entry at the same
	 * index in globalMediaTypeName, so the two tables must stay aligned. No match returns an empty
	 * string, and a null type also ends with an empty string.
	 */
	public String getTypeName(String type) {
		String result = "";
		try {
			for (int i = 0; i < globalMediaTypeIdentifiers.length; i++) {
				if (type.equalsIgnoreCase(globalMediaTypeIdentifiers[i])) {
					result = globalMediaTypeName[i];
					break;
				}
			}
		} catch (Exception e) {
			out(e);
		}
		return result;
	}

	/**
	 * Converts the 16 major type bytes to an identifier string and looks it up; an unknown
	 * identifier yields an empty name.
	 */
	public String getMajorTypeName() {
		return getTypeName(getMajorTypeIdentifier());
	}

	public String getSubTypeName() {
		return getTypeName(getSubTypeIdentifier());
	}

	public String getFormatTypeName() {
		return getTypeName(getFormatTypeIdentifier());
	}

	public String getMajorTypeIdentifier() {
		return RDPUtils.guidToGlobalMediaTypeIdentifier(getMajorType());
	}

	public String getSubTypeIdentifier() {
		return RDPUtils.guidToGlobalMediaTypeIdentifier(getSubType());
	}

	public String getFormatTypeIdentifier() {
		return RDPUtils.guidToGlobalMediaTypeIdentifier(getFormatType());
	}

	public byte[] getMajorType() {
		return majorType;
	}

	public void setMajorType(byte[] majorType) {
		this.majorType = majorType;
	}

	public byte[] getSubType() {
		return subType;
	}

	public void setSubType(byte[] subType) {
		this.subType = subType;
	}

	public int getBFixedSizeSamples() {
		return bFixedSizeSamples;
	}

	public void setBFixedSizeSamples(int bFixedSizeSamples) {
		this.bFixedSizeSamples = bFixedSizeSamples;
	}

	public int getBTemporalCompression() {
		return bTemporalCompression;
	}

	public void setBTemporalCompression(int bTemporalCompression) {
		this.bTemporalCompression = bTemporalCompression;
	}

	public int getSampleSize() {
		return sampleSize;
	}

	public void setSampleSize(int sampleSize) {
		this.sampleSize = sampleSize;
	}

	public byte[] getFormatType() {
		return formatType;
	}

	public void setFormatType(byte[] formatType) {
		this.formatType = formatType;
	}

	public int getCbFormat() {
		return cbFormat;
	}

	public void setCbFormat(int cbFormat) {
		this.cbFormat = cbFormat;
	}

	public byte[] getPbFormat() {
		return pbFormat;
	}

	public void setPbFormat(byte[] pbFormat) {
		this.pbFormat = pbFormat;
	}

}
