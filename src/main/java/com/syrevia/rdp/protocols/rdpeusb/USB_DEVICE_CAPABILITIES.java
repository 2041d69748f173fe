package com.syrevia.rdp.protocols.rdpeusb;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Capability block made of seven little-endian 32-bit fields, cbSize first.
 */
public class USB_DEVICE_CAPABILITIES extends RDPData {
	
	int cbSize = 0;
	int usbBusInterfaceVersion = 0;
	int uSBDI_Version = 0;
	/**
	 * Defaults to 0x100 for Supported_USB_Version; every other field defaults to zero.
	 */
	int supported_USB_Version = 0x100;
	int hcdCapabilities = 0;
	int deviceIsHighSpeed = 0;
	int noAckIsochWriteJitterBufferSizeInMs = 0;
	
	
	public USB_DEVICE_CAPABILITIES(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * cbSize is computed from what is actually written rather than the stored value: six fields
	 * give 24 bytes, plus 4 for cbSize itself, which yields 28 (0x1C). Adding a field changes it
	 * automatically.
	 */
	@Override
	public void getData(RDPDataBuffer buffer) {
		try{
		RDPDataBuffer b=createDataBuffer();
		setCapabilitiesData(b);

		byte[] backingData=b.toByteArray();
		b.close();
		// The stored cbSize is updated so that toString matches what was sent.
		this.setCbSize(backingData.length+4);
		buffer.write(getBytes32(backingData.length+4, true));
		buffer.write(backingData);
		}
		catch(Exception e)
		{out(e);}
		
	}

	/**
	 * Writes everything except cbSize, in the same order that setData reads it; both sides must
	 * change together.
	 */
	public void setCapabilitiesData(RDPDataBuffer buffer)
	{
		try {

			buffer.write(getBytes32(this.getUsbBusInterfaceVersion(), true));
			buffer.write(getBytes32(this.getUSBDI_Version(), true));
			buffer.write(getBytes32(this.getSupported_USB_Version(), true));
			buffer.write(getBytes32(this.getHcdCapabilities(), true));
			buffer.write(getBytes32(this.getDeviceIsHighSpeed(), true));
			buffer.write(getBytes32(this.getNoAckIsochWriteJitterBufferSizeInMs(), true));
		}
		catch(Exception e)
		{
			out(e);
		}
	}
	/**
	 * The incoming cbSize is stored as received and is not checked against the seven fields read.
	 * A failure part way through is only logged, so the remaining fields keep their earlier
	 * values.
	 */
	@Override
	public void setData(byte[] data, Counter c)
	{
		try {

			setCbSize(getBytes32(data, c, true));
			setUsbBusInterfaceVersion(getBytes32(data, c, true));
			setUSBDI_Version(getBytes32(data, c, true));
			setSupported_USB_Version(getBytes32(data, c, true));
			setHcdCapabilities(getBytes32(data, c, true));
			setDeviceIsHighSpeed(getBytes32(data, c, true));
			setNoAckIsochWriteJitterBufferSizeInMs(getBytes32(data, c, true));
		}
		catch(Exception e)
		{
			out(e);
		}
	}

	 @Override
	    public String toString() {

	        StringBuffer b= new StringBuffer();
	        b.append("cbSize= ").append(this.getCbSize()).append(" \r\n");
	        b.append("UsbBusInterfaceVersion = ").append(this.getUsbBusInterfaceVersion()).append(" \r\n");
	        b.append("USBDI_Version = ").append(this.getUSBDI_Version()).append(" \r\n");
	        b.append("Supported_USB_Version = ").append(this.getSupported_USB_Version()).append(" \r\n");
	        b.append("HcdCapabilities = ").append(this.getHcdCapabilities()).append(" \r\n");
	        b.append("DeviceIsHighSpeed = ").append(this.getDeviceIsHighSpeed()).append(" \r\n");
	        b.append("NoAckIsochWriteJitterBufferSizeInMs = ").append(this.getNoAckIsochWriteJitterBufferSizeInMs()).append(" \r\n");

	        return b.toString();
	    }


	public int getUsbBusInterfaceVersion() {
		return usbBusInterfaceVersion;
	}
	public void setUsbBusInterfaceVersion(int usbBusInterfaceVersion) {
		this.usbBusInterfaceVersion = usbBusInterfaceVersion;
	}
	public int getUSBDI_Version() {
		return uSBDI_Version;
	}
	public void setUSBDI_Version(int uSBDI_Version) {
		this.uSBDI_Version = uSBDI_Version;
	}
	public int getSupported_USB_Version() {
		return supported_USB_Version;
	}
	public void setSupported_USB_Version(int supported_USB_Version) {
		this.supported_USB_Version = supported_USB_Version;
	}
	public int getHcdCapabilities() {
		return hcdCapabilities;
	}
	public void setHcdCapabilities(int hcdCapabilities) {
		this.hcdCapabilities = hcdCapabilities;
	}
	public int getDeviceIsHighSpeed() {
		return deviceIsHighSpeed;
	}
	public void setDeviceIsHighSpeed(int deviceIsHighSpeed) {
		this.deviceIsHighSpeed = deviceIsHighSpeed;
	}
	public int getNoAckIsochWriteJitterBufferSizeInMs() {
		return noAckIsochWriteJitterBufferSizeInMs;
	}
	public void setNoAckIsochWriteJitterBufferSizeInMs(int noAckIsochWriteJitterBufferSizeInMs) {
		this.noAckIsochWriteJitterBufferSizeInMs = noAckIsochWriteJitterBufferSizeInMs;
	}
	public int getCbSize() {
		return cbSize;
	}
	public void setCbSize(int cbSize) {
		this.cbSize = cbSize;
	}
	
	}



/*
The USB_DEVICE_CAPABILITIES structure contains the capability data of the USB device.
All fields are unsigned 32-bit little-endian integers.

cbSize: The size, in bytes, of the USB_DEVICE_CAPABILITIES structure (0x0000001C).

UsbBusInterfaceVersion: The version of the USB bus driver interface.

USBDI_Version: The version of USBDI implemented by the client.

Supported_USB_Version: The version of the USB specification that is supported by the client.

HcdCapabilities: A bitmask of the host controller-specific capabilities supported by the client.

DeviceIsHighSpeed: TRUE (0x00000001) if the device operates at high speed, FALSE (0x00000000) otherwise.

NoAckIsochWriteJitterBufferSizeInMs: The size, in milliseconds, of the target jitter buffer.
*/
