package com.syrevia.rdp.protocols.ntlm.types.informationType;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * (0x0000)
 * Indicates that this is the last AV_PAIR in the list.
 * AvLen MUST be 0.
 */
public class MsvAvEOLInformationType extends AV_PAIRObject {

	/**
	 * List terminator. AvLen must be 0, so neither reading nor writing touches any bytes.
	 */
	public MsvAvEOLInformationType(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getAvId() {
		return 0;
	}

	/**
	 * Intentionally empty: the terminator has no value bytes.
	 */
	@Override
	public void getData(RDPDataBuffer writer) {

	}

	@Override
	public void setData(byte[] data, Counter counter) {

	}

	@Override
	public String toString() {
		return "";
	}

}
