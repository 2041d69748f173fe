/*
 * Serializes a control response as the base response fields, a 32-bit output buffer length and the
 * buffer itself.
 */
package com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIOResponse;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIOResponse;

public class DeviceControlResponse extends DeviceIOResponse
{
	byte [] outputBuffer 		= DeviceControlResponse.BYTES_NULL; 	//Variable
	
	public DeviceControlResponse(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer dataOUT) {
		super.getData(dataOUT);
		
		try
		{
			byte [] outputBufferTMP = getOutputBuffer();
			
			// The length is taken from the array, so a 3-byte buffer writes 3 followed by those
			// bytes. An empty buffer writes 0 and then one zero byte, so the length field does not
			// count that byte.
			dataOUT.write(getBytes32(outputBufferTMP.length, true));
			
			if(outputBufferTMP.length!=0)
			{
				dataOUT.write(outputBufferTMP);
			}
			else
			{
				//Empty output buffer is sent as a single padding byte
				dataOUT.write(getBytes8(0));
			}
		}
		catch(Exception ex)
		{
			out(ex);
		}
		
		
	}

	public byte[] getOutputBuffer() {
		return outputBuffer;
	}

	public void setOutputBuffer(byte[] outputBuffer) {
		this.outputBuffer = outputBuffer;
	}
	
	
}
