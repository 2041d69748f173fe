/*
 * Shared header for the three NTLM messages: an 8-byte signature and a 32-bit message type, which
 * each subclass fixes through getInitMessageType. Subclasses call super first, so the header is
 * written or read before their own fields.
 */
package com.syrevia.rdp.protocols.ntlm.ntlmMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class MESSAGE123 extends OBJECT_MESSAGE {

	byte[] signature = BYTES_NULL_TERMINATED_8_64BITS;

	public byte[] getSignature() {
		return signature;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	int messageType = 0;

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public MESSAGE123(RDPSession rdpSession) {
		super(rdpSession);
		// Calls the subclass override during construction, so that override must return a constant
		// without relying on subclass fields.
		setMessageType(getInitMessageType());
	}

	public abstract int getInitMessageType();

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			// "NTLMSSP" is seven ASCII bytes; the one-byte constant completes the 8-byte
			// signature.
			setSignature(arraycopy("NTLMSSP".getBytes("US-ASCII"), BYTES_NULL_TERMINATED_1_8BITS));
			setMessageType(getInitMessageType());
			/** Signature */
			rdpDataBuffer.write(getSignature());
			/** Message Type */
			rdpDataBuffer.write(getBytes32(getMessageType(), true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] byteArrayData, Counter counter) {
		try {
			setMessage(byteArrayData);
			setSignature(copyOfRange(byteArrayData, counter, 8));
			int messageType = getBytes32(byteArrayData, counter, true);
			setMessageType(messageType);
			// A mismatched type only triggers a warning; parsing still continues.
			if (messageType != getInitMessageType()) {
				outw("Message type (" + messageType + ") not equals (" + getInitMessageType() + ")");
			}
		} catch (Exception e) {
			out(e);
		}
	}
}
