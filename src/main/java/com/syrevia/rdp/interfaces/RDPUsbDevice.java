/*
 * One USB device: open test and readiness, address, bus and port, descriptors, configuration and
 * alternate setting, plus control and OS feature descriptor transfers.
 */
package com.syrevia.rdp.interfaces;

import com.syrevia.rdp.types.remote.usb.structure.RemoteConfigDescriptor;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDeviceDescriptor;

import java.util.List;

public interface RDPUsbDevice {

	boolean testOpen();
	
	boolean isReady();
	
	String getProductString();
	
	int getDeviceAddress();
	
	int getBusNumber();
	
	int getPortNumber();
	
	/**
	 * Like the transfer methods below, it hands data back through bytesList alongside an int
	 * return.
	 */
	int getStringDescriptor(short langId, List<byte[]> bytesList);
	
	int controlTransfer(byte bmRequestType, byte request, short value, short index, List<byte[]> bytesList, int length);
	
	int selectConfiguration(boolean isInitCompleted, byte bConfigurationValue);
	
	int setInterfaceAltSetting(byte[] bytes);
	
	void rewriteDescriptors();
	
	RemoteConfigDescriptor getRemoteConfigDescriptor();
	
	RemoteDeviceDescriptor getRemoteDeviceDescriptor();
	
	int osFeatureDescriptorRequest(byte recipient, byte interfaceNumber, byte msPageIndex, int msFeatureDescriptorIndex, List<byte[]> bytesList, int length);

}
