/*
 * Decodes a wave format block from a byte array at the position held by a Counter. It reads seven
 * numeric fields in the order wFormatTag, nChannels, nSamplesPerSec, nAvgBytesPerSec, nBlockAlign,
 * wBitsPerSample and cbSize, then an extra-data block whose size is the cbSize just read. The
 * decoded values are kept in the object and exposed through plain getters and setters.
 */
package com.syrevia.rdp.protocols.msdn.windowsDesktopApps.develop.desktopAppTechnologies.audioAndVideo.directShow.directShowReference.directShowStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class WAVEFORMATEXStructure extends RDPData {
	int wFormatTag = 0;
	int nChannels = 0;
	int nSamplesPerSec = 0;
	int nAvgBytesPerSec = 0;
	int nBlockAlign = 0;
	int wBitsPerSample = 0;
	int cbSize = 0;
	/**
	 * Holds the inherited BYTES_NULL constant until setData replaces it with the bytes it reads.
	 */
	byte[] ExtraData = BYTES_NULL;
	
	public WAVEFORMATEXStructure(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer dataBuffer) {
	
	}

	@Override
	public void setData(byte[] bytes, Counter cnt) {
		try {
			setWFormatTag(getBytes16(bytes, cnt, true));
			setNChannels(getBytes16(bytes, cnt, true));
			setNSamplesPerSec(getBytes32(bytes, cnt, true));
			setNAvgBytesPerSec(getBytes32(bytes, cnt, true));
			setNBlockAlign(getBytes16(bytes, cnt, true));
			setWBitsPerSample(getBytes16(bytes, cnt, true));
			setCbSize(getBytes16(bytes, cnt, true));
			// cbSize must be stored before this line because it gives the extra-data length; with
			// cbSize 0 the copy length is zero. If any read throws, out(e) logs it, the fields set
			// before the failure keep their new values and the rest keep their old ones.
			setExtraData(copyOfRange(bytes, cnt, getCbSize()));
		}
		catch (Exception e) {
			out(e);
		}
		
	}
	
	public int getWFormatTag() {
		return wFormatTag;
	}
	public void setWFormatTag(int wFormatTag) {
		this.wFormatTag = wFormatTag;
	}
	public int getNChannels() {
		return nChannels;
	}
	public void setNChannels(int nChannels) {
		this.nChannels = nChannels;
	}
	public int getNSamplesPerSec() {
		return nSamplesPerSec;
	}
	public void setNSamplesPerSec(int nSamplesPerSec) {
		this.nSamplesPerSec = nSamplesPerSec;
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
	public void setWBitsPerSample(int wBitsPerSample) {
		this.wBitsPerSample = wBitsPerSample;
	}
	public int getCbSize() {
		return cbSize;
	}
	public void setCbSize(int cbSize) {
		this.cbSize = cbSize;
	}
	public byte[] getExtraData() {
		return ExtraData;
	}
	public void setExtraData(byte[] extraFormatInformation) {
		this.ExtraData = extraFormatInformation;
	}

}
