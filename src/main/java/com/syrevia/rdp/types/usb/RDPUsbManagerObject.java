/*
 * Base for USB managers that filters the full list from getRDPUsbDevices(). A device is kept only
 * when its descriptor's vendor and product ids match an entry in a given USBData list. The
 * single-device lookup reuses the same filter with a one-item list.
 */
package com.syrevia.rdp.types.usb;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.interfaces.RDPUsbDevice;
import com.syrevia.rdp.interfaces.RDPUsbManager;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDeviceDescriptor;
import com.syrevia.utils.UtilsFunc;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public abstract class RDPUsbManagerObject extends USBObject implements RDPUsbManager {

	public RDPUsbManagerObject(Resources resources){
		super(resources);
	}
	
	/**
	 * Выборка только тех USB-устройств, которые есть в переданном списке
	 **/
	public List<RDPUsbDevice> getRDPUsbDevices(List<USBData> userUsbList) {
		// The list from getRDPUsbDevices() is trimmed in place and returned. On an exception it
		// comes back with whatever removals were already made.
		List<RDPUsbDevice> result = getRDPUsbDevices();
		try {
			
			/** Убираем те устройства, которых нет в переданном списке **/
			boolean find = false;
			int idVendor = 0, idProduct = 0; 
			RemoteDeviceDescriptor remoteDeviceDescriptor = null;
			// Devices to drop are gathered first and removed after the loop, so the list is not
			// changed while it is being iterated. An empty userUsbList drops every device.
			LinkedList<RDPUsbDevice> removeList = new LinkedList<RDPUsbDevice>();
			for(RDPUsbDevice rdpUsbDevice : result){
				find = false;
				remoteDeviceDescriptor = rdpUsbDevice.getRemoteDeviceDescriptor();
				// A device without a descriptor cannot be matched and is always dropped.
				if(remoteDeviceDescriptor == null){
					removeList.add(rdpUsbDevice);
					continue;
				}
				idVendor = UtilsFunc.shortToInt(remoteDeviceDescriptor.getIdVendor());
				idProduct = UtilsFunc.shortToInt(remoteDeviceDescriptor.getIdProduct());
				
				for(USBData userUsbData : userUsbList){
					if(userUsbData.getIdVendor() == idVendor && userUsbData.getIdProduct() == idProduct){
						find = true;
						break;
					}					
				}
				if(!find){
					removeList.add(rdpUsbDevice);
				}				
			}
			
			for(RDPUsbDevice rdpUsbDevice : removeList){
				result.remove(rdpUsbDevice);
			}
			
		} catch (Exception e) {
			out(e);
		}
		return result;
	}

	public RDPUsbDevice getRDPUsbDevice(USBData usbData) {
		RDPUsbDevice result = null;
		try {
			// Returns the first device whose ids match usbData, or null when none does.
			List<RDPUsbDevice> rdpUsbDevices = getRDPUsbDevices(Arrays.asList(usbData));
			if(rdpUsbDevices.size()>0){
				result = rdpUsbDevices.get(0);
			}			
		} catch (Exception e) {
			out(e);
		}
		return result;
	}

}
