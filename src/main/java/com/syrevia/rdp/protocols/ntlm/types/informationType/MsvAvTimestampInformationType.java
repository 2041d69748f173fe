/*
 * Holds the timestamp AV_PAIR (AvId 7) as a FILETIME object. getData and setData pass the writer,
 * or the data and counter, straight to that object, which does the encoding and decoding itself.
 */
package com.syrevia.rdp.protocols.ntlm.types.informationType;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.dtyp.dataTypes.commonDataStructures.FILETIME;

/**
 * (0x0007)
 * The Value field contains a FILETIME structure (section 2.3.1) that contains
 * the server local time.<47>
 */
public class MsvAvTimestampInformationType extends AV_PAIRObject {

	FILETIME value = null;

	public MsvAvTimestampInformationType(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getAvId() {
		return 7;
	}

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
	 * Creates the FILETIME on the first call with this object's session, so getData, setData and
	 * toString all use one shared instance and never see null.
	 */
	public FILETIME getValue() {
		if (this.value == null)
			this.value = new FILETIME(getRDPSession());
		return this.value;
	}

}
