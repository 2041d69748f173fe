/*
 * Client side of the version exchange; all fields, encoding and packet ID come from
 * VersionMessageObject.
 */
package com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.pnpDeviceInfoInitializationMessages;

import com.syrevia.rdp.RDPSession;

public class ClientVersionMessage extends VersionMessageObject {

	public ClientVersionMessage(RDPSession session) {
		super(session);
	}
	
}
