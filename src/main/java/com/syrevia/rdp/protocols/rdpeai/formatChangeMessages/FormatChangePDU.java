/*
 * Carries one 32-bit format value under message id 7. getData writes it after the inherited
 * header, and setData reads it back from the current counter position.
 */
package com.syrevia.rdp.protocols.rdpeai.formatChangeMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeai.SNDIN_PDUHeaderObject;

public class FormatChangePDU extends SNDIN_PDUHeaderObject {

	/**
	 * Stays 0 until it is set or parsed. If the read throws, the exception is caught before the
	 * setter runs, so the previous value remains.
	 */
	int newFormat = 0;

	public FormatChangePDU(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getMessageId() {
		return 7;
	}

	@Override
	public void getData(RDPDataBuffer out) {
		super.getData(out);
		try {
			out.write(getBytes32(getNewFormat(), true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			setNewFormat(getBytes32(data, counter, true));
		} catch (Exception e) {
			out(e);
		}
	}

	public int getNewFormat() {
		return newFormat;
	}

	public void setNewFormat(int newFormat) {
		this.newFormat = newFormat;
	}

}
