/*
 * Parses the server's reply to a channel join request. After the domain PDU header come a result,
 * the initiator, the requested channel and an optional joined channel ID. Bit 1 of the header's
 * last bits sets channelIdPresent. Nothing is stored in the session here.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.x224.DomainMCSPDU;

public class ServerMCSChannelJoinConfirmPDU extends DomainMCSPDU {
	boolean channelIdPresent = false;
	int result = 0;
	int initiator = 0;
	int requested = 0;
	int channelId = 0; //the channel ID that is being requested by the client

	public ServerMCSChannelJoinConfirmPDU(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	@Override
	public void setData(byte[] bytes, Counter counter) {
		super.setData(bytes, counter);
		try {
			setChannelIdPresent(isFlag(getDomainMCSPDUType2LastBits(), 2));
			int bit = getBit(getDomainMCSPDUType2LastBits(), 0);
			// The result spans bit 0 of the header's last bits and the top three bits of the next
			// byte. For header bit 1 and next byte 0x20, (0x20 | 0x100) >> 5 gives 9.
			setResult((getBytes8(bytes, counter) | bit<<8)>>5);
			setInitiator(getBytes16(bytes, counter, false));
			setRequested(getBytes16(bytes, counter, false));
			if(isBytes(bytes, counter, 2)) {
				setChannelId(getBytes16(bytes, counter, false));
			}else {
				setChannelId(0);
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	@Override
	public int getInitDomainMCSPDUType() {
		return 15;
	}

	//--------------- get, set ---------------
	
	public boolean isChannelIdPresent() {
		return channelIdPresent;
	}
	
	public void setChannelIdPresent(boolean channelIdPresent) {
		this.channelIdPresent = channelIdPresent;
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
	
	public int getRequested() {
		return requested;
	}
	
	public void setRequested(int requested) {
		this.requested = requested;
	}
	
	public int getChannelId() {
		return channelId;
	}
	
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

}
