/*
 * Frames NTLM messages: getData writes the ASCII signature NTLMSSP, a terminator and the 32-bit
 * message type, then hands the rest to the subclass's getNTLMData. setData checks and skips that
 * same header, records the type and passes the counter, now past the header, to setNTLMData.
 * Subclasses supply the expected type through getInitMessageType.
 */
package com.syrevia.rdp.protocols.ntlm;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class NTLMObject extends RDPData {
	int messageType = 0;

	public NTLMObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer dataBuffer) {
		// Exceptions go to out and are not rethrown to the caller.
		try {
			dataBuffer.write("NTLMSSP".getBytes("US-ASCII"));
			dataBuffer.write(BYTES_NULL_TERMINATED_1_8BITS);
			dataBuffer.write(getBytes32(getMessageType(), true));
			getNTLMData(dataBuffer);
		}
		catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] dataBuffer, Counter p) {
		try {
			// Twelve bytes cover the header: seven signature letters, one terminator byte and the
			// four-byte type. Shorter input is only logged.
			if (dataBuffer.length >= ("NTLMSSP".length() + 5)) {
				// The seven signature letters are read, then the terminator byte is skipped
				// before the message type is read.
				String ntlmssp = new String(copyOfRange(dataBuffer, p, "NTLMSSP".length()), "US-ASCII");
				if (ntlmssp.equals("NTLMSSP")) {
					copyOfRange(dataBuffer, p, 1);
					setMessageType(getBytes32(dataBuffer, p, true));
					setNTLMData(dataBuffer, p);
				}
				else {
					consol("It is not NTLM object", dataBuffer);
				}
			}
			else {
				consol("It is not NTLM object", dataBuffer);
			}
		}
		catch (Exception ex) {
			out(ex);
		}
	}

	/**
	 * Returns the subclass constant, not the parsed field, so serialization always writes the
	 * expected type.
	 */
	public int getMessageType() {
		return getInitMessageType();
	}

	/**
	 * A mismatching type is stored and warned about, but parsing still continues into setNTLMData.
	 */
	public void setMessageType(int messageType) {
		this.messageType = messageType;
		if (messageType != getInitMessageType()) {
			outw("Message type is not equal with " + getInitMessageType());
		}
	}

	public abstract void getNTLMData(RDPDataBuffer dataBuffer);
	public abstract void setNTLMData(byte[] dataBuffer, Counter p);
	public abstract int getInitMessageType();
}
