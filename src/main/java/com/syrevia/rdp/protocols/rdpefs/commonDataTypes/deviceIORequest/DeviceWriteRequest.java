package com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

/**Device write request (MS-RDPEFS 2.2.1.4.4 DR_WRITE_REQ): the fields of DR_READ_REQ, then the
 * data.
 *
 */
public class DeviceWriteRequest extends DeviceReadRequest
{
	byte [] writeData 		= DeviceWriteRequest.BYTES_NULL; 		//Variable
	
	public DeviceWriteRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte[] data, Counter dataIN) 
	{
		try
		{
			// Wire order: length, 8-byte offset, 20 padding bytes, then length bytes of data.
			super.setData(data, dataIN);
			
			int lengthTMP = getLength();
			// The length comes from the packet, so it is bounded by the packet size before use; on
			// failure writeData stays as before and the error is only reported.
			if(lengthTMP<0 || lengthTMP>data.length)
			{
				throw new IllegalArgumentException("Invalid write length: "+lengthTMP);
			}
			setWriteData(copyOfRange(data, dataIN, lengthTMP));
		}
		catch(Exception ex)
		{
			out(ex);
		}
	}

	public byte[] getWriteData() {
		return writeData;
	}

	public void setWriteData(byte[] writeData) {
		this.writeData = writeData;
	}
}
