/*
 * Wraps one info packet and serializes by delegating to it; parsing reads nothing. Callers fill
 * the packet through getInfoPacket before getData. If none was requested, getData builds and
 * writes a default packet.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientInfoPDU.clientInfoPDUData;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientInfoPDU.clientInfoPDUData.infoPacket.InfoPacket;

public class ClientInfoPDUData extends RDPData {
	
	InfoPacket infoPacket = null;
	
	public ClientInfoPDUData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		try{
			
			getInfoPacket().getData(buffer);
			
		}catch(Exception ex){
			// Write errors are logged, not thrown, so the buffer may hold a partly written packet.
			out(ex);
		}
	}

	@Override
	public void setData(byte[] buffer, Counter i) {}

	public InfoPacket getInfoPacket() {
		if(infoPacket== null){
			infoPacket = new InfoPacket(getRDPSession());
		}
		
		return infoPacket;
	}
	
	
	
	
	
	
	

}
