/*
 * Exchanges one 32-bit version number under message id 1. getData writes it after the inherited
 * header, and setData reads it back.
 */
package com.syrevia.rdp.protocols.rdpeai.initializationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeai.SNDIN_PDUHeaderObject;

public class VersionPDU extends SNDIN_PDUHeaderObject {

	/**
	 * Starts at 1, so a new message written without calling setVersion sends 1. A failed parse
	 * keeps the prior value because the exception is caught before the setter runs.
	 */
	int version = 1;

	public VersionPDU(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getMessageId() {
		return 1;
	}

	@Override
	public void getData(RDPDataBuffer out) {
		super.getData(out);
		try {
			out.write(getBytes32(getVersion(), true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			setVersion(getBytes32(data, counter, true));
		} catch (Exception e) {
			out(e);
		}
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

}
