package com.syrevia.rdp.protocols.rdpefs.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * (MS-RDPEFS 2.2.1.5) Device I/O Response (DR_CORE_DEVICE_IOCOMPLETION)
 * 
 * @see SharedHeaderObject
 */
public class DeviceIOResponse extends SharedHeaderObject {

	/**
	 * The DeviceIORequest_DeviceId field of the paired
	 * DR_DEVICE_IOREQUEST_PACKET header.
	 */
	int deviceId = 0; // (4 bytes): A 32-bit unsigned integer, little-endian
	/**
	 * The DeviceIORequest_CompletionId field of the paired
	 * DR_DEVICE_IOREQUEST_PACKET header.
	 */
	int completionId = 0; // (4 bytes): A 32-bit unsigned integer, little-endian
	/**
	 * The result of the I/O request being reported.
	 */
	int ioStatus = 0; // (4 bytes): A 32-bit unsigned integer, little-endian

	public DeviceIOResponse(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * Component identifier of the core messages.
	 */
	@Override
	public int getInitComponent() {
		return 0x4472;
	}

	/**
	 * Packet identifier of the device I/O completion.
	 */
	@Override
	public int getInitPacketId() {
		return 0x4943;
	}

	@Override
	public void getData(RDPDataBuffer buff) {
		// The shared header goes first, then the three 32-bit fields, 12 bytes in all.
		super.getData(buff);
		try {
			buff.write(getBytes32(getDeviceId(), true));
			buff.write(getBytes32(getCompletionId(), true));
			// The status is written as a raw 32-bit value; callers set it to match the completion
			// id of the request being answered.
			buff.write(getBytes32(getIoStatus(), true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	/**
	 * This is only sent, never parsed, so parsing leaves all fields unchanged.
	 */
	@Override
	public void setData(byte[] data, Counter pos) {}

	public String toString() {
		return "Header: DeviceId=" + getDeviceId() + ", CompletionId=" + getCompletionId() + ", IoStatus=" + toHex(getIoStatus());
	}

	/**
	 * The DeviceIORequest_DeviceId field of the paired
	 * DR_DEVICE_IOREQUEST_PACKET header.
	 * 
	 * @return the deviceId
	 */
	public int getDeviceId() {
		return deviceId;
	}

	/**
	 * The DeviceIORequest_DeviceId field of the paired
	 * DR_DEVICE_IOREQUEST_PACKET header.
	 * 
	 * @param deviceId
	 *            the deviceId to set
	 */
	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * The DeviceIORequest_CompletionId field of the paired
	 * DR_DEVICE_IOREQUEST_PACKET header.
	 * 
	 * @return the completionId
	 */
	public int getCompletionId() {
		return completionId;
	}

	/**
	 * The DeviceIORequest_CompletionId field of the paired
	 * DR_DEVICE_IOREQUEST_PACKET header.
	 * 
	 * @param completionId
	 *            the completionId to set
	 */
	public void setCompletionId(int completionId) {
		this.completionId = completionId;
	}


	/**
	 * The result of the I/O request being reported.
	 * 
	 * @return the ioStatus
	 */
	public int getIoStatus() {
		return ioStatus;
	}

	/**
	 * The result of the I/O request being reported.
	 * 
	 * @param ioStatus
	 *            the ioStatus to set
	 */
	public void setIoStatus(int ioStatus) {
		this.ioStatus = ioStatus;
	}
}
