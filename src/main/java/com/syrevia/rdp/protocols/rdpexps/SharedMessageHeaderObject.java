/*
 * Abstract base that gives every subclass a SharedMessageHeader, bound to the same RDPSession, as
 * its query-interface header.
 */
package com.syrevia.rdp.protocols.rdpexps;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.types.queryInterface.QueryInterfaceHeader;
import com.syrevia.rdp.types.queryInterface.QueryInterfaceObject;

public abstract class SharedMessageHeaderObject extends QueryInterfaceObject
{
	public SharedMessageHeaderObject (RDPSession rdpSession)
	{
		super(rdpSession);
	}	
	
	
	@Override
	public QueryInterfaceHeader createQueryInterfaceHeader()
	{
		// SharedMessageHeader returns false from isGetDataFunctionId and true from
		// isSetDataFunctionId.
		return new SharedMessageHeader(getRDPSession());
	}
}
