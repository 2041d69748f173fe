package com.syrevia.rdp.protocols.ntlm;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Eight-byte descriptor for a payload field: length and allocated space as 16-bit little-endian,
 * then a 32-bit little-endian offset from the message start.
 */
public class SuppliedBuffer extends RDPData {
	int length = 0; //16-bit
	int allocatedSpace = 0; //16-bit
	int offset = 0; //32-bit

	public SuppliedBuffer(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer dataBuffer) {
		try {
			// Values above 65535 do not fit these 16-bit fields.
			dataBuffer.write(getBytes16(getLength(), true));
			dataBuffer.write(getBytes16(getAllocatedSpace(), true));
			dataBuffer.write(getBytes32(getOffset(), true));
		}
		catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] dataBuffer, Counter p) {
		try {
			// If parsing fails part-way, the fields read so far keep their new values and the rest
			// keep their old ones.
			setLength(getBytes16(dataBuffer, p, true));
			setAllocatedSpace(getBytes16(dataBuffer, p, true));
			setOffset(getBytes32(dataBuffer, p, true));
		}
		catch (Exception ex) {
			out(ex);
		}

	}

	/**
	* Getter for property 'length'.
	*
	* @return Value for property 'length'.
	*/
	public int getLength() {
		return length;
	}

	/**
	* Setter for property 'length'.
	*
	* @param length Value to set for property 'length'.
	*/
	public void setLength(int length) {
		this.length = length;
	}

	/**
	* Getter for property 'allocatedSpace'.
	*
	* @return Value for property 'allocatedSpace'.
	*/
	public int getAllocatedSpace() {
		return allocatedSpace;
	}

	/**
	* Setter for property 'allocatedSpace'.
	*
	* @param allocatedSpace Value to set for property 'allocatedSpace'.
	*/
	public void setAllocatedSpace(int allocatedSpace) {
		this.allocatedSpace = allocatedSpace;
	}

	/**
	* Getter for property 'offset'.
	*
	* @return Value for property 'offset'.
	*/
	public int getOffset() {
		return offset;
	}

	/**
	* Setter for property 'offset'.
	*
	* @param offset Value to set for property 'offset'.
	*/
	public void setOffset(int offset) {
		this.offset = offset;
	}
}
