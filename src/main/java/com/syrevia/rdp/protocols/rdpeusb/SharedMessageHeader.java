package com.syrevia.rdp.protocols.rdpeusb;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.types.queryInterface.QueryInterfaceHeader;

/**
 * Fixes QueryInterfaceHeader's two function-ID flags for the USB redirection header: the set flag
 * is true and the get flag is false.
 */
public class SharedMessageHeader extends QueryInterfaceHeader {

	public SharedMessageHeader(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public boolean isSetDataFunctionId() {
		return true;
	}

	@Override
	public boolean isGetDataFunctionId() {
		return false;
	}

}
