/*
 * Encodes and decodes a general capability set as nine 16-bit values followed by two single-byte
 * booleans, 20 bytes in all. getCapabilitySet and setData walk the fields in the same order, so a
 * value one writes is read back by the other. getCapabilitySetType reports the fixed code 1. Any
 * field never set keeps its default of 0 or false.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

/**
 * The fields are declared in wire order, and the two booleans take the last two bytes.
 */
public class GeneralCapabilitySet extends CapabilitySetObject{

	int osMajorType = 0;
	int osMinorType = 0;
	int protocolVersion = 0;
	/**
	 * The padding is stored and resent exactly as read rather than forced to zero.
	 */
	int pad2octetsA = 0;
	int generalCompressionTypes = 0;
	int extraFlags = 0;
	int updateCapabilityFlag = 0;
	int remoteUnshareFlag = 0;
	int generalCompressionLevel = 0;
	boolean refreshRectSupport = false;
	boolean suppressOutputSupport = false;
	
	public GeneralCapabilitySet(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * Each numeric field is written from its getter in read order, so adding or moving a field
	 * here must be matched in setData or every later field shifts.
	 */
	@Override
	public void getCapabilitySet(RDPDataBuffer rdpBuffer) {
		try {
			rdpBuffer.write(getBytes16(getOSMajorType(), true));
			rdpBuffer.write(getBytes16(getOSMinorType(), true));
			rdpBuffer.write(getBytes16(getProtocolVersion(), true));
			rdpBuffer.write(getBytes16(getPad2octetsA(), true));
			rdpBuffer.write(getBytes16(getGeneralCompressionTypes(), true));
			rdpBuffer.write(getBytes16(getExtraFlags(), true));
			rdpBuffer.write(getBytes16(getUpdateCapabilityFlag(), true));
			rdpBuffer.write(getBytes16(getRemoteUnshareFlag(), true));
			rdpBuffer.write(getBytes16(getGeneralCompressionLevel(), true));
			// Each boolean becomes one byte, 1 or 0, which setData's equality test with 1 turns
			// back into the same value.
			rdpBuffer.write(getBytes8(isRefreshRectSupport() ? 1 : 0));
			rdpBuffer.write(getBytes8(isSuppressOutputSupport() ? 1 : 0));
		} catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public int getCapabilitySetType() {
		return 1;
	}
	
	/**
	 * A boolean decodes as true only when its byte equals 1, so 2 reads as false. If a read
	 * throws, the exception goes to out: earlier fields keep what was parsed and later fields keep
	 * their previous values.
	 */
	@Override
	public void setData(byte[] packet, Counter currentByte) {
		try {
			// The read order must mirror getCapabilitySet exactly, because every read continues
			// from the counter left by the one before.
			setOSMajorType(getBytes16(packet, currentByte, true));
			setOSMinorType(getBytes16(packet, currentByte, true));
			setProtocolVersion(getBytes16(packet, currentByte, true));
			setPad2octetsA(getBytes16(packet, currentByte, true));
			setGeneralCompressionTypes(getBytes16(packet, currentByte, true));
			setExtraFlags(getBytes16(packet, currentByte, true));
			setUpdateCapabilityFlag(getBytes16(packet, currentByte, true));
			setRemoteUnshareFlag(getBytes16(packet, currentByte, true));
			setGeneralCompressionLevel(getBytes16(packet, currentByte, true));
			// The last two fields are single bytes rather than 16-bit values, matching the two
			// getBytes8 writes.
			setRefreshRectSupport(getBytes8(packet, currentByte) == 1);
			setSuppressOutputSupport(getBytes8(packet, currentByte) == 1);
		} catch (Exception ex) {
			out(ex);
		}

	}

	public int getOSMajorType() {
		return osMajorType;
	}

	public void setOSMajorType(int osMajorType) {
		this.osMajorType = osMajorType;
	}

	public int getOSMinorType() {
		return osMinorType;
	}

	public void setOSMinorType(int osMinorType) {
		this.osMinorType = osMinorType;
	}

	public int getProtocolVersion() {
		return protocolVersion;
	}

	public void setProtocolVersion(int protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public int getPad2octetsA() {
		return pad2octetsA;
	}

	public void setPad2octetsA(int pad2octetsA) {
		this.pad2octetsA = pad2octetsA;
	}

	public int getGeneralCompressionTypes() {
		return generalCompressionTypes;
	}

	public void setGeneralCompressionTypes(int generalCompressionTypes) {
		this.generalCompressionTypes = generalCompressionTypes;
	}

	public int getExtraFlags() {
		return extraFlags;
	}

	public void setExtraFlags(int extraFlags) {
		this.extraFlags = extraFlags;
	}

	public int getUpdateCapabilityFlag() {
		return updateCapabilityFlag;
	}

	public void setUpdateCapabilityFlag(int updateCapabilityFlag) {
		this.updateCapabilityFlag = updateCapabilityFlag;
	}

	public int getRemoteUnshareFlag() {
		return remoteUnshareFlag;
	}

	public void setRemoteUnshareFlag(int remoteUnshareFlag) {
		this.remoteUnshareFlag = remoteUnshareFlag;
	}

	public int getGeneralCompressionLevel() {
		return generalCompressionLevel;
	}

	public void setGeneralCompressionLevel(int generalCompressionLevel) {
		this.generalCompressionLevel = generalCompressionLevel;
	}

	public boolean isRefreshRectSupport() {
		return refreshRectSupport;
	}

	public void setRefreshRectSupport(boolean refreshRectSupport) {
		this.refreshRectSupport = refreshRectSupport;
	}

	public boolean isSuppressOutputSupport() {
		return suppressOutputSupport;
	}

	public void setSuppressOutputSupport(boolean suppressOutputSupport) {
		this.suppressOutputSupport = suppressOutputSupport;
	}

}
