/*
 * Parses a fast-path palette update by passing the payload to a PaletteUpdateData, the same parser
 * used for the slow-path palette update.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverGraphicsUpdatePDU.slowPathGraphicsUpdate.paletteUpdate.PaletteUpdateData;

public class FastPathPaletteUpdate extends FastPathUpdateObject {

	PaletteUpdateData paletteUpdateData = null;
	
	public FastPathPaletteUpdate(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte datain[], Counter counter) {
		try {
			// The parser is built on the first call and reused afterwards. Any exception it throws
			// goes to out, and setData still returns normally.
			getPaletteUpdateData().setData(datain, counter);
		} catch (Exception e) {
			out(e);
		}
	}

	public PaletteUpdateData getPaletteUpdateData() {
		if (paletteUpdateData == null)
			paletteUpdateData = new PaletteUpdateData(getRDPSession());
		return paletteUpdateData;
	}

}
