/*
 * Carries a list of device descriptions, with packet ID 0x66. The body is a 32-bit device count
 * followed by each PNP_DEVICE_DESCRIPTION serialized in list order. The count is taken from the
 * list size, so the two always agree on output. Parsing reads the count and then asks each new
 * description to read itself from the shared array and counter.
 */
package com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.pnpDeviceInfoSubprotocolDeviceAdditionAndRemovalMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.SharedMessageHeaderObject;
import com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.pnpDeviceInfoSubprotocolDeviceAdditionAndRemovalMessages.clientDeviceAdditionMessage.PNP_DEVICE_DESCRIPTION;

import java.util.LinkedList;
import java.util.List;

public class ClientDeviceAdditionMessage extends SharedMessageHeaderObject {
	List<PNP_DEVICE_DESCRIPTION> deviceDescriptions = null;

	public ClientDeviceAdditionMessage(RDPSession session) {
		super(session);
	}

	@Override
	public void setData(byte[] byteArray, Counter currentIndexControl) {
		try {
			PNP_DEVICE_DESCRIPTION pnpDeviceDescription = null;
			final RDPSession session = getRDPSession();
			//NumDevices (4 bytes): Number of device descriptions
			final int numDevices = getBytes32(byteArray, currentIndexControl, true);
			//Each device description takes at least 8 bytes (ClientDeviceID and DataSize)
			final int maxDevices = byteArray.length / 8;
			// The cap uses the length of the whole array, not the bytes left, since each
			// description needs at least eight bytes. For a 100-byte array at most 12 are read,
			// even if NumDevices is larger.
			final List<PNP_DEVICE_DESCRIPTION> deviceDescriptions = getDeviceDescriptions();
			//DeviceDescriptionsArray
			for (int i = 0; i < numDevices && i < maxDevices; i++) {
				// Each entry gets a new object that reads its own fields from the shared array and
				// counter. Entries are added to the existing list, so parsing twice into one
				// message adds to the devices it already holds.
				pnpDeviceDescription = new PNP_DEVICE_DESCRIPTION(session);
				pnpDeviceDescription.setData(byteArray, currentIndexControl);
				deviceDescriptions.add(pnpDeviceDescription);
			}

		} catch (Exception e) {out(e);}
	}

	@Override
	public void getMessageData(RDPDataBuffer rdpDataBuffer) {
		try {
			final List<PNP_DEVICE_DESCRIPTION> deviceDescriptions = getDeviceDescriptions();
			//NumDevices (4 bytes): Number of device descriptions
			rdpDataBuffer.write(getBytes32(deviceDescriptions.size(), true));
			//DeviceDescriptionsArray
			for (PNP_DEVICE_DESCRIPTION pnpDeviceDescription:deviceDescriptions) {
				pnpDeviceDescription.getData(rdpDataBuffer);
			}
		} catch (Exception e) {out(e);}
	}

	@Override
	public int getPacketId() {
		return 0x00000066;
	}

	//Getters
	public List<PNP_DEVICE_DESCRIPTION> getDeviceDescriptions() {
		// Created on first use, so getMessageData writes a count of 0 and no entries when nothing
		// was added.
		if (deviceDescriptions == null) {
			deviceDescriptions = new LinkedList<PNP_DEVICE_DESCRIPTION>();
		}
		return deviceDescriptions;
	}
}
