/*
 * Writes and reads a transfer request whose output payload follows the header, URB and size fields
 * that TransferRequestObject handles; both directions run the base class first for those fields.
 */
package com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class TransferOutRequest extends TransferRequestObject {

	byte[] outputBuffer = BYTES_NULL;

	public TransferOutRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getFunctionId() {
		return 0x106;
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		byte[] data = BYTES_NULL;
		try {
			data = getOutputBuffer();
			// This runs before super.getData writes the size field, so that field matches the
			// payload appended below.
			setOtputBufferSize(data.length);

		} catch (Exception e) {
			out(e);
		}
		super.getData(rdpDataBuffer);
		try {
			rdpDataBuffer.write(data);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] buffer, Counter pointer) {
		super.setData(buffer, pointer);
		try {
			// The base has just read the size, and exactly that many bytes become the payload; for
			// example, a size of 8 takes the next 8 bytes.
			setOutputBuffer(copyOfRange(buffer, pointer, getOtputBufferSize()));
		} catch (Exception e) {
			out(e);
		}
	}

	public byte[] getOutputBuffer() {
		return outputBuffer;
	}

	public void setOutputBuffer(byte[] outputBuffer) {
		this.outputBuffer = outputBuffer;
	}

}
