/*
 * Serializes a structure in two phases, fixed record fields first and then the referenced buffer
 * data, and parses bytes in the same order. Subclasses supply the four phase methods.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.StructuresObject;

public abstract class CommonStructuresObject extends StructuresObject {

	public CommonStructuresObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		// An exception here goes to out and is not rethrown, so the buffer phase is skipped if the
		// record phase throws.
		try {
			getRecordData(rdpDataBuffer);
			getBufferData(rdpDataBuffer);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter t) {
		try {
			setRecordData(data, t);
			setBufferData(data, t);
		} catch (Exception e) {
			out(e);
		}
	}

}
