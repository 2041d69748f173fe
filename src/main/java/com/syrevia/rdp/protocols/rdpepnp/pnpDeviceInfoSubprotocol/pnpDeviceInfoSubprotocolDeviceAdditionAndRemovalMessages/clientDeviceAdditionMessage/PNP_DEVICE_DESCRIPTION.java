/*
 * Converts one device description to and from bytes: a 32-bit client device ID, a 32-bit DataSize,
 * then a structure of length-prefixed fields. On output, the structure goes into a separate buffer
 * so that its length is known. DataSize is then written as that length plus 8, covering the ID and
 * DataSize fields themselves. On input, the reverse happens: ID and DataSize are read, then
 * DataSize minus 8 bytes are copied and parsed on their own. The field order in getStructureData
 * and setStructureData must stay identical, since neither checks tags.
 */
package com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.pnpDeviceInfoSubprotocolDeviceAdditionAndRemovalMessages.clientDeviceAdditionMessage;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.dtyp.dataTypes.commonDataStructures.guidAndUUID.GUID;

import java.util.LinkedList;
import java.util.List;

public class PNP_DEVICE_DESCRIPTION  extends RDPData {
	int clientDeviceID = 0;
	/**
	 * Filled by getData when serializing and by setData when parsing, so it reflects the last
	 * direction used.
	 */
	int dataSize = 0;
	List<GUID> interfaceGUIDArray = null;
	/**
	 * Raw multi-string bytes, written as-is after a prefix equal to the array length in bytes.
	 */
	byte[] hardwareId = BYTES_NULL;
	byte[] compatibilityID = BYTES_NULL;
	byte[] deviceDescription = BYTES_NULL;
	int customFlag = 0;
	GUID containerId = null;
	int deviceCaps = 0;

	public PNP_DEVICE_DESCRIPTION(RDPSession session) {
		super(session);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			// ClientDeviceID is not part of the counted structure but is included in DataSize
			// through the extra eight bytes.
			rdpDataBuffer.write(getBytes32(getClientDeviceID(), true));
			final RDPDataBuffer dataBuffer = createDataBuffer();
			getStructureData(dataBuffer);
			final byte[] dataBufferBytes = dataBuffer.toByteArray();
			dataBuffer.close();
			//DataSize (4 bytes): A 32-bit, unsigned integer
			setDataSize(dataBufferBytes.length + 8);
			rdpDataBuffer.write(getBytes32(dataBufferBytes.length + 8, true));
			rdpDataBuffer.write(dataBufferBytes);
		} catch (Exception e) {out(e);}
	}

	public void getStructureData(RDPDataBuffer rdpDataBuffer) {
		try {
			// The GUID count is written in bytes, 16 per GUID, so three GUIDs give 48.
			final List<GUID> interfaceGUIDArray = getInterfaceGUIDArray();
			// GUIDArrayCount (4 bytes): size of the GUID array in bytes
			rdpDataBuffer.write(getBytes32(interfaceGUIDArray.size()*16, true));
			for (GUID interfaceGUID:interfaceGUIDArray) {
				interfaceGUID.getData(rdpDataBuffer);
			}
			byte[] bytesMultiSZ = getHardwareId();
			// HardwareIDsNumChars (4 bytes): A 32-bit, unsigned integer
			rdpDataBuffer.write(getBytes32(bytesMultiSZ.length, true));
			// HardwareIDs (variable): Hardware IDs.
			rdpDataBuffer.write(bytesMultiSZ);
			
			bytesMultiSZ = getCompatibilityID();
			// CompatibleIDsNumChars (4 bytes): A 32-bit, unsigned integer
			rdpDataBuffer.write(getBytes32(bytesMultiSZ.length, true));
			// -CompatibleIDs (variable): Compatibility IDs
			rdpDataBuffer.write(bytesMultiSZ);
			
			bytesMultiSZ = getDeviceDescription();
			// DeviceDescriptionMultiSZSZNumChars (4 bytes): A 32-bit, unsigned integer
			rdpDataBuffer.write(getBytes32(bytesMultiSZ.length, true));
			// DeviceDescriptionMultiSZ (variable): Device description.
			rdpDataBuffer.write(bytesMultiSZ);
			
			// DeviceNumChars (4 bytes): A 32-bit, unsigned integer The length of the Device byte array
			rdpDataBuffer.write(getBytes32(4, true));
			// Device (4 bytes): A 32-bit, unsigned integer
			rdpDataBuffer.write(getBytes32(getCustomFlag(), true));
			
			// ContainerIdNumChars (4 bytes): A 32-bit, unsigned integer The length of the ContainerId byte array.
			rdpDataBuffer.write(getBytes32(16, true));
			// ContainerId (16 bytes): A GUID structure. Identifies the container.
			getContainerId().getData(rdpDataBuffer);
			
			// DeviceCapsNumChars (4 bytes): A 32-bit, unsigned integer The length of the DeviceCaps byte array
			rdpDataBuffer.write(getBytes32(4, true));
			// DeviceCaps (4 bytes): A 32-bit, unsigned integer Device capabilities.
			rdpDataBuffer.write(getBytes32(getDeviceCaps(), true));
			
		} catch (Exception e) {out(e);}
		
	}

	@Override
	public void setData(byte[] byteArray, Counter currentIndexControl) {
		try {
			setClientDeviceID(getBytes32(byteArray, currentIndexControl, true));
			setDataSize(getBytes32(byteArray, currentIndexControl, true));
			// DataSize already covers the two fields just read, so 8 is subtracted: DataSize 60
			// leaves 52 structure bytes.
			byte[] structureBytes = copyOfRange(byteArray, currentIndexControl, getDataSize()-8);
			// The structure is parsed from its own copy with a counter from createCounter, so
			// reads inside it do not move the caller's counter.
			setStructureData(structureBytes, createCounter());
		} catch (Exception e) {out(e);}
	}

	public void setStructureData(byte[] byteArray, Counter currentIndexControl) {
		try {
			int length = 0;
			GUID guid = null;
			final RDPSession session = getRDPSession();
			length = getBytes32(byteArray, currentIndexControl, true);
			List<GUID> interfaceGUIDArray = getInterfaceGUIDArray();
			// The prefix is a byte length, so integer division by 16 gives the GUID count: 48
			// yields three. Parsed GUIDs are added to the existing list.
			for (int i=0; i < length/16; i++) {
				guid = new GUID(session);
				guid.setData(byteArray, currentIndexControl);
				interfaceGUIDArray.add(guid);
			}
			length = getBytes32(byteArray, currentIndexControl, true);
			setHardwareId(copyOfRange(byteArray, currentIndexControl, length));
			length = getBytes32(byteArray, currentIndexControl, true);
			setCompatibilityID(copyOfRange(byteArray, currentIndexControl, length));
			length = getBytes32(byteArray, currentIndexControl, true);
			setDeviceDescription(copyOfRange(byteArray, currentIndexControl, length));
			// The length prefixes of the fixed-size fields are read only to step past them; the
			// values that follow are read at fixed widths.
			length = getBytes32(byteArray, currentIndexControl, true);
			setCustomFlag(getBytes32(byteArray, currentIndexControl, true));
			length = getBytes32(byteArray, currentIndexControl, true);
			// The container GUID reads itself in place into the lazily created field.
			getContainerId().setData(byteArray, currentIndexControl);
			length = getBytes32(byteArray, currentIndexControl, true);
			setDeviceCaps(getBytes32(byteArray, currentIndexControl, true));
		} catch (Exception e) {out(e);}
	}

	//Getters and setters
	public int getClientDeviceID() {
		return clientDeviceID;
	}
	public void setClientDeviceID(int clientDeviceID) {
		this.clientDeviceID = clientDeviceID;
	}
	public int getDataSize() {
		return dataSize;
	}
	public void setDataSize(final int dataSize) {
		this.dataSize = dataSize;
	}
	public List<GUID> getInterfaceGUIDArray() {
		if (interfaceGUIDArray == null) {
			interfaceGUIDArray = new LinkedList<GUID>();
		}
		return interfaceGUIDArray;
	}
	public void setInterfaceGUIDArray(final List<GUID> interfaceGUIDArray) {
		this.interfaceGUIDArray = interfaceGUIDArray;
	}
	public byte[] getHardwareId() {
		return hardwareId;
	}
	public void setHardwareId(final byte[] hardwareIdMultiSZ) {
		this.hardwareId = hardwareIdMultiSZ;
	}
	public byte[] getCompatibilityID() {
		return compatibilityID;
	}
	public void setCompatibilityID(byte[] compatibilityIDMultiSZ) {
		this.compatibilityID = compatibilityIDMultiSZ;
	}
	public byte[] getDeviceDescription() {
		return deviceDescription;
	}
	public void setDeviceDescription(byte[] deviceDescriptionMultiSZ) {
		this.deviceDescription = deviceDescriptionMultiSZ;
	}
	public int getCustomFlag() {
		return customFlag;
	}
	public void setCustomFlag(int customFlag) {
		this.customFlag = customFlag;
	}
	public GUID getContainerId() {
		if (containerId == null) {
			containerId = new GUID(getRDPSession());
		}
		return containerId;
	}
	public void setContainerId(final GUID containerId) {
		this.containerId = containerId;
	}
	public int getDeviceCaps() {
		return deviceCaps;
	}
	public void setDeviceCaps(final int deviceCaps) {
		this.deviceCaps = deviceCaps;
	}
}
