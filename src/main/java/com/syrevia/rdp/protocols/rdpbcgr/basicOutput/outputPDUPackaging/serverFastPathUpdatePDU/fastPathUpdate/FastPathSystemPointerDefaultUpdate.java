/*
 * Stands for the fast-path default system pointer update; setData ignores datain and does not move
 * counter.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class FastPathSystemPointerDefaultUpdate extends FastPathUpdateObject {
	
	public FastPathSystemPointerDefaultUpdate(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte datain[], Counter counter) {
	}

}
