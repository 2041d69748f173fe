/*
 * Serializes a write response as the base response fields followed by a 32-bit length and a single
 * padding byte, both taken from fields set by the caller.
 */
package com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIOResponse;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIOResponse;

public class DeviceWriteResponse extends DeviceIOResponse {

	int length			= 0; 		//(4 bytes)
	int padding			= 0; 		//(1 byte)

	public DeviceWriteResponse(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer dataOUT) {
		super.getData(dataOUT);
		try
		{
			dataOUT.write(getBytes32(getLength(), true));
			// The padding field is an int but is written with the 8-bit helper, giving five bytes
			// after the base fields.
			dataOUT.write(getBytes8(getPadding()));
		}
		catch(Exception ex)
		{
			out(ex);
		}
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getPadding() {
		return padding;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}
	
	
}
