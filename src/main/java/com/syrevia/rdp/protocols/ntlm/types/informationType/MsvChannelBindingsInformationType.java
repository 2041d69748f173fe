package com.syrevia.rdp.protocols.ntlm.types.informationType;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * (0x000A) - The Value field contains a channel bindings hash. The channel
 * bindings hash is a MD5 hash ([RFC4121] section 4.1.1.2) of an
 * endpoint-specific relationship. For more information, see [RFC5929].
 */
public class MsvChannelBindingsInformationType extends AV_PAIRObject {

	/**
	 * Default is the 16-byte buffer constant, matching the MD5 hash size.
	 */
	byte[] value = BYTES_NULL_TERMINATED_16_128BITS;

	public MsvChannelBindingsInformationType(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getAvId() {
		return 10;
	}

	@Override
	public void getData(RDPDataBuffer writer) {
		try {
			// Value
			writer.write(this.getValue());
		}
        catch (Exception ex) {
			out(ex);
        }
	}

	/**
	 * Takes every remaining byte without checking for a length of 16, so the caller must bound the
	 * data to AvLen.
	 */
	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			// Value
			this.setValue(copyOfRange(data, counter));
		}
        catch (Exception ex) {
			out(ex);
        }
	}

	@Override
	public String toString() {
		return "Value" + TEXT_LINE_SEPARATOR + byteToNumber(this.getValue());
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

}
