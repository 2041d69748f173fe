/*
 * Base for I/O-control messages that share one body after the common header. The body is a control
 * code, an input size, the input bytes, an output buffer size and a request id. Subclasses supply
 * only the function id, and the interface value 0 and mask 0x40000000 are fixed here. getData
 * takes the input size from the array it writes rather than from the stored field. setData reads
 * the size first and uses it to copy exactly that many bytes. toString appends these fields and
 * the input bytes to the superclass text.
 */
package com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeaderObject;
import com.syrevia.utils.UtilsFunc;

public abstract class IOControlMessageObject extends SharedMessageHeaderObject {

	int IoControlCode = 0;
	int InputBufferSize = 0;
	byte[] InputBuffer = BYTES_NULL;
	int OutputBufferSize = 0;
	int RequestId = 0;	
	
	public IOControlMessageObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getInterfaceValue() {
		return 0x00000000;
	}

	@Override
	public int getMask() {
		return 0x40000000;
	}	
		
	@Override
	public void getData(RDPDataBuffer buff) {
		super.getData(buff);
		try {
			buff.write(getBytes32(getIOControlCode(), true));
			byte[] inputBuffer = getInputBuffer();
			// The stored size is overwritten with the real array length before writing. For
			// example, a 3-byte array goes out with size 3 even if the field held 10.
			this.setInputBufferSize(inputBuffer.length);
			buff.write(getBytes32(inputBuffer.length, true));
			buff.write(inputBuffer);
			buff.write(getBytes32(getOutputBufferSize(), true));
			buff.write(getBytes32(getRequestId(), true));
		}catch(Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] b, Counter cu) {
		try {
			setIOControlCode(getBytes32(b, cu, true));
			setInputBufferSize(getBytes32(b, cu, true));
			// Negative sizes are rejected, and so are sizes larger than the whole array. The check
			// uses b.length, not the bytes left after the Counter. The exception is logged by the
			// catch below, leaving the control code and size set but the input buffer unchanged.
			if(this.getInputBufferSize() < 0 || this.getInputBufferSize() > b.length) {
				throw new IllegalArgumentException("Invalid input buffer size: " + this.getInputBufferSize());
			}
			setInputBuffer(copyOfRange(b, cu, this.getInputBufferSize()));
			setOutputBufferSize(getBytes32(b, cu, true));
			setRequestId(getBytes32(b, cu, true));
		}catch(Exception ex) {
			out(ex);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(String.valueOf(super.toString()));
		sb.append("\r\n");
		sb.append("IOControlCode=0x").append(Integer.toHexString(this.getIOControlCode()));
		sb.append(", InputBufferSize=").append(this.getInputBufferSize());
		sb.append(", OutputBufferSize=").append(this.getOutputBufferSize());
		sb.append(", RequestId=").append(this.getRequestId());
		sb.append("\r\n");
		sb.append("InputBuffer=").append("\r\n").append(UtilsFunc.byteToNumber(this.getInputBuffer()));
		return sb.toString();
	}

	public int getIOControlCode() {
		return IoControlCode;
	}

	public void setIOControlCode(int ioControlCode) {
		IoControlCode = ioControlCode;
	}

	public int getInputBufferSize() {
		return InputBufferSize;
	}

	public void setInputBufferSize(int inputBufferSize) {
		InputBufferSize = inputBufferSize;
	}

	public byte[] getInputBuffer() {
		return InputBuffer;
	}

	public void setInputBuffer(byte[] inputBuffer) {
		InputBuffer = inputBuffer;
	}

	public int getOutputBufferSize() {
		return OutputBufferSize;
	}

	public void setOutputBufferSize(int outputBufferSize) {
		OutputBufferSize = outputBufferSize;
	}

	public int getRequestId() {
		return RequestId;
	}

	public void setRequestId(int requestId) {
		RequestId = requestId;
	}
}
