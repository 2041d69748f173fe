/*
 * Identifies a set-topology request by its interface, mask and function id. Its only content is
 * the presentation id, which the inherited header class handles.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderPresentationId;

public class SetTopologyRequestMessage extends SharedMessageHeaderPresentationId
{
	public SetTopologyRequestMessage(RDPSession session) {
		super(session);
	}

	public int getInterfaceValue() {
		return 0x00000000;
	}

	public int getMask() {
		return 0x40000000;
	}

	public int getFunctionId() {
		return 0x00000107;
	}
	
}
