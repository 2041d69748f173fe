/*
 * Builds the outgoing bytes for PDU type 3 from values set through its setters and from a lazily
 * created list of capability set objects. Its setData does nothing, so instances are only ever
 * serialized, never parsed. gePDUTypeData serializes all capability sets into a separate buffer
 * first, because a length field written before them needs their total byte count. Any exception is
 * passed to out and swallowed, which can leave the target buffer partly written.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.clientConfirmActivePDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders.ShareControlHeaderObject;

import java.util.LinkedList;

public class ConfirmActivePDUData extends ShareControlHeaderObject {

	int shareId = 0x0;
	int originatorId = 0x0;
	String sourceDescriptor = "";
	int numberCapabilities = 0;
	int pad2Octets = 0;

	LinkedList<CapabilitySetObject> capabilitySetObjectList = null;
	
	public ConfirmActivePDUData(RDPSession RDPSession) {
		super(RDPSession);
	}

	public int getPDUType() {
		return 3;
	}

	/**
	 * The capability bytes are built before anything is written, so their length is known for the
	 * combined-length field that comes ahead of them.
	 */
	public void gePDUTypeData(RDPDataBuffer dataBuffer) {
		try {
			LinkedList<CapabilitySetObject> capList = getCapabilitySets();
			byte[] capabilities = getCapabilities(capList);

			dataBuffer.write(getBytes32(getShareId(),true));
			dataBuffer.write(getBytes16(getOriginatorId(),true));
			byte[] SrcDescBytes = getSourceDescriptor().getBytes("US-ASCII");
			// The length counts the terminator byte written after the descriptor; for example,
			// "ABC" is 3 bytes and is sent as length 4.
			dataBuffer.write(getBytes16((SrcDescBytes.length + 1),true));
			// The extra 4 covers the count and pad fields written just before the capability
			// bytes; for example, 100 capability bytes are reported as 104.
			dataBuffer.write(getBytes16((capabilities.length + 4),true));
			dataBuffer.write(SrcDescBytes);
			dataBuffer.write(BYTES_NULL_TERMINATED_1_8BITS);
			// The count comes from the list size, not from numberCapabilities, so
			// setNumberCapabilities does not change the output.
			dataBuffer.write(getBytes16(capList.size(),true));
			dataBuffer.write(getBytes16(getPad2Octets(),true));
			dataBuffer.write(capabilities);
		} catch (Exception exp) {
			out(exp);
		}
	}
	
	/**
	 * Concatenates each set's getData output in list order. If an exception is thrown before
	 * toByteArray, the result is an empty array.
	 */
	public byte[] getCapabilities(LinkedList<CapabilitySetObject> capabilityList) {
		byte[] bytes = new byte[0];
		try {
			RDPDataBuffer capabilityDataBuffer = createDataBuffer();
			for (CapabilitySetObject capObj : capabilityList) {
				capObj.getData(capabilityDataBuffer);
			}
			bytes = capabilityDataBuffer.toByteArray();
			capabilityDataBuffer.close();
			return bytes;
		} catch (Exception exp) {
			out(exp);
		}
		return bytes;
	}

	public void setData(byte[] incomingBytes, Counter counter) {
		//data will be from the client node only.
	}

	/**
	 * @return the capabilitySets
	 */
	public LinkedList<CapabilitySetObject> getCapabilitySets() {
		// Created on first use so callers can add sets straight into the returned list before
		// serializing.
		if (capabilitySetObjectList == null) {
			capabilitySetObjectList = new LinkedList<CapabilitySetObject>();
		}
		return capabilitySetObjectList;
	}

	/**
	 * @return the shareId
	 */
	public int getShareId() {
		return shareId;
	}

	/**
	 * @param shareId the shareId to set
	 */
	public void setShareId(int shareId) {
		this.shareId = shareId;
	}

	/**
	 * @return the originatorId
	 */
	public int getOriginatorId() {
		return originatorId;
	}

	/**
	 * @param originatorId the originatorId to set
	 */
	public void setOriginatorId(int originatorId) {
		this.originatorId = originatorId;
	}

	/**
	 * @return the sourceDescriptor
	 */
	public String getSourceDescriptor() {
		return sourceDescriptor;
	}

	/**
	 * @param sourceDescriptor the sourceDescriptor to set
	 */
	public void setSourceDescriptor(String sourceDescriptor) {
		this.sourceDescriptor = sourceDescriptor;
	}

	/**
	 * @return the numberCapabilities
	 */
	public int getNumberCapabilities() {
		return numberCapabilities;
	}

	/**
	 * @param numberCapabilities the numberCapabilities to set
	 */
	public void setNumberCapabilities(int numberCapabilities) {
		this.numberCapabilities = numberCapabilities;
	}

	/**
	 * @return the pad2Octets
	 */
	public int getPad2Octets() {
		return pad2Octets;
	}

	/**
	 * @param pad2Octets the pad2Octets to set
	 */
	public void setPad2Octets(int pad2Octets) {
		this.pad2Octets = pad2Octets;
	}
}
