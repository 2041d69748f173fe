/*
 * Writes the cluster user-data block, type 0xC004, as two 32-bit values: a flags word, then the
 * redirected session ID. When flag value 1 is set, the redirected version is packed into the flags
 * word before it is written.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.UserDataObject;

public class ClientClusterData extends UserDataObject {
	
	int flags = 0;
	int redirectedSessionID = 0;
	int redirectedVersion = 0;
	
	public ClientClusterData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setUserDataObject(RDPDataBuffer rdpBuff) {
		try {
			// A local copy is used, so packing the version never changes the stored flags and
			// repeated writes give the same output.
			int flags = getFlags();
			if( isFlag(flags, 1) ) 
				flags |= (getRedirectedVersion() << 2 ) & 0x003c;
			rdpBuff.write(getBytes32(flags, true));
			rdpBuff.write(getBytes32(getRedirectedSessionID(), true));

		} catch (Exception e) { out(e); }
	}
	
	@Override
	public int getUserDataObjectType() {
		return 0xC004;
	}	

	public int getFlags() {
		return flags;
	}
	
	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getRedirectedSessionID() {
		return redirectedSessionID;
	}

	public void setRedirectedSessionID(int redirectedSessionID) {
		this.redirectedSessionID = redirectedSessionID;
	}

	public int getRedirectedVersion() {
		return redirectedVersion;
	}

	public void setRedirectedVersion(int redirectedVersion) {
		this.redirectedVersion = redirectedVersion;
	}

}
