/*
 * Serializes and parses the body of a sound PDU holding flags, volume, pitch, a datagram port, a
 * last-confirmed block value, a version and a list of AudioFormat entries. getSoundData writes the
 * fixed fields and then has each AudioFormat append itself. setData reads the same fields in the
 * same order through the shared counter and builds one AudioFormat per announced entry. The client
 * and server subclasses add no members, so both share this layout and message type 7.
 */
package com.syrevia.rdp.protocols.rdpea.initializationSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpea.RDPSNDPDUHeaderObject;
import com.syrevia.rdp.protocols.rdpea.initializationSequence.serverAudioFormatsAndVersionPDU.AudioFormat;

import java.util.LinkedList;

public abstract class AudioFormatsAndVersionPDU extends RDPSNDPDUHeaderObject{

	public AudioFormatsAndVersionPDU(RDPSession rdpSession){
		super(rdpSession);
	}

	int dwFlags = 0;
	int dwVolume = 0;
	int dwPitch = 0;
	int wDGramPort = 0;
	int cLastBlockConfirmed = 0;
	int wVersion = 0;
	int bPad = 0;
	/**
	 * This list is created lazily by getSndFormats, so code that needs it should go through that
	 * getter rather than the field.
	 */
	LinkedList<AudioFormat> sndFormats = null;
	
	@Override
	public void getSoundData(RDPDataBuffer rdpDataBuffer){
		try{
			rdpDataBuffer.write(getBytes32(getDwFlags(), true));
			rdpDataBuffer.write(getBytes32(getDwVolume(), true));
			rdpDataBuffer.write(getBytes32(getDwPitch(), true));
			rdpDataBuffer.write(getBytes16(getWDGramPort(), true));
			LinkedList<AudioFormat> audioFormats = getSndFormats();
			// The format count is not stored separately but taken from the list size, so the count
			// written always matches the entries appended below. The fixed part before the formats
			// is 4+4+4+2+2+1+2+1 = 20 bytes.
			rdpDataBuffer.write(getBytes16(audioFormats.size(), true));
			rdpDataBuffer.write(getBytes8(getCLastBlockConfirmed()));
			rdpDataBuffer.write(getBytes16(getWVersion(), true));
			rdpDataBuffer.write(getBytes8(getBPad()));
			for(AudioFormat audioFormat: audioFormats){
				audioFormat.getData(rdpDataBuffer);
			}
		}catch(Exception ex){
			// Any exception ends writing at that point and is only reported, leaving the fields
			// already written in the buffer.
			out(ex);
		}
	}
	
	@Override
	public void setData(byte[] data, Counter counter){
		try{
			AudioFormat audioFormat = null;
			RDPSession rdpSession = getRDPSession();
			LinkedList<AudioFormat> audioFormats = getSndFormats();
			setDwFlags(getBytes32(data, counter, true));
			setDwVolume(getBytes32(data, counter, true));
			setDwPitch(getBytes32(data, counter, true));
			setWDGramPort(getBytes16(data, counter, true));
			// n is the entry count, but the formats only start after the three fields that follow
			// it, so it is held here until the loop.
			int n = getBytes16(data, counter, true);
			setCLastBlockConfirmed(getBytes8(data, counter));
			setWVersion(getBytes16(data, counter, true));
			setBPad(getBytes8(data, counter));
			for(int i = 0; i < n; i++){
				audioFormat = new AudioFormat(rdpSession);
				audioFormat.setData(data, counter);
				audioFormats.add(audioFormat);
			}
		}catch(Exception ex){
			out(ex);
		}
	}
	
	@Override
	public int getMsgType(){
		return 7;
	}

	public int getDwFlags(){
		return dwFlags;
	}

	public void setDwFlags(int dwFlags){
		this.dwFlags = dwFlags;
	}

	public int getDwVolume(){
		return dwVolume;
	}

	public void setDwVolume(int dwVolume){
		this.dwVolume = dwVolume;
	}

	public int getDwPitch(){
		return dwPitch;
	}

	public void setDwPitch(int dwPitch){
		this.dwPitch = dwPitch;
	}

	public int getWDGramPort(){
		return wDGramPort;
	}

	public void setWDGramPort(int wDGramPort){
		this.wDGramPort = wDGramPort;
	}

	public int getCLastBlockConfirmed(){
		return cLastBlockConfirmed;
	}

	public void setCLastBlockConfirmed(int cLastBlockConfirmed){
		this.cLastBlockConfirmed = cLastBlockConfirmed;
	}

	public int getWVersion(){
		return wVersion;
	}

	public void setWVersion(int wVersion){
		this.wVersion = wVersion;
	}

	public int getBPad(){
		return bPad;
	}

	public void setBPad(int bPad){
		this.bPad = bPad;
	}

	public LinkedList<AudioFormat> getSndFormats(){
		if(sndFormats == null){
			sndFormats = new LinkedList<AudioFormat>();
		}
		return sndFormats;
	}
	
	@Override
	public String toString(){
		StringBuffer sbFormats = new StringBuffer();
		for(AudioFormat audioFormat: getSndFormats()){
			sbFormats.append("Audio Format:").append(audioFormat.toString()).append("\r\n");
		}
		return new StringBuilder("").append("Flags=").append(getDwFlags()).append(
			", Volume=").append(getDwVolume()).append(
			", Pitch=").append(getDwPitch()).append(
			", Gram Port=").append(getWDGramPort()).append(
			", Last Block Confirmed=").append(getCLastBlockConfirmed()).append(
			", Version=").append(getWVersion()).append(
			", Formats:\r\n").append(sbFormats.toString()).toString();
	}

}
