/*
 * Query interface header for this package's messages; it answers false to isGetDataFunctionId and
 * true to isSetDataFunctionId.
 */
package com.syrevia.rdp.protocols.rdpev;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.types.queryInterface.QueryInterfaceHeader;

public class SharedMessageHeader extends QueryInterfaceHeader {

	public SharedMessageHeader(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public boolean isGetDataFunctionId() {
		return false;
	} 

	@Override
	public boolean isSetDataFunctionId() {
		return true;
	}

}
