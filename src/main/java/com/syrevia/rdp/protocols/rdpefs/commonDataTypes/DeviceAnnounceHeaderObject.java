package com.syrevia.rdp.protocols.rdpefs.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.RDPChannelRDPDR;
import com.syrevia.rdp.interfaces.UserDataHandler;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.SecurityHeader;
import com.syrevia.rdp.queues.DeviceQueue;

/**
 * Detailed description of the device
 * 
 * @see RDPData
 * @see UserDataHandler
 */
public abstract class DeviceAnnounceHeaderObject extends RDPData implements UserDataHandler {

	/**
	 * General header information
	 */
	DeviceAnnounceHeader deviceAnnounceHeader = null;
	/**
	 * Method to communicate with the virtual RDP channel
	 */
	RDPChannelRDPDR rdpChannelRDPDR = null;
	/**
	 * A generated file id
	 */
	int fileId = 0;
	/**
	 * For sending packets based on device
	 */
	DeviceQueue deviceQueue = null;

	public DeviceAnnounceHeaderObject(RDPSession rdpSession) {
		super(rdpSession);
		// getDeviceQueue creates the queue lazily, so every device registers exactly one queue
		// with the session when it is constructed.
		rdpSession.getRDPQueues().add(getDeviceQueue());
	}

	/**
	 * Returns the type of device
	 * 
	 * @return
	 */
	public abstract int getDeviceType();

	/**
	 * Get device data
	 * 
	 * @param buff
	 */
	public abstract void getDeviceData(RDPDataBuffer buff);

	/**
	 * Getting data
	 * 
	 * @param buff
	 */
	@Override
	public void getData(RDPDataBuffer buff) {
		try {
			// The device data is built into its own buffer first so that its exact length is known
			// before the header is written.
			RDPDataBuffer bufferDevice = createDataBuffer();
			getDeviceData(bufferDevice);
			byte[] deviceData = bufferDevice.toByteArray();
			bufferDevice.close();
			DeviceAnnounceHeader head = getDeviceAnnounceHeader();
			// The header's type and length are overwritten on every call from the subclass and the
			// built data, so values set there by hand are lost.
			head.setDeviceType(getDeviceType());
			head.setDeviceDataLength(deviceData.length);
			// The header must come before the device data, since deviceDataLength describes the
			// bytes that follow.
			head.getData(buff);
			buff.write(deviceData);
		} catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] data, Counter pos) {}

	/**
	 * This is the default for requests a subclass does not handle; it only logs the function codes
	 * and sends no reply.
	 */
	public void userDataFromServer(byte[] buffer, Counter pos, DeviceIORequest deviceIORequest, RDPChannelRDPDR rdpChannelRDPDR) {
		outw(getClass().getSimpleName() + ". Device IO Request major function(" + deviceIORequest.getMajorFunction() + ") and minor function ("
				+ deviceIORequest.getMinorFunction() + ") are not found.");
	}

	@Override
	public SecurityHeader userDataToServer(RDPData rdpData, RDPData rdpDataServer) {
		// Returns null if creating the header fails, so callers must handle null.
		SecurityHeader out = null;
		try {
			out = getRDPChannelRDPDR().createSecurityHeader();
			userDataToServer(rdpData, out, rdpDataServer);
		} catch (Exception ex) {
			out(ex);
		}
		return out;
	}

	public void userDataToServer(RDPData rdpData, SecurityHeader securityHeader, RDPData rdpDataServer) {
		outw(getClass().getSimpleName() + ". " + rdpData.getClass().getSimpleName() + " not handled.");
	}

	/**
	 * Returns the identifier for the file, creating it uniquely
	 * 
	 * @return
	 */
	public int createUniqueId() {
		// Example: after MAX_VALUE the next id is 1, so 0 is never returned unless an exception
		// occurs; ids can repeat after wraparound.
		int out = 0;
		try {
			out = getFileId();
			if (out == Integer.MAX_VALUE)
				out = 0;
			out++;
			setFileId(out);
		} catch (Exception ex) {
			out(ex);
		}
		return out;
	}

	public void serverCloseRDPConnection() {}

	public void dataWasSent(RDPData packet, byte[] sendingData) {}

	/**
	 * General header information
	 * 
	 * @return the deviceAnnounceHeader
	 */
	public DeviceAnnounceHeader getDeviceAnnounceHeader() {
		// Created lazily and then reused, so header values persist between getData calls.
		if (deviceAnnounceHeader == null) {
			deviceAnnounceHeader = new DeviceAnnounceHeader(getRDPSession());
		}
		return deviceAnnounceHeader;
	}

	/**
	 * General header information
	 * 
	 * @param deviceAnnounceHeader
	 *            the deviceAnnounceHeader to set
	 */
	public void setDeviceAnnounceHeader(DeviceAnnounceHeader deviceAnnounceHeader) {
		this.deviceAnnounceHeader = deviceAnnounceHeader;
	}

	/**
	 * Method to communicate with the virtual RDP channel
	 * 
	 * @return the rdpChannelRDPDR
	 */
	public RDPChannelRDPDR getRDPChannelRDPDR() {
		// Cached on first use; later changes to the session's channel are not seen.
		if (rdpChannelRDPDR == null) {
			rdpChannelRDPDR = getRDPSession().getRDPChannelRDPDR();
		}
		return rdpChannelRDPDR;
	}

	/**
	 * A generated file id
	 * 
	 * @return the fileId
	 */
	public int getFileId() {
		return fileId;
	}

	/**
	 * Keep @ fileId the value obtained from {@link #createUniqueId()}
	 * 
	 * @param fileId
	 *            the fileId to set
	 */
	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	/**
	 * The queue of packets to be sent
	 * 
	 * @return
	 */
	public DeviceQueue getDeviceQueue() {
		if (deviceQueue == null) {
			deviceQueue = new DeviceQueue(getRDPSession(), this);
		}
		return deviceQueue;
	}

}
