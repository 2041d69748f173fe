package com.syrevia.rdp.protocols.ntlm.types.informationType;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.ntlm.ntlmStructures.Single_Host_Data;

/**
 * (0x0008) - A Single_Host_Data (section 2.2.2.2) structure. The Value field
 * contains a platform-specific blob, as well as a machine ID created at computer
 * startup to identify the calling machine.
 */
public class MsvAvSingleHostInformationType extends AV_PAIRObject {

	Single_Host_Data value = null;

	public MsvAvSingleHostInformationType(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getAvId() {
		return 8;
	}

	/**
	 * Delegates to Single_Host_Data, and getValue creates that object on first use so it is never
	 * null.
	 */
	@Override
	public void getData(RDPDataBuffer writer) {
		try {
			// Value
			this.getValue().getData(writer);
		}
        catch (Exception ex) {
			out(ex);
        }
	}

	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			// Value
			this.getValue().setData(data, counter);
		}
        catch (Exception ex) {
			out(ex);
        }
	}

	@Override
	public String toString() {
		return this.getValue().toString();
	}

	/**
	 * Lazy creation needs the session, which is why the object is not built in the field
	 * initializer.
	 */
	public Single_Host_Data getValue() {
		if (this.value == null)
			this.value = new Single_Host_Data(getRDPSession());
		return this.value;
	}

}
