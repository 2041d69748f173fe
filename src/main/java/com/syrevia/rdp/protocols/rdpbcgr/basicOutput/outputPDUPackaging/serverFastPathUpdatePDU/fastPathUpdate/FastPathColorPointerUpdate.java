/*
 * Parses a fast-path color-pointer update by passing the payload to a ColorPointerUpdate taken
 * from the slow-path pointer PDU package, so both paths share one parser.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverPointerUpdatePDU.ColorPointerUpdate;

public class FastPathColorPointerUpdate extends FastPathUpdateObject {

	ColorPointerUpdate colorPointerUpdate = null;
	
	public FastPathColorPointerUpdate(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte datain[], Counter counter) {
		try {
			// The parser is built on the first call and reused afterwards. Any exception it throws
			// goes to out, and setData still returns normally.
			getColorPointerUpdateData().setData(datain, counter);
		} catch (Exception e) {
			out(e);
		}
	}

	public ColorPointerUpdate getColorPointerUpdateData() {
		if (colorPointerUpdate == null)
			colorPointerUpdate = new ColorPointerUpdate(getRDPSession());
		return colorPointerUpdate;
	}

}
