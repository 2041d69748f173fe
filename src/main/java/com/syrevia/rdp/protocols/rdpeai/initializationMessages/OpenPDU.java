/*
 * Parses the incoming message with id 3 into audio stream settings: two 32-bit values followed by
 * a wave format description, plus an extra structure for one specific format tag and size pair.
 * setData fills the fields in wire order, toString renders them as one labelled text, and the
 * extra structure is built on first access. This class does not override getData, so writing it
 * produces only what the inherited code writes.
 */
package com.syrevia.rdp.protocols.rdpeai.initializationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeai.SNDIN_PDUHeaderObject;
import com.syrevia.rdp.protocols.rdpeai.initializationMessages.openPDU.ExtendedWaveFormatStructure;

public class OpenPDU extends SNDIN_PDUHeaderObject {

	int framesPerPacket = 0;
	int initialFormat = 0;
	int wFormatTag = 0;
	int nChannels = 0;
	int nSamplesPerSec = 0;
	int nAvgBytesPerSec = 0;
	int nBlockAlign = 0;
	int wBitsPerSample = 0;
	int cbSize = 0;

	/**
	 * Stays null until getExtraFormatData is first called, either by setData's extended branch, by
	 * toString or by outside code.
	 */
	ExtendedWaveFormatStructure extraFormatData = null;

	public OpenPDU(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getMessageId() {
		return 3;
	}

	@Override
	public void setData(byte[] data, Counter counter) {
		// Each read continues from where the previous one stopped through the shared counter, so
		// these calls must follow the wire layout; reordering them would shift every later field.
		// If a read throws, the fields after it keep their old values and the exception goes to
		// out.
		try {
			setFramesPerPacket(getBytes32(data, counter, true));
			setInitialFormat(getBytes32(data, counter, true));
			// The 32-bit and 16-bit reads consume 4+4+2+2+4+4+2+2+2 = 26 bytes in total before any
			// extra format data is read.
			setWFormatTag(getBytes16(data, counter, true));
			setNChannels(getBytes16(data, counter, true));
			setNSamplesPerSec(getBytes32(data, counter, true));
			setNAvgBytesPerSec(getBytes32(data, counter, true));
			setNBlockAlign(getBytes16(data, counter, true));
			setWBitsPerSample(getBytes16(data, counter, true));
			setCbSize(getBytes16(data, counter, true));
			// The extra structure is parsed only when the tag is 65534 and cbSize is exactly 22.
			// For any other pair, the bytes after cbSize are left unread. toString applies the
			// same test when deciding whether to print the structure.
			if (getWFormatTag() == 65534 && getCbSize() == 22) {
				getExtraFormatData().setData(data, counter);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		out.append("Frames Per Packet=");
		out.append(getFramesPerPacket());
		out.append(", Initial Format=");
		out.append(getInitialFormat());
		out.append(", Format Tag=");
		out.append(getWFormatTag());
		out.append(", Channels=");
		out.append(getNChannels());
		out.append(", Samples Per Sec=");
		out.append(getNSamplesPerSec());
		out.append(", Avg Bytes Per Sec=");
		out.append(getNAvgBytesPerSec());
		out.append(", Block Align=");
		out.append(getNBlockAlign());
		out.append(", Bits Per Sample=");
		out.append(getWBitsPerSample());
		out.append(", Size=");
		out.append(getCbSize());
		if ((getWFormatTag() == 65534) && (getCbSize() == 22)) {
			out.append(TEXT_LINE_SEPARATOR);
			out.append("Extra Format Data:");
			out.append(TEXT_LINE_SEPARATOR);
			out.append(getExtraFormatData());
		}
		return out.toString();
	}

	public int getFramesPerPacket() {
		return framesPerPacket;
	}

	public void setFramesPerPacket(int framesPerPacket) {
		this.framesPerPacket = framesPerPacket;
	}

	public int getInitialFormat() {
		return initialFormat;
	}

	public void setInitialFormat(int initialFormat) {
		this.initialFormat = initialFormat;
	}

	public int getWFormatTag() {
		return wFormatTag;
	}

	public void setWFormatTag(int formatTag) {
		wFormatTag = formatTag;
	}

	public int getNChannels() {
		return nChannels;
	}

	public void setNChannels(int channels) {
		nChannels = channels;
	}

	public int getNSamplesPerSec() {
		return nSamplesPerSec;
	}

	public void setNSamplesPerSec(int samplesPerSec) {
		nSamplesPerSec = samplesPerSec;
	}

	public int getNAvgBytesPerSec() {
		return nAvgBytesPerSec;
	}

	public void setNAvgBytesPerSec(int nAvgBytesPerSec) {
		this.nAvgBytesPerSec = nAvgBytesPerSec;
	}

	public int getNBlockAlign() {
		return nBlockAlign;
	}

	public void setNBlockAlign(int nBlockAlign) {
		this.nBlockAlign = nBlockAlign;
	}

	public int getWBitsPerSample() {
		return wBitsPerSample;
	}

	public void setWBitsPerSample(int bitsPerSample) {
		wBitsPerSample = bitsPerSample;
	}

	public int getCbSize() {
		return cbSize;
	}

	public void setCbSize(int cbSize) {
		this.cbSize = cbSize;
	}

	/**
	 * Creating the structure on demand lets setData and toString use it without a null check; it
	 * is built with this message's own session.
	 */
	public ExtendedWaveFormatStructure getExtraFormatData() {
		if (extraFormatData == null) {
			extraFormatData = new ExtendedWaveFormatStructure(getRDPSession());
		}
		return extraFormatData;
	}

	public void setExtraFormatData(ExtendedWaveFormatStructure extraFormatData) {
		this.extraFormatData = extraFormatData;
	}

}
