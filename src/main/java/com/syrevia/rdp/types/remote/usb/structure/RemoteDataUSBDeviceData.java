/*
 * Base for USB messages that start with a device id block. getStructureData writes the
 * RemoteDataUSBDevice ids and then calls the subclass's getUSBData, and setStructureData reads the
 * ids and then calls setUSBData with the same buffer and counter. Subclasses therefore only handle
 * the bytes after the ids and must read them in the order they write them.
 */
package com.syrevia.rdp.types.remote.usb.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.usb.RemoteDataUSBObject;

public abstract class RemoteDataUSBDeviceData extends RemoteDataUSBObject {

	RemoteDataUSBDevice usbDevice = null;
	
	public RemoteDataUSBDeviceData(Resources resources) {
		super(resources);
	}
	
	public abstract void getUSBData(RDPDataBuffer buffer);
	public abstract void setUSBData(byte[] buff, Counter counter);
	
	@Override
	public void getStructureData(RDPDataBuffer buffer) {
		try {
			getUsbDevice().getData(buffer);
			getUSBData(buffer);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setStructureData(byte[] buff, Counter counter) {
		try {
			getUsbDevice().setData(buff, counter);
			setUSBData(buff, counter);
		} catch (Exception e) {
			out(e);
		}
	}

	public RemoteDataUSBDevice getUsbDevice() {
		// Created lazily, so the ids written are zero when no device was set.
		if(usbDevice==null) usbDevice = new RemoteDataUSBDevice(getResources());
		return usbDevice;
	}

	public void setUsbDevice(RemoteDataUSBDevice usbDevice) {
		this.usbDevice = usbDevice;
	}
	
}
