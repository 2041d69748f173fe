/*
 * Serializes a close response as the base response fields followed by padding. The padding
 * defaults to five zero bytes and can be replaced through setPadding.
 */
package com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIOResponse;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIOResponse;

public class DeviceCloseResponse extends DeviceIOResponse {
	byte [] padding 		= initPadding();
	
	public DeviceCloseResponse(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer dataOUT) {
		super.getData(dataOUT);
		try
		{
			// This is written after super.getData so the padding trails the base fields.
			dataOUT.write(getPadding());
		}
		catch(Exception ex)
		{
			out(ex);
		}
	}

	public byte[] initPadding() {
		return getBytesBySyze(5, (byte)0);
	}

	public byte[] getPadding() {
		return padding;
	}

	public void setPadding(byte[] padding) {
		this.padding = padding;
	}
}
