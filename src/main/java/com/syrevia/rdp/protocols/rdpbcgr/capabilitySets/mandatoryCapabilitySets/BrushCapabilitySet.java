/*
 * Encodes and decodes a brush capability set that holds a single 32-bit support level.
 * getCapabilitySet writes it and setData reads it with the same flag, and getCapabilitySetType
 * reports code 15.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class BrushCapabilitySet extends CapabilitySetObject{

	/**
	 * Defaults to 0, which getCapabilitySet sends until a setter or a parse changes it.
	 */
	int brushSupportLevel = 0;

	public BrushCapabilitySet(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getCapabilitySet(RDPDataBuffer rdpBuffer) {
		try {
			rdpBuffer.write(getBytes32(getBrushSupportLevel(), true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public int getCapabilitySetType() {
		return 15;
	}

	@Override
	public void setData(byte[] packet, Counter currentByte) {

		try {
			setBrushSupportLevel(getBytes32(packet, currentByte, true));
		} catch (Exception ex) {
			out(ex);
		}

	}

	public int getBrushSupportLevel() {
		return brushSupportLevel;
	}

	public void setBrushSupportLevel(int brushSupportLevel) {
		this.brushSupportLevel = brushSupportLevel;
	}

}
