/*
 * Builds the negotiation request object: getData lets the superclass write its part first and then
 * appends the requested-protocols value; parsing is left empty.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientX224ConnectionRequestPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.RDPNegotiationObject;

public class RDPNegotiationRequest extends RDPNegotiationObject {

	/**
	 * Starts at 0 and is written unchanged. Callers set it before getData, because nothing here
	 * validates or combines values.
	 */
	int requestedProtocols = 0;

	public RDPNegotiationRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		super.getData(rdpDataBuffer);

		try {
			rdpDataBuffer.write(getBytes32(getRequestedProtocols(), true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter counter) {
	}

	@Override
	public int getInitType() {
		return 1;
	}

	@Override
	public int getInitFlags() {
		return 0;
	}

	@Override
	public int getInitLength() {
		// Declared as 8 while this class appends a single getBytes32 value; the remaining bytes
		// are whatever the superclass writes.
		return 8;
	}

	public int getRequestedProtocols() {
		return requestedProtocols;
	}

	public void setRequestedProtocols(int requestedProtocols) {
		this.requestedProtocols = requestedProtocols;
	}
}
