package com.syrevia.rdp.protocols.ntlm.types;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Supplied Buffer
 *       The supplied buffer is used in the unmarshalled client/server LMNP messages, as specified
 *       in section 2.2.1.
 *
 *       Length (2 bytes): A 16-bit unsigned integer that defines the size, in bytes, of the
 *       valid portion of the buffer in the Payload field. It doesn't include the size of the
 *       AUTHENTICATION_MESSAGE structure or this field.
 *              If AllocatedSpace equals Length, the Payload field is a string in the security
 *       buffer of a messages as described in section 2.2.1 that has not been converted to its
 *       marshalled form. Otherwise, if the Length field is different than the value of the
 *       AllocatedSpace field and less than the size of the Payload field, then this buffer is
 *       a fixed size, nonconformant buffer.
 *              Otherwise, if the Length field value is the same as the size of the contents
 *       within the Payload field, this buffer represents a marshalled pointer in the unsecured
 *       portion of the Extrabuffers field of the CHALLENGE_MESSAGE or the AUTHENTICATE_MESSAGE.
 *
 *       AllocatedSpace (2 bytes): A 16-bit unsigned integer where the lower bit flag
 *       0x00000001 determines whether PAYLOAD is an offset or an address.
 *              Value Meaning
 *              OFFSET 0x00000001 The Loword of the Offset contains an offset (starting at the top
 *       of the AUTHENTICATE_MESSAGE) to the buffer, instead of an address.
 *              0x00000002 The Loword of the Offset contains an address and must be unmarshaled
 *       into an offset to be a marshaled security buffer.
 *              All other bit values MUST be 0, when the client sends an AUTHENTICATE_MESSAGE.
 *       However, when the server receives a message, the server SHOULD ignore any other bit
 *       values that are not 0.
 *
 *       Offset (4 bytes): A 32-bit unsigned integer. This field has two meanings, depending on
 *       how AllocatedSpace has been set. For more information, see the flag OFFSET.
 *
 */

public class SuppliedBuffer extends RDPData {

	/**
	 * Number of valid payload bytes. It is written as 16 bits, so values above 65535 do not fit
	 * the field.
	 */
	int length = 0;
	/**
	 * Written as 16 bits. Its low bit chooses whether Offset is read as an offset or as an
	 * address.
	 */
	int allocatedSpace = 0;
	/**
	 * Written as 32 bits little-endian. How it is read depends on allocatedSpace.
	 */
	int offset = 0;

	public SuppliedBuffer(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * Writes the fixed 8-byte buffer descriptor: 2+2+4 bytes in that order.
	 */
	@Override
	public void getData(RDPDataBuffer writer) {
		try {
			// Length
			writer.write(getBytes16(this.getLength(), true));
			// AllocatedSpace
			writer.write(getBytes16(this.getAllocatedSpace(), true));
			// Offset
			writer.write(getBytes32(this.getOffset(), true));
		}
		catch (Exception ex) {
			out(ex);
		}
	}

	/**
	 * Consumes exactly 8 bytes, in the same order as getData.
	 */
	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			// Length
			this.setLength(getBytes16(data, counter, true));
			// AllocatedSpace
			this.setAllocatedSpace(getBytes16(data, counter, true));
			// Offset
			this.setOffset(getBytes32(data, counter, true));
		}
		catch (Exception ex) {
			out(ex);
		}
	}

	/**
	 * Sets all three fields at once. The arguments are stored as given, without any range check.
	 */
	public void set(int length, int allocatedSpace, int offset) {
		try {
			this.setLength(length);
			this.setAllocatedSpace(allocatedSpace);
			this.setOffset(offset);
		}
		catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public String toString() {
		return "Length=" + this.getLength() + ", AllocatedSpace="
				+ this.getAllocatedSpace() + ", Offset=" + this.getOffset();
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getAllocatedSpace() {
		return allocatedSpace;
	}

	public void setAllocatedSpace(int allocatedSpace) {
		this.allocatedSpace = allocatedSpace;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

}
