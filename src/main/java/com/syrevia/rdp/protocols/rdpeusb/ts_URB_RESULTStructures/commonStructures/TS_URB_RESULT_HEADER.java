/*
 * Writes and reads a fixed result header in one order: a 16-bit size, two padding bytes and a
 * 32-bit status. Any exception in either direction is logged through out and not rethrown, so a
 * failed call can leave the buffer partly written or the fields partly updated.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class TS_URB_RESULT_HEADER extends RDPData{
	int size = 0;
	byte[] padding = BYTES_NULL_TERMINATED_2_16BITS;
	int usbdStatus = 0;

	public TS_URB_RESULT_HEADER(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buff) {
		try {
			// The written size is the stored size plus 8. For example, a stored size of 12 goes
			// out as 20. setData stores the value exactly as read.
			buff.write(getBytes16((getSize()+8), true));
			buff.write(getBytesBySyze(getPadding(), 2));
			buff.write(getBytes32(getUsbdStatus(), true));
		}catch(Exception ex) {
			out(ex);
		}			
	}

	@Override
	public void setData(byte[] b, Counter cu) {
		try {
			setSize(getBytes16(b, cu, true));
			setPadding(copyOfRange(b, cu,2));
			setUsbdStatus(getBytes32(b, cu, true));
		}catch(Exception ex) {
			out(ex);
		}
	}


	public int getSize() {
		return size;
	}


	public void setSize(int size) {
		this.size = size;
	}


	public byte[] getPadding() {
		return padding;
	}


	public void setPadding(byte[] padding) {
		this.padding = padding;
	}


	public int getUsbdStatus() {
		return usbdStatus;
	}


	public void setUsbdStatus(int usbdStatus) {
		this.usbdStatus = usbdStatus;
	}	
}
