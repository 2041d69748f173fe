/*
 * Encodes and decodes a reply with the device description and a 32-bit result code after the
 * shared header. The header uses interface 0, mask 0x80000000 and function id 0x104. The
 * description goes out as a 32-bit count of 16-bit units followed by the UTF-16LE bytes. setData
 * reads the count, decodes that many units and then reads the result code.
 */
package com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeaderObject;

public class QueryDeviceTextResponseMessage extends SharedMessageHeaderObject {

	String deviceDescription = "";
	int hResult = 0;
	public QueryDeviceTextResponseMessage(RDPSession rdpSession) {
		super(rdpSession);	
	}

	@Override
	public int getInterfaceValue() {
		return 0x00000000;
	}

	@Override
	public int getMask() {
		return 0x80000000;
	}

	@Override
	public int getFunctionId() {
		return 0x00000104;
	}

	@Override
	public void getData(RDPDataBuffer buff) {
		super.getData(buff);
		try {
			// The text is trimmed before encoding. Only a non-empty result gets the terminator
			// constant appended, so an empty or all-blank description is sent as a count of 0 with
			// no bytes.
			byte[] descBuff = this.getDeviceDescription().trim().getBytes("UTF-16LE");
			if(descBuff.length > 0) {
				descBuff = arraycopy(descBuff, BYTES_NULL_TERMINATED_2_16BITS);
			}
			// The count is bytes divided by two, so it includes the appended terminator. For
			// example, "Ab" encodes to 4 bytes, and the count covers those 2 units plus what the
			// constant adds.
			buff.write(getBytes32(descBuff.length/2, true));
			buff.write(descBuff);
			buff.write(getBytes32(getHResult(), true));			
		}catch(Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] b, Counter cu) {
		try {
			int charCount = getBytes32(b, cu, true);
			// Requiring charCount ≤ b.length / 2 keeps charCount * 2 within the array length,
			// which also rules out int overflow. Nothing is stripped after decoding, so any
			// terminator units that were counted stay in the string.
			if(charCount < 0 || charCount > b.length / 2) {
				throw new IllegalArgumentException("Invalid device description length: " + charCount);
			}
			setDeviceDescription(new String(copyOfRange(b, cu, charCount*2), "UTF-16LE"));
			setHResult(getBytes32(b, cu, true));
		}catch(Exception ex) {
			out(ex);
		}
	}

	public String getDeviceDescription() {
		return deviceDescription;
	}

	public void setDeviceDescription(String deviceDescription) {
		this.deviceDescription = deviceDescription;
	}

	public int getHResult() {
		return hResult;
	}

	public void setHResult(int hResult) {
		this.hResult = hResult;
	}	
}
