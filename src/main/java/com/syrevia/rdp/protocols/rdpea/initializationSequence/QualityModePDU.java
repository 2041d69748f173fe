/*
 * Builds a sound PDU body of two 16-bit fields, the quality mode followed by a reserved value,
 * written by getSoundData and tagged with message type 12.
 */
package com.syrevia.rdp.protocols.rdpea.initializationSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpea.RDPSNDPDUHeaderObject;

public class QualityModePDU extends RDPSNDPDUHeaderObject{

	public QualityModePDU(RDPSession rdpSession){
		super(rdpSession);
	}

	int wQualityMode = 0;
	int reserved = 0;
	
	@Override
	public void getSoundData(RDPDataBuffer rdpDataBuffer){
		try{
			// Both fields use getBytes16 with the flag true, giving a body of 4 bytes.
			rdpDataBuffer.write(getBytes16(getWQualityMode(), true));
			rdpDataBuffer.write(getBytes16(getReserved(), true));
		}catch(Exception ex){
			out(ex);
		}
	}

	@Override
	public int getMsgType(){
		return 12;
	}

	@Override
	public void setData(byte[] data, Counter counter){

	}

	public int getWQualityMode(){
		return wQualityMode;
	}

	public void setWQualityMode(int wQualityMode){
		this.wQualityMode = wQualityMode;
	}
	
	public int getReserved(){
		return reserved;
	}
	
	public void setReserved(int reserved){
		this.reserved = reserved;
	}
}
