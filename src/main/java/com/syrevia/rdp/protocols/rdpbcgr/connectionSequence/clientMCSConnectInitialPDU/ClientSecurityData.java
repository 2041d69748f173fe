/*
 * Builds the client security user-data block: it reports its block type through
 * getUserDataObjectType and, when serialized, appends the standard encryption-method value and
 * then the extended one, each through getBytes32.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.UserDataObject;

public class ClientSecurityData extends UserDataObject {

	/**
	 * Defaults are 0x03 and 0. Callers change them through the setters before serialization,
	 * because setUserDataObject reads whatever values are current at that moment.
	 */
	int encryptionMethods = 0x03;
	int extEncryptionMethods = 0x0;

	public ClientSecurityData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setUserDataObject(RDPDataBuffer rdpDataBuffer) {
		try {
			 rdpDataBuffer.write(getBytes32(getEncryptionMethods(),true));
			 rdpDataBuffer.write(getBytes32(getExtEncryptionMethods(),true));
		} catch (Exception e) {
			// A failure is only reported through out. Bytes already written stay in the buffer, so
			// the block can be left half-written.
			out(e);
		}
	}

	@Override
	public int getUserDataObjectType() {
		return 0xC002;
	}

	public int getEncryptionMethods() {
		return encryptionMethods;
	}

	public void setEncryptionMethods(int encryptionMethods) {
		this.encryptionMethods = encryptionMethods;
	}

	public int getExtEncryptionMethods() {
		return extEncryptionMethods;
	}

	public void setExtEncryptionMethods(int extEncryptionMethods) {
		this.extEncryptionMethods = extEncryptionMethods;
	}

}
