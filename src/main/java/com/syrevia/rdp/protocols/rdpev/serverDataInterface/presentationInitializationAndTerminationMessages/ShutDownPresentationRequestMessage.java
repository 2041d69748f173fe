/*
 * Identifies a shut-down-presentation request by its interface, mask and function id. The
 * inherited header class parses the presentation id it carries.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderPresentationId;

public class ShutDownPresentationRequestMessage extends SharedMessageHeaderPresentationId
{
	public ShutDownPresentationRequestMessage(RDPSession session) {
		super(session);
	}

	public int getInterfaceValue() {
		return 0x00000000;
	}

	public int getMask() {
		return 0x40000000;
	}

	public int getFunctionId() {
		return 0x00000106;
	}
	
}
