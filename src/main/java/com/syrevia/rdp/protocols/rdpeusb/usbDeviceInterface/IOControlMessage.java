/*
 * An IOControlMessageObject that reports function id 0x102. Its whole body layout comes from the
 * base class.
 */
package com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface;

import com.syrevia.rdp.RDPSession;

public class IOControlMessage extends IOControlMessageObject{
	public IOControlMessage(RDPSession rdpSession) {
		super(rdpSession);
	}
	@Override
	public int getFunctionId() {
		return 0x00000102;
	}
}
