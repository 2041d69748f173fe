/*
 * Defines a message that adds no fields of its own, so reading and writing fall entirely to
 * SharedMessageHeaderPresentationId; it only supplies interface value 0, the shared mask and the
 * function id 268.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.playbackStateMessages;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderPresentationId;

public class OnPlaybackRestartedMessage extends SharedMessageHeaderPresentationId {

	public OnPlaybackRestartedMessage(RDPSession rdpSession) {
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
		return 268;
	}

}
