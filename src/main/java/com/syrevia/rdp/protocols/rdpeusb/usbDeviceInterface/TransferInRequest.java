/*
 * A TransferRequestObject that reports function id 0x105. Its fields and layout come from that
 * base class.
 */
package com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface;

import com.syrevia.rdp.RDPSession;

public class TransferInRequest extends TransferRequestObject {
	public TransferInRequest(RDPSession rdpSession) {
		super(rdpSession);
	}
	@Override
	public int getFunctionId() {
		return 0x00000105;
	}
}
