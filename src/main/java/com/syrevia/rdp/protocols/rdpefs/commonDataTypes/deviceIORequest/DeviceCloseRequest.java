/*
 * Parses the body of a close request, which carries only padding, from a byte array at the
 * position held by a Counter.
 */
package com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequestObject;

/**Device close request
 * 
 *
 */
public class DeviceCloseRequest extends DeviceIORequestObject
{
	//Padding
	byte [] padding 		= DeviceCloseRequest.BYTES_NULL_TERMINATED_32_256BITS; 		//(32 bytes)
	
	public DeviceCloseRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte[] data, Counter dataIN) 
	{
		try
		{
			
			// Takes the next 32 bytes. If this throws, the exception is passed to out and the
			// default padding stays in place.
			setPadding(copyOfRange(data, dataIN, 32));
			
		}
		catch(Exception ex)
		{
			out(ex);
		}
	}

	public byte[] getPadding() {
		return padding;
	}

	public void setPadding(byte[] padding) {
		this.padding = padding;
	}
}
