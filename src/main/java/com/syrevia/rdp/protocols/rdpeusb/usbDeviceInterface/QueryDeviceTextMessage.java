/*
 * Builds and parses a message with two 32-bit values, a text type and a locale id, after the
 * shared header. The superclass writes that header from interface 0, mask 0x40000000 and function
 * id 0x104. QueryDeviceTextResponseMessage uses the same function id with a different mask.
 */
package com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeaderObject;

public class QueryDeviceTextMessage extends SharedMessageHeaderObject {

	int textType = 0;
	int localeId = 0;
	
	public QueryDeviceTextMessage(RDPSession rdpSession) {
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
		return 0x00000104;
	}

	@Override
	public void getData(RDPDataBuffer buff) {
		super.getData(buff);
		try {
			buff.write(getBytes32(getTextType(), true));
			buff.write(getBytes32(getLocaleId(), true));
		}catch(Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] b, Counter cu) {
		// Only the two body values are read, so the Counter must already be past the header.
		try {
			setTextType(getBytes32(b, cu, true));
			setLocaleId(getBytes32(b, cu, true));
		}catch(Exception ex) {
			out(ex);
		}
	}

	@Override
	public String toString() {
		// The text lists just the two body fields, without any header values.
		StringBuilder sb = new StringBuilder();
		sb.append("TextType=").append(this.getTextType());
		sb.append(", LocaleId=").append(this.getLocaleId());
		return sb.toString();
	}

	public int getTextType() {
		return textType;
	}

	public void setTextType(int textType) {
		this.textType = textType;
	}

	public int getLocaleId() {
		return localeId;
	}

	public void setLocaleId(int localeId) {
		this.localeId = localeId;
	}
}
