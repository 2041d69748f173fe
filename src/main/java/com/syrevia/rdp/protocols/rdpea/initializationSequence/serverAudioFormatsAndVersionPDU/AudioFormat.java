/*
 * Holds one audio format entry and converts it to and from bytes. getData writes six fixed fields,
 * then the length of the extra data and the extra bytes themselves. setData reads them back in
 * that order from data through the shared counter. equalsFormat compares two entries field by
 * field. The parent PDU calls getData and setData once per entry, so on write the entries are laid
 * out back to back in the same buffer.
 */
package com.syrevia.rdp.protocols.rdpea.initializationSequence.serverAudioFormatsAndVersionPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPUtils;

public class AudioFormat extends RDPData{

	public AudioFormat(RDPSession rdpSession){
		super(rdpSession);
	}

	int wFormatTag = 0;
	int nChannels = 0;
	int nSamplesPerSec = 0;
	int nAvgBytesPerSec = 0;
	int nBlockAlign = 0;
	int wBitsPerSample = 0;
	/**
	 * These are the extra bytes that follow the fixed fields; their length is written as a 16-bit
	 * prefix and is not kept in a field of its own.
	 */
	byte[] data = BYTES_NULL;
	
	@Override
	public void getData(RDPDataBuffer rdpDataBuffer){
		try{
			rdpDataBuffer.write(getBytes16(getWFormatTag(), true));
			rdpDataBuffer.write(getBytes16(getNChannels(), true));
			rdpDataBuffer.write(getBytes32(getNSamplesPerSec(), true));
			rdpDataBuffer.write(getBytes32(getNAvgBytesPerSec(), true));
			rdpDataBuffer.write(getBytes16(getNBlockAlign(), true));
			rdpDataBuffer.write(getBytes16(getWBitsPerSample(), true));
			byte[] data = getExtraData();
			// The fixed part is 2+2+4+4+2+2 = 16 bytes plus this 2-byte length, so an entry with 5
			// extra bytes takes 23 bytes in all.
			rdpDataBuffer.write(getBytes16(data.length, true));
			rdpDataBuffer.write(data);
		}catch(Exception ex){
			out(ex);
		}
	}
	
	@Override
	public void setData(byte[] data, Counter counter){
		try{
			setWFormatTag(getBytes16(data, counter, true));
			setNChannels(getBytes16(data, counter, true));
			setNSamplesPerSec(getBytes32(data, counter, true));
			setNAvgBytesPerSec(getBytes32(data, counter, true));
			setNBlockAlign(getBytes16(data, counter, true));
			setWBitsPerSample(getBytes16(data, counter, true));
			// n is the extra-data length read from the entry itself, and it decides how many bytes
			// copyOfRange takes for setExtraData.
			int n = getBytes16(data, counter, true);
			byte[] xData = copyOfRange(data, counter, n);
			setExtraData(xData);
		}catch(Exception ex){
			out(ex);
		}
	}
	
	/**
	 * Returns false at the first field that differs, checking tag, channels, sample rate, block
	 * alignment and bits per sample before the extra bytes, which are compared through
	 * RDPUtils.equals.
	 */
	public boolean equalsFormat(AudioFormat audioFormat){
		if(getWFormatTag() != audioFormat.getWFormatTag()){return false;}
		if(getNChannels() != audioFormat.getNChannels()){return false;}
		if(getNSamplesPerSec() != audioFormat.getNSamplesPerSec()){return false;}
		if(getNBlockAlign() != audioFormat.getNBlockAlign()){return false;}
		if(getWBitsPerSample() != audioFormat.getWBitsPerSample()){return false;}
		if(!RDPUtils.equals(getExtraData(), audioFormat.getExtraData())){return false;}
		return true;
	}

	public int getWFormatTag(){
		return wFormatTag;
	}

	public void setWFormatTag(int wFormatTag){
		this.wFormatTag = wFormatTag;
	}

	public int getNChannels(){
		return nChannels;
	}

	public void setNChannels(int nChannels){
		this.nChannels = nChannels;
	}

	public int getNSamplesPerSec(){
		return nSamplesPerSec;
	}

	public void setNSamplesPerSec(int nSamplesPerSec){
		this.nSamplesPerSec = nSamplesPerSec;
	}

	public int getNAvgBytesPerSec(){
		return nAvgBytesPerSec;
	}

	public void setNAvgBytesPerSec(int nAvgBytesPerSec){
		this.nAvgBytesPerSec = nAvgBytesPerSec;
	}

	public int getNBlockAlign(){
		return nBlockAlign;
	}

	public void setNBlockAlign(int nBlockAlign){
		this.nBlockAlign = nBlockAlign;
	}

	public int getWBitsPerSample(){
		return wBitsPerSample;
	}

	public void setWBitsPerSample(int wBitsPerSample){
		this.wBitsPerSample = wBitsPerSample;
	}

	public byte[] getExtraData(){
		return data;
	}

	public void setExtraData(byte[] data){
		this.data = data;
	}
	
	@Override
	public String toString(){
		return new StringBuilder("").append("Format Tag=").append(getWFormatTag()).append(
			", Channels=").append(getNChannels()).append(
			", Samples Per Sec=").append(getNSamplesPerSec()).append(
			", Avg Bytes Per Sec=").append(getNAvgBytesPerSec()).append(
			", Block Align=").append(getNBlockAlign()).append(
			", Bits Per Sample=").append(getWBitsPerSample()).append(
			", Data=\r\n").append(byteToNumber(getExtraData())).toString();
	}
}
