package com.syrevia.rdp.protocols.msdn.windowsHardware.develop.drivers.deviceAndDriverTechnologies.busAndPortDrivers.universalSerialBus.usbConstantsAndEnumerations;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Class which implementing next structures:
 * USBD_STATUS 
 */
public class USBD_STATUS  extends RDPData {

	int usbdStatus = 0;
	
	public USBD_STATUS(RDPSession rdpSession) {
		super(rdpSession);
	}

	// *************************************************
	//Implementation of interface RDPData  
	
	@Override
	public void getData(RDPDataBuffer dataBuffer) {
		try {
			// The status is written as a 32-bit little-endian value.
			dataBuffer.write(getBytes32(getUSBdStatus(),true));
		} catch (Exception e) {
			out(e);
		} 

	}

	@Override
	public void setData(byte[] bytes, Counter cnt) {
		
		try {
			
			setUSBdStatus(getBytes32(bytes, cnt, true));
			
		} catch (Exception e) {
			out(e);
		} 

	}

	// *************************************************
	//Utility methods
	
	/**
	 * Whether the two top bits of the status mark a success status code.
	 */
	public boolean isStatusSuccess(){
		// The arithmetic shift keeps the sign, so a negative status never gives 0 or 1 here; only
		// the error check uses an unsigned shift to see the values 2 and 3.
		if ((getUSBdStatus() >> 30) == 0) return true;
		return false;
	}

	/**
	 * Whether the two top bits of the status mark a pending status code.
	 */
	public boolean isStatusPending(){
		if ((getUSBdStatus() >> 30) == 1) return true;
		return false;
	}
	
	/**
	 * Whether the two top bits of the status mark an error status code.
	 */
	public boolean isStatusError(){
		// For example 0xC0000000 shifted unsigned by 30 gives 3, an error.
		if ((getUSBdStatus() >>> 30) == 2 || (getUSBdStatus() >>> 30) == 3) return true;
		return false;
	}
	
	/**
	 * Returns the description of the status from usbdStatusDescMap, or an empty string.
	 */
	public String getStringError() {
		// A status with no entry in the map yields an empty string rather than null.
		String usbdStatusDesc = usbdStatusDescMap.get(getUSBdStatus());
		if (usbdStatusDesc == null) usbdStatusDesc = "";
		return usbdStatusDesc.trim();
	}
	
	// *************************************************
	//Getter and Setter methods
	
	public int getUSBdStatus() {
		return usbdStatus;
	}

	public void setUSBdStatus(int usbdStatus) {
		this.usbdStatus = usbdStatus;
	}
}
