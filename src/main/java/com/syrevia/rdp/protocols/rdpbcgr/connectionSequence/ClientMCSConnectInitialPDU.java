package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.t125.ConnectInitial;
import com.syrevia.rdp.protocols.x224.GCCConferenceCreateObject;

/*
 * The MCS Connect Initial PDU is an RDP Connection Sequence PDU sent from client to server during the Basic Settings Exchange phase.
 * It carries the MCS Connect Initial data, BER-length prefixed, with the GCC Conference Create Request.
 */
public class ClientMCSConnectInitialPDU extends GCCConferenceCreateObject {
	ConnectInitial connectInitial = null;

	public ClientMCSConnectInitialPDU(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getInitMCSType() {
		return 101;
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		// The parent writes its header first; the connect data follows with a BER length prefix.
		super.getData(buffer);
		try {
			// The encoded length must match the byte array written next, so the data is built once
			// and reused for both.
			byte[] data = getConnectInitial().getData();
			buffer.write(getBERLenght(data.length));
			buffer.write(data);
		} catch (Exception e) {
			out(e);
		}
	}
	
	//--------------- get, set ---------------
	
	public ConnectInitial getConnectInitial() {
		if(connectInitial==null) connectInitial = new ConnectInitial(getRDPSession());
		return connectInitial;
	}
}
