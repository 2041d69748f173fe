/*
 * Builds the correlation-info negotiation object: getData first lets the superclass write its
 * part, then appends a 16-byte correlation id and 16 reserved bytes; parsing is left empty.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientX224ConnectionRequestPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.RDPNegotiationObject;

public class RDPCorrelationInfo extends RDPNegotiationObject{

	/**
	 * Both defaults refer to the same constant array, and the setters store the given reference
	 * without copying it. Changing the contents of one default array through its getter therefore
	 * also changes what the other field writes.
	 */
	byte[] correlationId = BYTES_NULL_TERMINATED_16_128BITS;
	byte[] reserved = BYTES_NULL_TERMINATED_16_128BITS;

	public RDPCorrelationInfo(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		super.getData(rdpDataBuffer);
		try {
			// Each field goes through getBytesBySyze with 16, so its slot is sized to the 16 bytes
			// that the declared length counts on.
			rdpDataBuffer.write(getBytesBySyze(getCorrelationId(),16));
			rdpDataBuffer.write(getBytesBySyze(getReserved(),16));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter counter) {
	}

	@Override
	public int getInitType() {
		return 6;
	}

	@Override
	public int getInitFlags() {
		return 0;
	}

	@Override
	public int getInitLength() {
		// The two 16-byte slots make up 32 of these 36 bytes. If either slot is resized, this
		// value must change with it.
		return 36;
	}

	public byte[] getCorrelationId() {
		return correlationId;
	}

	public void setCorrelationId(byte[] correlationId) {
		this.correlationId = correlationId;
	}

	public byte[] getReserved() {
		return reserved;
	}

	public void setReserved(byte[] reserved) {
		this.reserved = reserved;
	}

}
