package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.t125.ConnectResponse;
import com.syrevia.rdp.protocols.x224.GCCConferenceCreateObject;

/*
 * The MCS Connect Response PDU is an RDP Connection Sequence PDU sent from server to client during 
 * the Basic Settings Exchange phase (see section 1.3.1.1). It is sent as a response to the MCS Connect 
 * Initial PDU with GCC Conference Create Request (section 2.2.1.3) and contains MCS, GCC, and RDP-specific 
 * data (spread across the MCS Connect Response PDU itself and the embedded GCC Conference Create Response) 
 * required for the negotiation of RDP Security.
 */
public class ServerMCSConnectResponsePDU extends GCCConferenceCreateObject {
	ConnectResponse connectResponse = null;

	public ServerMCSConnectResponsePDU(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	@Override
	public void setData(byte[] bytes, Counter counter) {
		super.setData(bytes, counter);
		try {
			// The response body is copied out by its BER length and parsed with a fresh counter
			// starting at zero, so its offsets are local to that slice.
			int lenght = getBERLenght(bytes, counter);
			getConnectResponse().setData(copyOfRange(bytes, counter, lenght), createCounter());
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public int getInitMCSType() {
		// MCS type 102 is paired with 101 used by the connect initial PDU.
		return 102;
	}
	
	//--------------- get, set ---------------
	
	public ConnectResponse getConnectResponse() {
		if(connectResponse==null) connectResponse = new ConnectResponse(getRDPSession());
		return connectResponse;
	}
}
