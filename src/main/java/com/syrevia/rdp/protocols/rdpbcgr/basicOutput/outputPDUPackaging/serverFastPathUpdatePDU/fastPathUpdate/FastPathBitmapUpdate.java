/*
 * Parses a fast-path bitmap update by passing the payload to a BitmapUpdateData. That object is
 * created on first use and kept for later calls, so fast-path bitmap rectangles are decoded by the
 * same code as the slow-path update.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverGraphicsUpdatePDU.slowPathGraphicsUpdate.bitmapUpdate.BitmapUpdateData;

public class FastPathBitmapUpdate extends FastPathUpdateObject {

	BitmapUpdateData bitmapUpdateData = null;
	
	public FastPathBitmapUpdate(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte datain[], Counter counter) {
		try {
			// Reuses the held BitmapUpdateData, so a second call appends more rectangles to the
			// same list. Any exception is passed to out and is not rethrown.
			getBitmapUpdateData().setData(datain, counter);
		} catch (Exception e) {
			out(e);
		}
	}

	public BitmapUpdateData getBitmapUpdateData() {
		if (bitmapUpdateData == null)
			bitmapUpdateData = new BitmapUpdateData(getRDPSession());
		return bitmapUpdateData;
	}

}
