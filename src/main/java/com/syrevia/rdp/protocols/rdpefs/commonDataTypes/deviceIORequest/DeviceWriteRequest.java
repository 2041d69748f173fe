package com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequestObject;

/**Device write request (MS-RDPEFS 2.2.1.4.4 DR_WRITE_REQ)
 * 
 *
 */
public class DeviceWriteRequest extends DeviceIORequestObject
{
	int length 				= 0; //(4 bytes)
	long offset 			= 0; //(8 bytes)
	byte [] padding 		= DeviceWriteRequest.BYTES_NULL; 		//(20 bytes)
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
			setLength(getBytes32(data, dataIN, true));
			setOffset(getBytes64(data, dataIN, true));
			setPadding(copyOfRange(data, dataIN, 20));
			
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

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public byte[] getPadding() {
		return padding;
	}

	public void setPadding(byte[] padding) {
		this.padding = padding;
	}

	public byte[] getWriteData() {
		return writeData;
	}

	public void setWriteData(byte[] writeData) {
		this.writeData = writeData;
	}
}
