/*
 * Defines a message that adds no fields of its own, so reading and writing fall entirely to
 * SharedMessageHeaderStreamId; it only supplies interface value 0, the shared mask and function id
 * 275.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.dataStreamingMessages;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderStreamId;

public class NotifyPrerollMessage extends SharedMessageHeaderStreamId {

	public NotifyPrerollMessage(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getInterfaceValue() {
		return 0;
	}

	@Override
	public int getMask() {
		return 1073741824;
	}

	@Override
	public int getFunctionId() {
		return 275;
	}

}
