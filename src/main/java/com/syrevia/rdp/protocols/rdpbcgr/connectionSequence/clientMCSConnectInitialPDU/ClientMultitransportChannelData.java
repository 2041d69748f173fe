/*
 * Writes the multitransport user-data block, type 0xC00A, as a single 32-bit flags value; any
 * exception goes to out.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.UserDataObject;

public class ClientMultitransportChannelData extends UserDataObject {

	int flags = 0;

	public ClientMultitransportChannelData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setUserDataObject(RDPDataBuffer rdpBuff) {
		try {
			rdpBuff.write(getBytes32(getFlags(), true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public int getUserDataObjectType() {
		// The type code is returned as a constant; the flags are the block's only content.
		return 0xC00A;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}
}
