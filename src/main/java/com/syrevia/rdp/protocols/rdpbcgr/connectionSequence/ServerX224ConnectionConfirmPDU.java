/*
 * Parses a server X.224 connection confirm. The X.224 part is handed to a lazily built
 * ConnectionConfirmTPDU, which moves the shared counter past it. If bytes remain, the next byte
 * selects a negotiation response (2) or a negotiation failure (3). The chosen object is parsed and
 * registered with the session. getSelectedProtocol reads the stored type, and getData writes
 * nothing, so this class only parses.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPMessageObjectPDU;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverX224ConnectionConfirmPDU.RDPNegotiationFailure;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverX224ConnectionConfirmPDU.RDPNegotiationResponse;
import com.syrevia.rdp.protocols.x224.ConnectionConfirmTPDU;

public class ServerX224ConnectionConfirmPDU extends RDPMessageObjectPDU {
	ConnectionConfirmTPDU connectionConfirmTPDU = null;
	RDPNegotiationResponse rdpNegotiationResponse = null;
	RDPNegotiationFailure rdpNegotiationFailure = null;
	
	/**
	 * Stays 0 when nothing follows the X.224 part; otherwise it holds the type byte, including
	 * values other than 2 and 3.
	 */
	int packetType = 0;
	
	public ServerX224ConnectionConfirmPDU(RDPSession rdpSession) {
		super(rdpSession);
	}
	


	@Override
	public void getData(RDPDataBuffer buffer) {

	}

	@Override
	public void setData(byte[] buffer, Counter i) {
		super.setData(buffer, i);
		
		try{
			getX224Ccf().setData(buffer, i);
			
			if(i.getCounter() < buffer.length){
				// The type byte is peeked at the counter's position without moving the counter, so
				// the chosen object parses from the type byte itself.
				int val = getBytes8(buffer, i.getCounter());
				setPacketType(val);
				
				if(val == 2){
					
					getRdpNegotiationResponse().setData(buffer, i);
					getRDPSession().addObject(getRdpNegotiationResponse());
				}else if(val == 3){
					getRdpNegotiationFailure().setData(buffer, i);
					getRDPSession().addObject(getRdpNegotiationFailure());
				}
					
					
			}
		}catch(Exception ex){
			// Any parse error is logged and swallowed, so fields parsed before the failure keep
			// their values.
			out(ex);
		}
	}

	
	public int getSelectedProtocol(){
		// This tests the stored type rather than the field, because the getter would build an
		// empty response; a failure or a bare confirm gives 0.
		if(getPacketType() == 2)
			return getRdpNegotiationResponse().getSelectedProtocol();
		
		return 0;
	}
	

	 
	public ConnectionConfirmTPDU getX224Ccf() {
		if(connectionConfirmTPDU == null){
			connectionConfirmTPDU = new ConnectionConfirmTPDU(getRDPSession());
		}
		
		return connectionConfirmTPDU;
	}

	public RDPNegotiationResponse getRdpNegotiationResponse() {
		if(rdpNegotiationResponse == null){
			rdpNegotiationResponse = new RDPNegotiationResponse(getRDPSession());
		}
		
		return rdpNegotiationResponse;
	}
	
	public RDPNegotiationFailure getRdpNegotiationFailure() {
		if(rdpNegotiationFailure == null){
			rdpNegotiationFailure = new RDPNegotiationFailure(getRDPSession());
		}
		
		return rdpNegotiationFailure;
	}

	public int getPacketType() {
		return packetType;
	}

	public void setPacketType(int packetType) {
		this.packetType = packetType;
	}
	
	
	
	
	
	
}
