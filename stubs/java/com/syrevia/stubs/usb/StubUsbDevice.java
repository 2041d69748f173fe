/*
 * Stand-in for a USB device, for tests on machines without a USB bus (no /dev/bus/usb). It is a
 * small in-memory device (0525:A4A0, vendor class, two configurations, strings in en-US) behind the
 * project's RDPUsbDevice interface. It keeps its own state and answers control transfers as
 * USB 2.0 chapter 9 describes: GET_STATUS, GET_DESCRIPTOR (device, configuration, string),
 * GET_CONFIGURATION, GET_INTERFACE, SET_CONFIGURATION and SET_INTERFACE, and the vendor requests
 * 0x5B (write) and 0x5C (read back) of a control-loopback test device. Any other request stalls
 * (libusb's LIBUSB_ERROR_PIPE), as on a real device. The descriptor objects are parsed from the
 * raw descriptors of the active configuration.
 */
package com.syrevia.stubs.usb;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.interfaces.RDPUsbDevice;
import com.syrevia.rdp.types.remote.usb.structure.RemoteConfigDescriptor;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDeviceDescriptor;
import com.syrevia.rdp.types.remote.usb.structure.RemoteEndpointDescriptor;
import com.syrevia.rdp.types.remote.usb.structure.RemoteInterface;
import com.syrevia.rdp.types.remote.usb.structure.RemoteInterfaceDescriptor;
import com.syrevia.rdp.types.usb.USBObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class StubUsbDevice extends USBObject implements RDPUsbDevice {

	/** libusb's LIBUSB_ERROR_PIPE: the device stalled the request. */
	public static final int STALL = -9;

	final byte[] device = {18, 1, 0x00, 0x02, (byte)0xFF, 0, 0, 64, 0x25, 0x05, (byte)0xA0, (byte)0xA4, 0x00, 0x01, 1, 2, 3, 2};
	// configuration 1: bulk source/sink; configuration 2: interface 0 with alternate setting 1
	final byte[][] configurations = {
		{9, 2, 32, 0, 1, 1, 0, (byte)0xC0, 1,
			9, 4, 0, 0, 2, (byte)0xFF, 0, 0, 0,
			7, 5, (byte)0x81, 2, 0, 2, 0,
			7, 5, 0x01, 2, 0, 2, 0},
		{9, 2, 41, 0, 1, 2, 0, (byte)0xC0, 1,
			9, 4, 0, 0, 0, (byte)0xFF, 0, 0, 0,
			9, 4, 0, 1, 2, (byte)0xFF, 0, 0, 0,
			7, 5, (byte)0x82, 3, 64, 0, 4,
			7, 5, 0x02, 2, 0, 2, 0}};
	final String[] strings = {"", "Syrevia", "USB stand-in", "0001"};
	// configured on enumeration, as a host does
	int configuration = 1;
	int alternateSetting = 0;
	byte[] loopback = new byte[0];

	public StubUsbDevice(Resources resources) {
		super(resources);
	}

	public synchronized int controlTransfer(byte bmRequestType, byte request, short value, short index, List<byte[]> data, int length) {
		// The recipient bits of bmRequestType are masked off, so standard requests get the same
		// answers for device, interface and endpoint; on a real device, GET_STATUS to an endpoint
		// reports its halt bit, not the self-powered bit.
		int type = bmRequestType & 0x60, wValue = shortToInt(value), wIndex = shortToInt(index), result = STALL;
		boolean in = (bmRequestType & 0x80) != 0;
		byte[] reply = null;
		if (type == 0 && in) {
			if (request == 0) reply = new byte[] {1, 0}; // GET_STATUS: self-powered
			else if (request == 6) reply = descriptor(wValue >> 8, wValue & 0xFF, wIndex);
			else if (request == 8) reply = new byte[] {(byte)configuration};
			else if (request == 10 && configuration != 0 && wIndex == 0) reply = new byte[] {(byte)alternateSetting};
		} else if (type == 0 && request == 9 && (wValue == 0 || wValue <= configurations.length)) {
			configuration = wValue; // SET_CONFIGURATION, 0 = back to the Address state
			alternateSetting = 0;
			result = 0;
		} else if (type == 0 && request == 11 && configuration != 0 && hasInterface(wIndex, wValue)) {
			alternateSetting = wValue; // SET_INTERFACE
			result = 0;
		} else if (type == 0x40 && request == 0x5B && !in) {
			loopback = data.isEmpty() ? new byte[0] : Arrays.copyOf(data.get(0), Math.min(length, data.get(0).length));
			result = loopback.length;
		} else if (type == 0x40 && request == 0x5C && in) {
			reply = loopback;
		}
		if (reply != null) {
			// the host reads at most wLength bytes
			reply = Arrays.copyOf(reply, Math.min(reply.length, length));
			data.clear();
			data.add(reply);
			result = reply.length;
		}
		return result;
	}

	/** The descriptor GET_DESCRIPTOR returns, or null (stall). */
	public byte[] descriptor(int type, int index, int langId) {
		if (type == 1 && index == 0) return device;
		if (type == 2 && index < configurations.length) return configurations[index];
		if (type == 3 && index == 0) return new byte[] {4, 3, 0x09, 0x04};
		if (type == 3 && index < strings.length && langId == 0x0409) {
			byte[] text = strings[index].getBytes(StandardCharsets.UTF_16LE);
			byte[] d = new byte[text.length + 2];
			d[0] = (byte)d.length;
			d[1] = 3;
			System.arraycopy(text, 0, d, 2, text.length);
			return d;
		}
		return null;
	}

	byte[] activeConfiguration() {
		return configurations[Math.max(configuration, 1) - 1];
	}

	boolean hasInterface(int number, int alternate) {
		byte[] c = activeConfiguration();
		for (int p = 0; p < c.length; p += c[p]) {
			if (c[p + 1] == 4 && c[p + 2] == number && c[p + 3] == alternate) return true;
		}
		return false;
	}

	public boolean testOpen() {
		return true;
	}

	public boolean isReady() {
		return true;
	}

	public String getProductString() {
		return strings[device[15]];
	}

	/**
	 * This is a fixed address, unlike a real device, whose address the host assigns at
	 * enumeration.
	 */
	public int getDeviceAddress() {
		return 3;
	}

	public int getBusNumber() {
		return 1;
	}

	public int getPortNumber() {
		return 1;
	}

	public int getStringDescriptor(short langId, List<byte[]> bytesList) {
		return controlTransfer((byte)0x80, (byte)6, (short)(0x300 | device[15]), langId, bytesList, 255);
	}

	public int selectConfiguration(boolean isInitCompleted, byte bConfigurationValue) {
		return controlTransfer((byte)0, (byte)9, (short)(bConfigurationValue & 0xFF), (short)0, new LinkedList<byte[]>(), 0);
	}

	public int setInterfaceAltSetting(byte[] bytes) {
		int result = 0;
		for (int i = 0; i + 1 < bytes.length; i += 2) {
			result = controlTransfer((byte)1, (byte)11, bytes[i + 1], bytes[i], new LinkedList<byte[]>(), 0);
		}
		return result;
	}

	/**
	 * Nothing is cached: the descriptor objects are built from the device's state on every call.
	 */
	public void rewriteDescriptors() {
	}

	public RemoteConfigDescriptor getRemoteConfigDescriptor() {
		byte[] c = activeConfiguration();
		RemoteConfigDescriptor config = new RemoteConfigDescriptor(getResources());
		config.setLength(c[0]);
		config.setDescriptorType(c[1]);
		config.setTotalLength((short)((c[2] & 0xFF) | (c[3] & 0xFF) << 8));
		config.setNumInterfaces(c[4]);
		config.setConfigurationValue(c[5]);
		config.setIConfiguration(c[6]);
		config.setBmAttributes(c[7]);
		config.setMaxPower(c[8]);
		RemoteInterface iface = null;
		RemoteInterfaceDescriptor alternate = null;
		for (int p = c[0]; p < c.length; p += c[p]) {
			if (c[p + 1] == 4) {
				alternate = new RemoteInterfaceDescriptor(getResources());
				alternate.setLength(c[p]);
				alternate.setDescriptorType(c[p + 1]);
				alternate.setInterfaceNumber(c[p + 2]);
				alternate.setAlternateSetting(c[p + 3]);
				alternate.setNumEndpoints(c[p + 4]);
				alternate.setInterfaceClass(c[p + 5]);
				alternate.setInterfaceSubClass(c[p + 6]);
				alternate.setInterfaceProtocol(c[p + 7]);
				alternate.setIInterface(c[p + 8]);
				if (c[p + 3] == 0) {
					iface = new RemoteInterface(getResources());
					config.addRemoteInterface(iface);
				}
				iface.addRemoteInterfaceDescriptor(alternate);
			} else if (c[p + 1] == 5) {
				RemoteEndpointDescriptor endpoint = new RemoteEndpointDescriptor(getResources());
				endpoint.setLength(c[p]);
				endpoint.setDescriptorType(c[p + 1]);
				endpoint.setEndpointAddress(c[p + 2]);
				endpoint.setBmAttributes(c[p + 3]);
				endpoint.setMaxPacketSize((short)((c[p + 4] & 0xFF) | (c[p + 5] & 0xFF) << 8));
				endpoint.setInterval(c[p + 6]);
				alternate.addRemoteEndpointDescriptor(endpoint);
			}
		}
		return config;
	}

	public RemoteDeviceDescriptor getRemoteDeviceDescriptor() {
		byte[] d = device;
		RemoteDeviceDescriptor descriptor = new RemoteDeviceDescriptor(getResources());
		descriptor.setLength(d[0]);
		descriptor.setDescriptorType(d[1]);
		descriptor.setBcdUSB((short)((d[2] & 0xFF) | (d[3] & 0xFF) << 8));
		descriptor.setDeviceClass(d[4]);
		descriptor.setDeviceSubClass(d[5]);
		descriptor.setDeviceProtocol(d[6]);
		descriptor.setMaxPacketSize0(d[7]);
		descriptor.setIdVendor((short)((d[8] & 0xFF) | (d[9] & 0xFF) << 8));
		descriptor.setIdProduct((short)((d[10] & 0xFF) | (d[11] & 0xFF) << 8));
		descriptor.setBcdDevice((short)((d[12] & 0xFF) | (d[13] & 0xFF) << 8));
		descriptor.setIManufacturer(d[14]);
		descriptor.setIProduct(d[15]);
		descriptor.setISerialNumber(d[16]);
		descriptor.setNumConfigurations(d[17]);
		return descriptor;
	}

	/**
	 * The device has no Microsoft OS string descriptor (string 0xEE), so the request stalls and,
	 * as a host stack does, the caller gets zeros and USBD_STATUS_STALL_PID.
	 */
	public int osFeatureDescriptorRequest(byte recipient, byte interfaceNumber, byte msPageIndex, int msFeatureDescriptorIndex, List<byte[]> bytesList, int length) {
		// interfaceNumber, msPageIndex and msFeatureDescriptorIndex are ignored, and wLength is
		// always 18, whatever length is given.
		int result = controlTransfer((byte)(0x80 | recipient), (byte)6, (short)0x3EE, (short)0, bytesList, 18);
		bytesList.add(new byte[length]);
		return result < 0 ? 0xC0000004 : 0;
	}
}
