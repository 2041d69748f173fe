/*
 * Parses a fast-path cached-pointer update by passing the payload to a CachedPointerUpdate taken
 * from the slow-path pointer PDU package, so both paths share one parser.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverPointerUpdatePDU.CachedPointerUpdate;

public class FastPathCachedPointerUpdate extends FastPathUpdateObject {

	CachedPointerUpdate cachedPointerUpdate = null;
	
	public FastPathCachedPointerUpdate(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte datain[], Counter counter) {
		try {
			// The parser is built on the first call and reused afterwards. Any exception it throws
			// goes to out, and setData still returns normally.
			getCachedPointerUpdateData().setData(datain, counter);
		} catch (Exception e) {
			out(e);
		}
	}

	public CachedPointerUpdate getCachedPointerUpdateData() {
		if (cachedPointerUpdate == null)
			cachedPointerUpdate = new CachedPointerUpdate(getRDPSession());
		return cachedPointerUpdate;
	}

}
