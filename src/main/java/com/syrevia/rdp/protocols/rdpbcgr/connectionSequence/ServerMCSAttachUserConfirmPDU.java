package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.main.RDPChannelUser;
import com.syrevia.rdp.protocols.x224.DomainMCSPDU;

/*
 * The MCS Attach User Confirm PDU is sent from server to client and contains the result of a previous 
 * MCS Attach User Request PDU sent from client to server.
 */
public class ServerMCSAttachUserConfirmPDU extends DomainMCSPDU {
	boolean initiatorPresent = false; //flag that determines if the initiator field is present
	int result = 0; //rt-successful (0x0000)
	int initiator = 0; //user ID assigned by the server
	

	public ServerMCSAttachUserConfirmPDU(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	@Override
	public void setData(byte[] bytes, Counter counter) {
		super.setData(bytes, counter);
		try {
			RDPSession rdpSession = getRDPSession();

			// Bit 2 of the trailing type bits marks whether the initiator is present.
			setInitiatorPresent(isFlag(getDomainMCSPDUType2LastBits(), 2));
			int bit = getBit(getDomainMCSPDUType2LastBits(), 0);
			// The result is split across bit 0 of the type byte and the top bits of the next byte;
			// it is shifted right by 5 after being joined.
			setResult((getBytes8(bytes, counter) | bit<<8)>>5);
			setInitiator(getBytes16(bytes, counter, false));
			
			//the user channel id is the initiator offset by 1001
			RDPChannelUser channel = new RDPChannelUser(getRDPSession());
			channel.setId(getInitiator()+1001);
			rdpSession.getChannels().put(channel.getId(), channel);
			
			// The session keeps the assigned user ID for later PDUs such as the channel join
			// request.
			rdpSession.setInitiator(getInitiator());
		} catch (Exception e) {
			out(e);
		}
	}
	
	@Override
	public int getInitDomainMCSPDUType() {
		return 11;
	}

	//--------------- get, set ---------------
	
	public boolean isInitiatorPresent() {
		return initiatorPresent;
	}

	public void setInitiatorPresent(boolean initiatorPresent) {
		this.initiatorPresent = initiatorPresent;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getInitiator() {
		return initiator;
	}

	public void setInitiator(int initiator) {
		this.initiator = initiator;
	}
}
