/*
 * Stands for the fast-path synchronize update; setData reads no bytes and leaves counter where it
 * was.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class FastPathSynchronizeUpdate extends FastPathUpdateObject {

	public FastPathSynchronizeUpdate(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte datain[], Counter counter) {
	}

}
