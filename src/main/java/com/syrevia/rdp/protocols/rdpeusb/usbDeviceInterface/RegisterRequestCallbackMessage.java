/*
 * Builds and parses a message with two 32-bit values, a request-completion count and a
 * request-completion value, after the shared header. The superclass writes that header from
 * interface 0, mask 0x40000000 and function id 0x101 returned here. getData and setData use the
 * same order. toString reports the two values only.
 */
package com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeaderObject;

public class RegisterRequestCallbackMessage extends SharedMessageHeaderObject {

	int numRequestCompletion = 0;
	int requestCompletion = 0;
	
	public RegisterRequestCallbackMessage(RDPSession rdpSession) {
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
		return 0x00000101;
	}

	@Override
	public void getData(RDPDataBuffer buff) {
		super.getData(buff);
		try {
			buff.write(getBytes32(getNumRequestCompletion(), true));
			buff.write(getBytes32(getRequestCompletion(), true));
		}catch(Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] b, Counter cu) {
		// No header is read here, so the Counter must already be positioned past it. Both values
		// are read in the order getData writes them.
		try {
			this.setNumRequestCompletion(getBytes32(b, cu, true));
			this.setRequestCompletion(getBytes32(b, cu, true));
		}catch(Exception ex) {
			out(ex);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("NumRequestCompletion=").append(this.getNumRequestCompletion());
		sb.append(", RequestCompletion=").append(this.getRequestCompletion());
		return sb.toString();
	}

	public int getNumRequestCompletion() {
		return numRequestCompletion;
	}

	public void setNumRequestCompletion(int numRequestCompletion) {
		this.numRequestCompletion = numRequestCompletion;
	}

	public int getRequestCompletion() {
		return requestCompletion;
	}

	public void setRequestCompletion(int requestCompletion) {
		this.requestCompletion = requestCompletion;
	}
}
