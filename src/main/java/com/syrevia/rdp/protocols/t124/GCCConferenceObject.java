/*
 * Encodes and parses the header shared by the conference create request and response: one byte
 * holding the object identifier type, then a PER length-prefixed object. The subclasses call this
 * class first and then handle their own fields.
 */
package com.syrevia.rdp.protocols.t124;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class GCCConferenceObject extends RDPData {

	int typeObjectIdentifier = 0;
	byte[] object = { 0x00, 0x14, 0x7c,
			0x00, 0x01 };

	public GCCConferenceObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer o) {
		try {
			// The type goes in the top bit of the byte, so 1 is written as 0x80 and 0 as 0x00.
			o.write(intToByte(getTypeObjectIdentifier() << 7));
			byte[] b = getObject();
			o.write(getPERLenght(b.length));
			o.write(b);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] b, Counter c) {
		try {
			// Shifting right by 7 keeps only the top bit, so 0x80 reads as 1 and 0x7F reads as 0.
			setTypeObjectIdentifier(getBytes8(b, c) >> 7);
			setObject(copyOfRange(b, c, getPERLenght(b, c)));
			// skip the length that follows the object
			getPERLenght(b, c);
		} catch (Exception e) {
			out(e);
		}
	}

	public int getTypeObjectIdentifier() {
		return typeObjectIdentifier;
	}

	public void setTypeObjectIdentifier(int typeObjectIdentifier) {
		this.typeObjectIdentifier = typeObjectIdentifier;
	}

	public byte[] getObject() {
		return object;
	}

	public void setObject(byte[] object) {
		this.object = object;
	}
}
