/*
 * Holds a fixed 48-byte block of two 32-bit integers, an 8-byte custom data field and a 32-byte
 * machine id. setData reads these in order from the counter's position and getData writes them in
 * the same order and widths. toString prints both integers and turns the two byte fields into text
 * through byteToNumber.
 */
package com.syrevia.rdp.protocols.ntlm.ntlmStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class Single_Host_Data extends RDPData {

	/**
	 * The size value is stored and written back but never used to limit how many bytes are read.
	 */
	int size = 0; // 4 byte
	int Z4 = 0; // 4 byte
	byte[] customData = BYTES_NULL_TERMINATED_8_64BITS; // 8 byte
	byte[] machineID = BYTES_NULL_TERMINATED_32_256BITS; // 32 byte

	public Single_Host_Data(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			buffer.write(getBytes32(getSize(), true));
			buffer.write(getBytes32(getZ4(), true));
			buffer.write(getBytesBySyze(getCustomData(), 8));
			buffer.write(getBytesBySyze(getMachineID(), 32));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] arrData, Counter count) {
		try {
			// Exactly 48 bytes are taken whatever size holds: 4 + 4 + 8 + 32.
			setSize(getBytes32(arrData, count, true));
			setZ4(getBytes32(arrData, count, true));
			setCustomData(copyOfRange(arrData, count, 8));
			setMachineID(copyOfRange(arrData, count, 32));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public String toString() {
		// The byte fields are turned into text through byteToNumber rather than printed as raw
		// arrays.
		return "Size=" + getSize() + ", Z4=" + getZ4() + TEXT_LINE_SEPARATOR + "CustomData:" + TEXT_LINE_SEPARATOR
				+ byteToNumber(getCustomData()) + TEXT_LINE_SEPARATOR + "Machine ID:" + TEXT_LINE_SEPARATOR
				+ byteToNumber(getMachineID());

	}

	// getter and setter methode

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getZ4() {
		return Z4;
	}

	public void setZ4(int z4) {
		Z4 = z4;
	}

	public byte[] getCustomData() {
		return customData;
	}

	public void setCustomData(byte[] customData) {
		this.customData = customData;
	}

	public byte[] getMachineID() {
		return machineID;
	}

	public void setMachineID(byte[] machineID) {
		this.machineID = machineID;
	}

}
