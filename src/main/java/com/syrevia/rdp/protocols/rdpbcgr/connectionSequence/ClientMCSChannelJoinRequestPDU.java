package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.x224.DomainMCSPDU;

public class ClientMCSChannelJoinRequestPDU extends DomainMCSPDU {
	int initiator = 0;
	int channelId = 0;
	
	public ClientMCSChannelJoinRequestPDU(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	@Override
	public void getData(RDPDataBuffer buffer) {
		// The domain PDU header must be written first; initiator and channel ID follow in that
		// order.
		super.getData(buffer);
		try {
			// Both fields are written as 16-bit values with the little-endian flag false, unlike
			// the little-endian lengths elsewhere.
			buffer.write(getBytes16(getInitiator(), false));
			buffer.write(getBytes16(getChannelId(), false));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public int getInitDomainMCSPDUType() {
		// Type value 14 identifies this PDU to the DomainMCSPDU header.
		return 14;
	}

	//--------------- get, set ---------------

	/*
	 * the user ID of the client. This value MUST match the MCS User ID associated with the MCS Attach User Confirm PDU 
	 * (as the client MUST use the domain that is formed from the connection sequence to join channels).
	 */
	public int getInitiator() {
		return initiator;
	}

	public void setInitiator(int initiator) {
		this.initiator = initiator;
	}

	/*
	 * the channel ID that is being requested by the client
	 */
	public int getChannelId() {
		return channelId;
	}
	
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
}
