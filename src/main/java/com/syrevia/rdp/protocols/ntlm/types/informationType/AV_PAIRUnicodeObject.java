/*
 * Base class for AV_PAIR entries whose value is text. The text is kept as a Java String and moved
 * to and from the wire as UTF-16LE bytes with no terminator.
 */
package com.syrevia.rdp.protocols.ntlm.types.informationType;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class AV_PAIRUnicodeObject extends AV_PAIRObject {

	/**
	 * The default is empty, so an unset entry writes zero bytes.
	 */
	String value = "";

	public AV_PAIRUnicodeObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer writer) {
		// Only the Value bytes are written here; AvId and AvLen are left to the caller.
		try {
			// Value
			writer.write(this.getValue().getBytes("UTF-16LE"));
		}
		catch (Exception ex) {
			out(ex);
        }
	}

	@Override
    public void setData(byte[] data, Counter counter) {
		try {
			// Value
			this.setValue(new String(copyOfRange(data, counter), "UTF-16LE"));
		}
		catch (Exception ex) {
			out(ex);
        }
	}

	@Override
	public String toString() {
		return "Value:" + this.getValue();
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
