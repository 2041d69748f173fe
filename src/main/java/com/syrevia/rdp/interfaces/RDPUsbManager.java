/*
 * Lists the USB devices, either all of them or those picked by USBData entries. It also looks up
 * one device and reports readiness and type.
 */
package com.syrevia.rdp.interfaces;

import com.syrevia.rdp.types.usb.USBData;

import java.util.List;

public interface RDPUsbManager {
	
	String getRDPUsbType();
	
	List<RDPUsbDevice> getRDPUsbDevices();
	
	List<RDPUsbDevice> getRDPUsbDevices(List<USBData> usbDataList);
	
	RDPUsbDevice getRDPUsbDevice(USBData usbData);
	
	boolean isReady();

}
