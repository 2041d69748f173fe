/*
 * Server side of the version exchange; it adds nothing to VersionMessageObject, sharing its fields
 * and ID.
 */
package com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.pnpDeviceInfoInitializationMessages;

import com.syrevia.rdp.RDPSession;

public class ServerVersionMessage extends VersionMessageObject {

	public ServerVersionMessage(RDPSession session) {
		super(session);
	}
	
}
