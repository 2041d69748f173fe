/*
 * Parses a fast-path new-pointer update by passing the payload to a NewPointerUpdate from the
 * slow-path pointer package. That parser is built on first use, and a caller can also swap it out
 * through the setter.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverPointerUpdatePDU.NewPointerUpdate;

public class FastPathNewPointerUpdate extends FastPathUpdateObject {

	NewPointerUpdate newPointerUpdateData = null;
	
	public FastPathNewPointerUpdate(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte datain[], Counter counter) {
		try {			
			// Exceptions from the parser go to out and are not rethrown.
			getNewPointerUpdateData().setData(datain, counter);
		} catch (Exception e) {
			out(e);
		}
	}

	public NewPointerUpdate getNewPointerUpdateData() {
		if (newPointerUpdateData == null)
			newPointerUpdateData = new NewPointerUpdate(getRDPSession());
		return newPointerUpdateData;
	}

	/**
	 * Replaces the held parser. Passing null makes the next getNewPointerUpdateData call build a
	 * fresh one for this session.
	 */
	public void setNewPointerUpdateData(NewPointerUpdate newPointerUpdateData) {
		this.newPointerUpdateData = newPointerUpdateData;
	}

}
