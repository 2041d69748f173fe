/*
 * Builds and parses a message with one 32-bit request id after the shared header. The superclass
 * writes that header from the interface value 0, mask 0x40000000 and function id 0x100 returned
 * here.
 */
package com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeaderObject;

public class CancelRequestMessage extends SharedMessageHeaderObject {

	int requestId = 0;	
	
	public CancelRequestMessage(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getInterfaceValue() {
		return 0x00000000;
	}

	@Override
	public int getMask() {
		return 0x40000000;
	}

	@Override
	public int getFunctionId() {
		return 0x00000100;
	}
		
	@Override
	public void getData(RDPDataBuffer buff) {
		super.getData(buff);
		try {
			buff.write(getBytes32(getRequestId(), true));
		}catch(Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] b, Counter cu) {
		// Unlike getData, this reads no header, so the Counter must already point past it when the
		// call is made.
		try {
			setRequestId(getBytes32(b, cu, true));
		}catch(Exception ex) {
			out(ex);
		}
	}

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}		
}
