/*
 * Base for typed capability sets: a subclass gives its type number and writes its own fields, and
 * getData wraps those bytes in a CapabilitySet so the shared header is added. The payload is built
 * in a separate buffer first, because the header length depends on the payload size.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class CapabilitySetObject
	extends RDPData {

	CapabilitySet capabilitySet = null;

	abstract public void getCapabilitySet(RDPDataBuffer rdpBuffer);
	abstract public int getCapabilitySetType();

	public CapabilitySetObject(RDPSession session) {
		super(session);
	}

	public void getData(RDPDataBuffer rdpBuffer) {
		try {
			RDPDataBuffer d = createDataBuffer();
			getCapabilitySet(d);
			byte[] data = d.toByteArray();
			// The scratch buffer is closed once its bytes are taken.
			d.close();
			CapabilitySet cc = getCapabilitySet();
			// Type and payload overwrite whatever the held CapabilitySet had, including one passed
			// to setCapabilitySet.
			cc.setCapabilitySetType(getCapabilitySetType());
			cc.setCapabilityData(data);
			cc.getData(rdpBuffer);
		} catch (Exception ex) {
			out(ex);
		}
	}

	/**
	 * @return the capabilitySet
	 */
	public CapabilitySet getCapabilitySet() {
		// Created on first use and then reused on later calls.
		if (this.capabilitySet==null) this.capabilitySet = new CapabilitySet(getRDPSession());
		return capabilitySet;
	}

	/**
	 * @param capabilitySet the capabilitySet to set
	 */
	public void setCapabilitySet(CapabilitySet capabilitySet) {
		this.capabilitySet = capabilitySet;
	}
}
