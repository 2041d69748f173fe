/*
 * Base for this package's messages that gives each instance a new SharedMessageHeader, on the same
 * session, as its query interface header.
 */
package com.syrevia.rdp.protocols.rdpev;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.types.queryInterface.QueryInterfaceHeader;
import com.syrevia.rdp.types.queryInterface.QueryInterfaceObject;

public abstract class SharedMessageHeaderObject extends QueryInterfaceObject {

	public SharedMessageHeaderObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public QueryInterfaceHeader createQueryInterfaceHeader() {
		return new SharedMessageHeader(getRDPSession());
	}
}
