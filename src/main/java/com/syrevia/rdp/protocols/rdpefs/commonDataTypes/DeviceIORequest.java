package com.syrevia.rdp.protocols.rdpefs.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

/**
 * (MS-RDPEFS 2.2.1.4) Device I/O Request (DR_DEVICE_IOREQUEST)
 * 
 * @see SharedHeaderObject
 */
public class DeviceIORequest extends SharedHeaderObject {

	int deviceId = 0; // 32 bits
	int fileId = 0; // 32 bits
	int completionId = 0; // 32 bits
	int majorFunction = 0; // 32 bits
	int minorFunction = 0; // 32 bits

	public DeviceIORequest(RDPSession rdpSession) {
		super(rdpSession);
	}

	/* (non-Javadoc)
	 * Component identifier of the core messages.
	 */
	@Override
	public int getInitComponent() {
		// The same component and packet id values are shared with other core messages; these
		// identify the request.
		return 0x4472;
	}

	/* (non-Javadoc)
	 * Packet identifier of the device I/O request.
	 */
	@Override
	public int getInitPacketId() {
		return 0x4952;
	}

	@Override
	public void setData(byte[] data, Counter pos) {
		// Five 32-bit little-endian fields are read in wire order; the shared header is not read
		// here.
		try {
			setDeviceId(getBytes32(data, pos, true));
			setFileId(getBytes32(data, pos, true));
			setCompletionId(getBytes32(data, pos, true));
			setMajorFunction(getBytes32(data, pos, true));
			setMinorFunction(getBytes32(data, pos, true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	public String toString() {
		// The map lookups give "null" for unknown function codes; they do not throw.
		return "DeviceId=" + getDeviceId() + ", FileId=" + getFileId() + ", CompletionId=" + getCompletionId() + ", MajorFunction=" + getMajorFunction()
				+ "(" + majorFunctionNameMap.get(getMajorFunction()) + ")" + ", MinorFunction=" + getMinorFunction() + "("
				+ minorFunctionNameMap.get(getMinorFunction()) + ")";
	}

	/**
	 * @return the deviceId
	 */
	public int getDeviceId() {
		return deviceId;
	}

	/**
	 * @param deviceId
	 *            the deviceId to set
	 */
	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @return the fileId
	 */
	public int getFileId() {
		return fileId;
	}

	/**
	 * @param fileId
	 *            the fileId to set
	 */
	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	/**
	 * @return the completionId
	 */
	public int getCompletionId() {
		return completionId;
	}

	/**
	 * @param completionId
	 *            the completionId to set
	 */
	public void setCompletionId(int completionId) {
		this.completionId = completionId;
	}

	/**
	 * @return the majorFunction
	 */
	public int getMajorFunction() {
		return majorFunction;
	}

	/**
	 * @param majorFunction
	 *            the majorFunction to set
	 */
	public void setMajorFunction(int majorFunction) {
		this.majorFunction = majorFunction;
	}

	/**
	 * @return the minorFunction
	 */
	public int getMinorFunction() {
		return minorFunction;
	}

	/**
	 * @param minorFunction
	 *            the minorFunction to set
	 */
	public void setMinorFunction(int minorFunction) {
		this.minorFunction = minorFunction;
	}

}
