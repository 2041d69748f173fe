/*
 * Parses a device control request body from a byte array through a shared Counter. In sequence it
 * reads three 32-bit values, 20 bytes of padding, and an input buffer whose size is the second of
 * those values. Parse errors are passed to out, which leaves the fields read so far set and the
 * rest at their defaults.
 */
package com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequestObject;

public class DeviceControlRequest extends DeviceIORequestObject
{
	int outputBufferLength	= 0; //(4 bytes)
	int inputBufferLength	= 0; //(4 bytes)
	int ioControlCode		= 0; //(4 bytes)
	byte [] padding 		= DeviceControlRequest.BYTES_NULL; 		//(20 bytes)
	byte [] inputBuffer 	= DeviceControlRequest.BYTES_NULL; 		//Variable
	
	RDPData rdpData = null;
	
	public DeviceControlRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte[] data, Counter dataIN) 
	{
		try
		{
			
			setOutputBufferLength(getBytes32(data, dataIN, true));
			setInputBufferLength(getBytes32(data, dataIN, true));
			setIoControlCode(getBytes32(data, dataIN, true));
			
			// The padding must be consumed before the input buffer so the counter lands on the
			// buffer's first byte.
			setPadding(copyOfRange(data, dataIN, 20));
			
			int inputBufferLengthTMP = getInputBufferLength();
			// Rejects negative lengths and any length larger than the whole array; for example,
			// 0x80000000 read as an int is negative. The throw leaves inputBuffer at its empty
			// default, although inputBufferLength keeps the bad value.
			if(inputBufferLengthTMP<0 || inputBufferLengthTMP>data.length)
			{
				throw new IllegalArgumentException("Invalid input buffer length: "+inputBufferLengthTMP);
			}
			
			setInputBuffer(copyOfRange(data, dataIN, inputBufferLengthTMP));
			
		}
		catch(Exception ex)
		{
			out(ex);
		}
		
	}

	public int getOutputBufferLength() {
		return outputBufferLength;
	}

	public void setOutputBufferLength(int outputBufferLength) {
		this.outputBufferLength = outputBufferLength;
	}

	public int getInputBufferLength() {
		return inputBufferLength;
	}

	public void setInputBufferLength(int inputBufferLength) {
		this.inputBufferLength = inputBufferLength;
	}

	public int getIoControlCode() {
		return ioControlCode;
	}

	public void setIoControlCode(int ioControlCode) {
		this.ioControlCode = ioControlCode;
	}

	public byte[] getPadding() {
		return padding;
	}

	public void setPadding(byte[] padding) {
		this.padding = padding;
	}

	public byte[] getInputBuffer() {
		return inputBuffer;
	}

	public void setInputBuffer(byte[] inputBuffer) {
		this.inputBuffer = inputBuffer;
	}

	public RDPData getRDPData() {
		return rdpData;
	}

	public void setRDPData(RDPData rdpData) {
		this.rdpData = rdpData;
	}

	
	
}
