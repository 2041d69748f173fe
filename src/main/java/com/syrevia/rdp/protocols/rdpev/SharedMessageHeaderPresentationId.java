/*
 * Adds a 16-byte presentation id to a shared-header message. getData writes it after the base
 * class data, setData reads 16 bytes from the counter into it, and toString prints those bytes
 * through byteToNumber.
 */
package com.syrevia.rdp.protocols.rdpev;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class SharedMessageHeaderPresentationId extends SharedMessageHeaderObject {

	byte[] presentationId = BYTES_NULL_TERMINATED_16_128BITS;

	public SharedMessageHeaderPresentationId(RDPSession rdpSession) {
		super(rdpSession);

	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		super.getData(rdpDataBuffer);
		try {
			rdpDataBuffer.write(getBytesBySyze(getPresentationId(), 16));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] buffer, Counter pointer) {
		try {
			// Copies exactly 16 bytes, matching the size passed to getBytesBySyze in getData.
			setPresentationId(copyOfRange(buffer, pointer, 16));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public String toString() {
		return "PresentationId=" + TEXT_LINE_SEPARATOR + byteToNumber(getPresentationId());
	}

	public byte[] getPresentationId() {
		return presentationId;
	}

	public void setPresentationId(byte[] presentationId) {
		this.presentationId = presentationId;
	}

}
