package com.syrevia.rdp.protocols.rdpeusb;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.types.queryInterface.QueryInterfaceHeader;
import com.syrevia.rdp.types.queryInterface.QueryInterfaceObject;

/**
 * Abstract base for USB redirection messages whose header factory builds a new SharedMessageHeader
 * on this object's session, so subclasses inherit its function-ID flags unless they override it.
 */
public abstract class SharedMessageHeaderObject  extends QueryInterfaceObject {

	public SharedMessageHeaderObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public QueryInterfaceHeader createQueryInterfaceHeader() {
        return new SharedMessageHeader(this.getRDPSession());
	}

	
}
