/*
 * Serializes a read response as the base response fields, a 32-bit length and the read bytes.
 */
package com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIOResponse;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIOResponse;

public class DeviceReadResponse extends DeviceIOResponse {

	byte [] readData 		= DeviceReadResponse.BYTES_NULL; 	//Variable

	public DeviceReadResponse(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer dataOUT) {
		super.getData(dataOUT);
		try
		{
			byte [] readDataTMP = getReadData();
			
			// Unlike the control response, an empty array writes only a zero length and no extra
			// byte; the length always equals the number of data bytes written.
			dataOUT.write(getBytes32(readDataTMP.length, true));
			dataOUT.write(readDataTMP);		}
		catch(Exception ex)
		{
			out(ex);
		}
	}

	public byte[] getReadData() {
		return readData;
	}

	public void setReadData(byte[] readData) {
		this.readData = readData;
	}
}
