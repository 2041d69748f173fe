/*
 * Writes the message-channel user-data block, type 0xC006, as a single 32-bit flags value; any
 * exception goes to out.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.UserDataObject;

public class ClientMessageChannelData extends UserDataObject {

	int flags = 0;

	public ClientMessageChannelData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setUserDataObject(RDPDataBuffer rdpBuff) {
		try {
			// The output is always four bytes, and the flags value is written exactly as stored.
			rdpBuff.write(getBytes32(getFlags(), true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public int getUserDataObjectType() {
		return 0xC006;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}
}
