/*
 * Builds and parses a message with one 32-bit reason code after the shared header. The header uses
 * interface 0, mask 0x40000000 and function id 0x107. getReasonDesc turns the code into text
 * through usbRetractReasonDescMap.
 */
package com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeaderObject;

/**
 * RETRACT_DEVICE
 */
public class RetractDevice extends SharedMessageHeaderObject {

	int reason = 0;
	
	public RetractDevice(RDPSession rdpSession) {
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
		return 0x00000107;
	}

	@Override
	public void getData(RDPDataBuffer buff) {
		super.getData(buff);
		try {
			buff.write(getBytes32(getReason(), true));
		}catch(Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] b, Counter cu) {
		try {
			setReason(getBytes32(b, cu, true));
		}catch(Exception ex) {
			out(ex);
		}
	}

	/**
	 * Returns the trimmed map entry for the reason. A code with no entry gives an empty string, so
	 * the result is never null.
	 */
	public String getReasonDesc() {
		String val = usbRetractReasonDescMap.get(this.getReason());
		if(val == null) {
			val = "";
		}		
		return val.trim();
	}
	
	public int getReason() {
		return reason;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}
}
