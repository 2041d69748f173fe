/*
 * Builds the reply with message id 4: the inherited header followed by the result as a 32-bit
 * value. setData ignores incoming bytes, so this class is only written, never parsed.
 */
package com.syrevia.rdp.protocols.rdpeai.initializationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeai.SNDIN_PDUHeaderObject;

public class OpenReplyPDU extends SNDIN_PDUHeaderObject {

	int result = 0;

	public OpenReplyPDU(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getMessageId() {
		return 4;
	}

	@Override
	public void getData(RDPDataBuffer out) {
		super.getData(out);
		try {
			out.write(getBytes32(getResult(), true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter counter) {
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
