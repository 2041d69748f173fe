/*
 * Base of the fast-path update types: it passes the session to RDPData and supplies an empty
 * getData, so subclasses only implement setData to parse.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class FastPathUpdateObject extends RDPData {

	public FastPathUpdateObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer bufferout) {

	}

}
