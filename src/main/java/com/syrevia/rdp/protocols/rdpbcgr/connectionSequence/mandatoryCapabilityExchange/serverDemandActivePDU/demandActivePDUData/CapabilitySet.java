/*
 * Holds one capability set as a type, a length and a raw payload, and moves it to and from a byte
 * stream. getData writes the type, then a length taken from the payload size plus the 4 header
 * bytes, then the payload. setData reads the same three parts in order from the position held by
 * the Counter, and sizes the payload from the read length minus four. Any exception ends the step
 * and goes to out, so fields read before it keep their new values.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class CapabilitySet
	extends RDPData {

	int capabilitySetType = 0;
	/**
	 * Set only by setData; getData ignores this field and recomputes the length from the payload.
	 */
	int lengthCapability = 0;
	byte[] capabilityData = BYTES_NULL;

	public CapabilitySet(RDPSession session) {
		super(session);
	}

	public void getData(RDPDataBuffer pdu) {
		try {
			// The type goes first, so a reader can tell the set apart before it reads the length.
			pdu.write(getBytes16(getCapabilitySetType(), true));
			byte[] data = getCapabilityData();
			// length field covers the 4-byte header as well
			pdu.write(getBytes16(data.length+4, true));
			pdu.write(data);
		} catch (Exception ex) {
			out(ex);
		}
	}

	public void setData(byte[] data, Counter c) {
		try {
			setCapabilitySetType(getBytes16(data, c, true));
			setLengthCapability(getBytes16(data, c, true));
			// The copy length leaves out the header: a length field of 24 yields 20 payload bytes.
			setCapabilityData(copyOfRange(data, c, getLengthCapability()-4));
		} catch (Exception ex) {
			out(ex);
		}
	}

	public String toString() {
		return "Capability Set Type=" + getCapabilitySetType() + ", Length Capability=" +
			getLengthCapability() + TEXT_LINE_SEPARATOR+ byteToNumber(getCapabilityData());
	}

	/**
	 * @return the capabilitySetType
	 */
	public int getCapabilitySetType() {
		return capabilitySetType;
	}

	/**
	 * @param capabilitySetType the capabilitySetType to set
	 */
	public void setCapabilitySetType(int capabilitySetType) {
		this.capabilitySetType = capabilitySetType;
	}

	/**
	 * @return the lengthCapability
	 */
	public int getLengthCapability() {
		return lengthCapability;
	}

	/**
	 * @param lengthCapability the lengthCapability to set
	 */
	public void setLengthCapability(int lengthCapability) {
		this.lengthCapability = lengthCapability;
	}

	/**
	 * @return the capabilityData
	 */
	public byte[] getCapabilityData() {
		return capabilityData;
	}

	/**
	 * @param capabilityData the capabilityData to set
	 */
	public void setCapabilityData(byte[] capabilityData) {
		this.capabilityData = capabilityData;
	}
}
