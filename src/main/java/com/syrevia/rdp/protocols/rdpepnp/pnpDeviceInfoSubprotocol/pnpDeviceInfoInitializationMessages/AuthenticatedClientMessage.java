/*
 * Header-only message with packet ID 0x67. It has no body, so getData writes just the eight header
 * bytes with Size 8, and setData consumes nothing.
 */
package com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.pnpDeviceInfoInitializationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.SharedMessageHeaderObject;

public class AuthenticatedClientMessage extends SharedMessageHeaderObject {

	public AuthenticatedClientMessage(RDPSession session) {
		super(session);
	}

	@Override
	public void setData(byte[] byteArray, Counter currentIndexControl) {
	}

	@Override
	public void getMessageData(RDPDataBuffer rdpDataBuffer) {
		//This message does not contain any more data
	}

	@Override
	public int getPacketId() {
		return 0x00000067;
	}
}
