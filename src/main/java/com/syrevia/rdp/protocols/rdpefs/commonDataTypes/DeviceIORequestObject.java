package com.syrevia.rdp.protocols.rdpefs.commonDataTypes;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Base class for messages dealing with I / O.
 * 
 * @see RDPData
 */
public abstract class DeviceIORequestObject extends RDPData {

	/**
	 * MS-RDPEFS 2.2.1.4 Device I/O Request (DR_DEVICE_IOREQUEST)
	 */
	DeviceIORequest deviceIORequest = null;

	public DeviceIORequestObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * Writes nothing, so subclasses that need to send must override this.
	 */
	@Override
	public void getData(RDPDataBuffer buff) {

	}

	/**
	 * MS-RDPEFS 2.2.1.4 Device I/O Request (DR_DEVICE_IOREQUEST)
	 * 
	 * @return the deviceIORequest
	 */
	public DeviceIORequest getDeviceIORequest() {
		// This is null until it is set; nothing here creates it.
		return deviceIORequest;
	}

	/**
	 * MS-RDPEFS 2.2.1.4 Device I/O Request (DR_DEVICE_IOREQUEST)
	 * 
	 * @param deviceIORequest
	 *            the deviceIORequest to set
	 */
	public void setDeviceIORequest(DeviceIORequest deviceIORequest) {
		this.deviceIORequest = deviceIORequest;
	}

}
