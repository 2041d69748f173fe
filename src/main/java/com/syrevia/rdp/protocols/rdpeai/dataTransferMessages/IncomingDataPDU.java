/*
 * Represents the message with id 5, which has no body of its own: setData ignores its input, and
 * writing uses only the inherited getData.
 */
package com.syrevia.rdp.protocols.rdpeai.dataTransferMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeai.SNDIN_PDUHeaderObject;

public class IncomingDataPDU extends SNDIN_PDUHeaderObject {
	
	public IncomingDataPDU(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getMessageId() {
		return 5;
	}

	@Override
	public void setData(byte[] data, Counter counter) {
	}

}
