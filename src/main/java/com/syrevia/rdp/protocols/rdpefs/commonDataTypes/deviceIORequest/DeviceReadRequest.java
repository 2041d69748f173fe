/*
 * Decodes the read-specific part of a device read request: a 32-bit length, a 64-bit offset and 20
 * padding bytes, 32 bytes in all.
 */
package com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequestObject;

/**Device read request (MS-RDPEFS 2.2.1.4.3 DR_READ_REQ)
 * 
 *
 */
public class DeviceReadRequest extends DeviceIORequestObject
{
	int length 				= 0; //(4 bytes)
	long offset 			= 0; //(8 bytes)
	byte [] padding 		= DeviceReadRequest.BYTES_NULL; 		//(20 bytes)
	
	public DeviceReadRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte[] data, Counter dataIN) 
	{
		try
		{
			// Wire order: length, 8-byte offset, then 20 padding bytes, all little-endian.
			setLength(getBytes32(data, dataIN, true));
			setOffset(getBytes64(data, dataIN, true));
			setPadding(copyOfRange(data, dataIN, 20));
		}
		catch(Exception ex)
		{
			// Errors are only reported. Fields read before the failure keep their new values.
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
}
