/*
 * Identifies a remove-stream message by its interface, mask and function id. Decoding and printing
 * come entirely from the inherited stream-id header class.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderStreamId;

public class RemoveStreamMessage extends SharedMessageHeaderStreamId
{
	public RemoveStreamMessage(RDPSession session) {
		super(session);
	}

	public int getInterfaceValue() {
		return 0x00000000;
	}

	public int getMask() {
		return 0x40000000;
	}

	public int getFunctionId() {
		return 0x00000115;
	}
	
}
