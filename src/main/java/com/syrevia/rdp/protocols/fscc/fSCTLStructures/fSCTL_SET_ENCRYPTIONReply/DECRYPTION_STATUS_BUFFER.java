package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_SET_ENCRYPTIONReply;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * One-byte reply body of the set-encryption control code; the whole structure is a single boolean.
 */
public class DECRYPTION_STATUS_BUFFER extends RDPData {

	boolean noEncryptedStreams = false;// 1 boolean false: Files contain at least one encrypted stream. true: No encrypted streams on the file.

	public DECRYPTION_STATUS_BUFFER(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buf) {
		// Writes exactly one byte, 1 for true and 0 for false; any exception is passed to out and
		// the buffer may then hold nothing.
		try {
			byte[] NoEncryptedStreams = getBytes8(isNoEncryptedStreams() ? 1 : 0);
			buf.write(NoEncryptedStreams);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter currentIndex) {
		// Reads one byte and advances the counter by one; any nonzero byte is taken as true, so 2
		// or 255 both read as no encrypted streams.
		try {
			boolean NoEncryptedStreams = getBytes8(data, currentIndex) != 0;
			setNoEncryptedStreams(NoEncryptedStreams);
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * The NoEncryptedStreams field indicates whether the file contains any encrypted streams. This field is one of the possible return codes from a fSCTL_SET_ENCRYPTION request
	 * @return
	 */
	public boolean isNoEncryptedStreams() {
		return noEncryptedStreams;
	}

	/**
	 * The NoEncryptedStreams field indicates whether the file contains any encrypted streams. This field is one of the possible return codes from a fSCTL_SET_ENCRYPTION request
	 * @param val
	 */
	public void setNoEncryptedStreams(boolean val) {
		noEncryptedStreams = val;
	}
}
