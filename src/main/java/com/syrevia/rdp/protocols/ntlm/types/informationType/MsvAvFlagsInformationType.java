/*
 * Holds the flags AV_PAIR (AvId 6) as one int, which getBytes32 reads and writes as a 32-bit
 * field. toString adds text when the value equals one of three single flags.
 */
package com.syrevia.rdp.protocols.ntlm.types.informationType;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * (0x0006)
 * A field containing a 32-bit value indicating server or client configuration.
 */
public class MsvAvFlagsInformationType extends AV_PAIRObject {

	/**
	 * The default 0x00000002 is the flag that toString describes as the client giving a MIC.
	 */
	int value = 0x00000002;

	public MsvAvFlagsInformationType(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getAvId() {
		return 6;
	}

	@Override
	public void getData(RDPDataBuffer writer) {
		try {
			// Value
			writer.write(getBytes32(this.getValue(), true));
		}
        catch (Exception ex) {
			out(ex);
        }
	}

	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			// Value
			this.setValue(getBytes32(data, counter, true));
		}
        catch (Exception ex) {
			out(ex);
        }
	}

	@Override
	public String toString() {
		String val = "";
		// The checks test for equality, not bits, so a combined value such as 3 (0x1|0x2) gets no
		// text.
		if (this.getValue() == 0x00000001) {
			val = "Client that the account authentication is constrained.";
		}
		else if (this.getValue() == 0x00000002) {
			val = "Client is providing message integrity in the MIC field in the AUTHENTICATE_MESSAGE.";
		}
		else if (this.getValue() == 0x00000004) {
			val = "Client is providing a target SPN generated from an untrusted source.";
		}
		// If nothing matched, only the number is printed; for example, value 8 gives "Value: Flags
		// = 8.".
		return "Value: Flags = " + this.getValue() + "." + (empty(val) ? "" : val);
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

}
