package com.syrevia.rdp.types.usb.usb4java;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.interfaces.RDPUsbDevice;
import com.syrevia.rdp.types.remote.usb.structure.RemoteConfigDescriptor;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDeviceDescriptor;
import com.syrevia.rdp.types.remote.usb.structure.RemoteEndpointDescriptor;
import com.syrevia.rdp.types.remote.usb.structure.RemoteInterface;
import com.syrevia.rdp.types.remote.usb.structure.RemoteInterfaceDescriptor;
import com.syrevia.rdp.types.usb.USBObject;

import java.nio.ByteBuffer;
import java.util.List;

import org.usb4java.ConfigDescriptor;
import org.usb4java.Device;
import org.usb4java.DeviceDescriptor;
import org.usb4java.DeviceHandle;
import org.usb4java.EndpointDescriptor;
import org.usb4java.Interface;
import org.usb4java.InterfaceDescriptor;
import org.usb4java.LibUsb;

/**
 * Wraps one libusb device for RDP redirection. It is ready only when both the device and the
 * active config descriptor were read, and every USB operation opens and closes its own handle.
 */
public class RDPUsbDeviceUsb4Java extends USBObject implements RDPUsbDevice{

	Device device = null;
	DeviceDescriptor deviceDescriptor = null;
	ConfigDescriptor configDescriptor = null;
	RemoteConfigDescriptor remoteConfigDescriptor = null;
	RemoteDeviceDescriptor remoteDeviceDescriptor = null;
	String productString = "";
	int deviceAddress = 0;
	int busNumber = 0;
	int portNumber = 0;

	public RDPUsbDeviceUsb4Java(Resources r, Device d){
		super(r);
		setDevice(d);
		initDevice();
	}

	/**
	 * The descriptors are read first because every lazy getter below checks isReady(). Exceptions
	 * are logged, not thrown, so a device that cannot be read still builds but stays not ready.
	 */
	public void initDevice(){
		try{

			setDeviceDescriptor();

			setConfigDescriptor();

			getProductString();
			getDeviceAddress();
			getBusNumber();
			getPortNumber();

		}catch(Exception e){
			out(e);
		}
	}

	@Override
	public int hashCode(){
		try{
			// The three numbers are added before the descriptor hash joins in, so bus 1 / address
			// 2 and bus 2 / address 1 give the same sum. The result is only a duplicate filter,
			// not a unique key.
			return Long.toString(getBusNumber()+getDeviceAddress()+getPortNumber()+getDeviceDescriptor().hashCode()).hashCode();
		} catch(Exception e){
			out (e);
			return super.hashCode();
		}			
	}

	/**
	 * Each scan builds new objects, so the same device is known by its bus, address, port and
	 * device descriptor.
	 */
	@Override
	public boolean equals(Object o){
		if(!(o instanceof RDPUsbDeviceUsb4Java)) return false;
		RDPUsbDeviceUsb4Java d = (RDPUsbDeviceUsb4Java)o;
		return getBusNumber() == d.getBusNumber() && getDeviceAddress() == d.getDeviceAddress()
			&& getPortNumber() == d.getPortNumber() && java.util.Objects.equals(getDeviceDescriptor(), d.getDeviceDescriptor());
	}
	
	public int setDeviceDescriptor(){
		int returnCode = -1;
		try{
			// Read the device descriptor
			DeviceDescriptor descriptor = new DeviceDescriptor();
			returnCode = LibUsb.getDeviceDescriptor(getDevice(), descriptor);
			if (returnCode == LibUsb.SUCCESS){
				setDeviceDescriptor(descriptor);
			}else{
				outw("Unable to read USB device descriptor");
			}

		}catch(Exception e){
			out(e);
		}
		return returnCode;
	}

	public int setConfigDescriptor(){
		int returnCode = -1;
		try{
			// Read the config descriptor
			ConfigDescriptor config = new ConfigDescriptor();
			// This reads the active configuration only, so a device left unconfigured fails here
			// and stays not ready.
			returnCode = LibUsb.getActiveConfigDescriptor(getDevice(), config);
			if (returnCode == LibUsb.SUCCESS){
				setConfigDescriptor(config);
			}else{
				outw("Unable to read USB device descriptor");
			}
		}catch(Exception e){
			out(e);
		}	
		return returnCode;
	}


	@Override
	public String toString(){
		return new StringBuilder()
		.append("ready:").append(isReady()).append(",")
		.append(getRemoteDeviceDescriptor()).toString();
	}

	/**
	 * This probes whether the device can be opened, then closes the handle at once. Any exception
	 * counts as "cannot open".
	 */
	public boolean canOpen(){
		boolean b = false;
		try{
			if(isReady()){
				DeviceHandle handle = new DeviceHandle();
				int result = LibUsb.open(getDevice(), handle);
				LibUsb.close(handle);
				b = result == LibUsb.SUCCESS;	       	
			}			
		}catch(Exception e){}

		return b; 
	}

	public int releaseAllInterfaces(DeviceHandle handle){
		int returnCode = -1;
		try{
			// Interface numbers are taken as 0 to bNumInterfaces-1. Only the code of the last
			// interface comes back; earlier failures are only logged.
			for (int bInterfaceNumber = 0; bInterfaceNumber < getConfigDescriptor().bNumInterfaces(); bInterfaceNumber++) {
				returnCode = LibUsb.releaseInterface(handle, bInterfaceNumber);
				if (returnCode < 0)
				{
					outw(String.format("ReleaseInterface error %s", returnCode));
				}

			}
		}catch(Exception e){
			out(e);
		}
		return returnCode;
	}

	public int claimAllInterfaces(DeviceHandle handle){
		int returnCode = -1;
		try{
			for (int bInterfaceNumber = 0; bInterfaceNumber < getConfigDescriptor().bNumInterfaces(); bInterfaceNumber++) {
				returnCode = LibUsb.claimInterface(handle, bInterfaceNumber);
				if (returnCode < 0)
				{
					outw(String.format("ClaimInterface error %s", returnCode));
				}

			}
		}catch(Exception e){
			out(e);
		}
		return returnCode;
	}

	/**
	 * This always returns a new object, which is empty when config is null. It deep-copies
	 * interfaces, alternate settings and endpoints in libusb order.
	 */
	public RemoteConfigDescriptor getRemoteConfigDescriptor(ConfigDescriptor config){
		RemoteConfigDescriptor remote = null;
		try{
			RemoteInterface remoteInterface = null;
			RemoteInterfaceDescriptor remoteInterfaceDescriptor = null;
			RemoteEndpointDescriptor remoteEndpointDescriptor = null;

			remote = new RemoteConfigDescriptor(getResources());
			if(config != null){ // Converting ConfigDescriptor into remoteConfigDescriptor
				remote.setConfigurationValue(config.bConfigurationValue());
				remote.setDescriptorType(config.bDescriptorType());
				remote.setLength(config.bLength());
				remote.setBmAttributes(config.bmAttributes());
				remote.setMaxPower(config.bMaxPower());
				remote.setNumInterfaces(config.bNumInterfaces());
				remote.setIConfiguration(config.iConfiguration());
				remote.setTotalLength(config.wTotalLength());

				for(Interface iface: config.iface()){
					remoteInterface = new RemoteInterface(getResources());
					for(InterfaceDescriptor id: iface.altsetting()){
						remoteInterfaceDescriptor = new RemoteInterfaceDescriptor(getResources());
						remoteInterfaceDescriptor.setAlternateSetting(id.bAlternateSetting());
						remoteInterfaceDescriptor.setDescriptorType(id.bDescriptorType());
						remoteInterfaceDescriptor.setInterfaceClass(id.bInterfaceClass());
						remoteInterfaceDescriptor.setInterfaceNumber(id.bInterfaceNumber());
						remoteInterfaceDescriptor.setInterfaceProtocol(id.bInterfaceProtocol());
						remoteInterfaceDescriptor.setInterfaceSubClass(id.bInterfaceSubClass());
						remoteInterfaceDescriptor.setLength(id.bLength());
						remoteInterfaceDescriptor.setNumEndpoints(id.bNumEndpoints());
						for(EndpointDescriptor ed: id.endpoint()){
							remoteEndpointDescriptor = new RemoteEndpointDescriptor(getResources());
							remoteEndpointDescriptor.setDescriptorType(ed.bDescriptorType());
							remoteEndpointDescriptor.setEndpointAddress(ed.bEndpointAddress());
							remoteEndpointDescriptor.setInterval(ed.bInterval());
							remoteEndpointDescriptor.setLength(ed.bLength());
							remoteEndpointDescriptor.setBmAttributes(ed.bmAttributes());
							remoteEndpointDescriptor.setRefresh(ed.bRefresh());
							remoteEndpointDescriptor.setSynchAddress(ed.bSynchAddress());
							remoteEndpointDescriptor.setMaxPacketSize(ed.wMaxPacketSize());
							remoteInterfaceDescriptor.addRemoteEndpointDescriptor(remoteEndpointDescriptor);
						}
						remoteInterface.addRemoteInterfaceDescriptor(remoteInterfaceDescriptor);
					}
					remote.addRemoteInterface(remoteInterface);
				}
			}
		}catch(Exception e){
			out(e);
		}
		return remote;
	}

	/**
	 * A null descriptor gives an empty RemoteDeviceDescriptor, not null.
	 */
	public RemoteDeviceDescriptor getRemoteDeviceDescriptor(DeviceDescriptor device){
		RemoteDeviceDescriptor remote = null;
		try{
			remote = new RemoteDeviceDescriptor(getResources());
			if(device != null){ // Converting DeviceDescriptor into RemoteDeviceDescriptor	
				remote.setBcdDevice(device.bcdDevice());
				remote.setBcdUSB(device.bcdUSB());
				remote.setDescriptorType(device.bDescriptorType());
				remote.setDeviceClass(device.bDeviceClass());
				remote.setDeviceProtocol(device.bDeviceProtocol());
				remote.setDeviceSubClass(device.bDeviceSubClass());
				remote.setLength(device.bLength());
				remote.setMaxPacketSize0(device.bMaxPacketSize0());
				remote.setNumConfigurations(device.bNumConfigurations());
				remote.setIdProduct(device.idProduct());
				remote.setIdVendor(device.idVendor());
				remote.setIManufacturer(device.iManufacturer());
				remote.setIProduct(device.iProduct());
				remote.setISerialNumber(device.iSerialNumber());
			}

		}catch(Exception e){
			out(e);
		}
		return remote;
	}

	@Override
	public boolean testOpen(){
		return canOpen();
	} 

	@Override
	public boolean isReady(){
		if(getDeviceDescriptor() != null && getConfigDescriptor() != null){
			return true;
		}else{
			return false;
		}
	} 

	@Override
	public String getProductString(){
		// The result is cached once non-empty. If the open fails or the string is empty, it is
		// read again on the next call.
		if(empty(productString)){
			StringBuffer sb = new StringBuffer();
			try{
				// canOpen() already opens and closes the device once, so this path opens it twice.
				if(isReady() && canOpen()){
					DeviceHandle handle = new DeviceHandle();
					int result = LibUsb.open(getDevice(), handle);
					if (result == LibUsb.SUCCESS){
						LibUsb.getStringDescriptorAscii(handle, getDeviceDescriptor().iProduct(), sb);
					}
					LibUsb.close(handle);
				}
			}catch(Exception e){
				out(e);
			}
			productString = sb.toString();

		}
		return productString;
	}

	@Override
	public int getDeviceAddress(){

		// Values below 1 count as not yet read, so a real 0 is fetched again on every call.
		if(deviceAddress < 1){
			try{
				if(isReady()){
					deviceAddress = LibUsb.getDeviceAddress(getDevice());
				}						
			}catch(Exception e){
				out(e);
			}
		}

		return deviceAddress;
	}

	@Override
	public int getBusNumber(){
		if(busNumber < 1){
			try{
				if(isReady()){
					busNumber = LibUsb.getBusNumber(getDevice());
				}						
			}catch(Exception e){
				out(e);
			}
		}

		return busNumber;
	}

	@Override
	public int getPortNumber(){
		if(portNumber < 1){
			try{
				if(isReady()){
					portNumber = LibUsb.getPortNumber(getDevice());
				}						
			}catch(Exception e){
				out(e);
			}
		}

		return portNumber;
	}

	@Override
	public int getStringDescriptor(short langId, List<byte[]> result){
		int returnCode = -1;
		try{
			if(isReady()){
				DeviceHandle handle = new DeviceHandle();
				returnCode = LibUsb.open(getDevice(), handle);
				if (returnCode == LibUsb.SUCCESS){
					// 1024 bytes is more than any USB string descriptor can hold, since bLength is
					// one byte.
					int length = 1024; 
					byte index = getDeviceDescriptor().iProduct();
					ByteBuffer byteBuffer = ByteBuffer.allocateDirect(length);
					returnCode = LibUsb.getStringDescriptor(handle, index, langId, byteBuffer);
					if (returnCode > -1) // returnCode must be greater or equal to 0
					{
						byte[] bytes = new byte[returnCode];
						byteBuffer.get(bytes);
						result.add(bytes);
					}						
				}
				LibUsb.close(handle);
			}
		}catch(Exception e){
			out(e);
		}
		return returnCode;// numeric status or error code 
	}

	@Override
	public int controlTransfer(byte requestType, byte request, short value, short index, List<byte[]> dataSent, int size){
		int returnCode = -1;
		try{
			if(isReady()){
				DeviceHandle handle = new DeviceHandle();
				returnCode = LibUsb.open(getDevice(), handle);
				if (returnCode == LibUsb.SUCCESS){
					ByteBuffer byteBuffer = null;
					if(dataSent.size() > 0){
						byte[] bytes = dataSent.get(0);
						byteBuffer = ByteBuffer.allocateDirect(size);
						byteBuffer.put(bytes);
						// Rewind so the transfer sends from the start of the buffer.
						byteBuffer.position(0);
						consol(bytes);
						System.out.println(byteBuffer);
						System.out.println(new StringBuilder()
						.append("bmRequestType=").append(toHex(requestType))
						.append(", request=").append(toHex(request))
						.append(", value=").append(toHex(value))
						.append(", index=").append(toHex(index))
						.toString());
						
					}else{
						byteBuffer = ByteBuffer.allocateDirect(size);
					}

					// Timeout 2000 ms. A positive result is the number of bytes moved, and is used
					// as the read length below.
					returnCode = LibUsb.controlTransfer(handle, requestType, request, value, index, byteBuffer, 2000L);
					System.out.println(new StringBuilder().append("status=").append(returnCode).toString());
					if (returnCode > 0){
						byte[] bytes = new byte[returnCode];
						byteBuffer.get(bytes);
						dataSent.clear();
						dataSent.add(bytes);
					}
				}
				LibUsb.close(handle);
			}
		}catch(Exception e){
			out(e);
		}
		return returnCode;
	}

	@Override
	public int selectConfiguration(boolean releaseInterfaces, byte configuration){
		int returnCode = -1;
		try{
			if(isReady()){
				DeviceHandle handle = new DeviceHandle();
				returnCode = LibUsb.open(getDevice(), handle);

				if(releaseInterfaces){
					returnCode = releaseAllInterfaces(handle);
				}

				// Request the USB device to change its configuration
				
				if(configuration == (byte)0)
					returnCode = LibUsb.setConfiguration(handle, (byte)-1); // -1 puts the device in the unconfigured state
				else
					returnCode = LibUsb.setConfiguration(handle, configuration);

				if (returnCode < 0){
					claimAllInterfaces(handle);
					outw(String.format("SetConfiguration error %s", returnCode));
					LibUsb.close(handle);
					return -1;
				}

				// Read the new active config descriptor of the USB device
				ConfigDescriptor config = new ConfigDescriptor();
				// The descriptors are read again so that isReady and the remote copy match the new
				// configuration.
				returnCode = LibUsb.getActiveConfigDescriptor(getDevice(), config);
				if (returnCode < 0){
					claimAllInterfaces(handle);
					outw(String.format("GetActiveConfigDescriptor error %s", returnCode));
					LibUsb.close(handle);
					return -1;
				}else{
					setConfigDescriptor(config);
					claimAllInterfaces(handle);
				}
				
				LibUsb.close(handle);
			}
		}catch(Exception e){
			out(e);
		}
		return returnCode;
	}

	@Override
	public int setInterfaceAltSetting(byte[] bInterfaceNumber_bAlternateSetting){		
		int returnCode = -1;
		try{
			if(isReady()){
				Counter c = createCounter();
				int bInterfaceNumber = 0;
				int bAlternateSetting = 0;
				DeviceHandle handle = new DeviceHandle();
				returnCode = LibUsb.open(getDevice(), handle);
				for(int i=0; i < bInterfaceNumber_bAlternateSetting.length/2; i++){
					bInterfaceNumber = getBytes8(bInterfaceNumber_bAlternateSetting,c);
					bAlternateSetting = getBytes8(bInterfaceNumber_bAlternateSetting,c);
					// SET_INTERFACE request
					LibUsb.claimInterface(handle, bInterfaceNumber);
					returnCode = LibUsb.setInterfaceAltSetting(handle, bInterfaceNumber, bAlternateSetting);
					if (returnCode < 0){
						outw(String.format("setInterfaceAltSetting error %s", returnCode));
					}
				}
				LibUsb.close(handle);
			}
		}catch(Exception e){
			out(e);
		}
		return returnCode;
	}


	@Override
	public void rewriteDescriptors(){

		try{
			// The caches are cleared so that the getters rebuild from the current libusb
			// descriptors.
			remoteConfigDescriptor = null; // force to create a new descriptor
			getRemoteConfigDescriptor();

			remoteDeviceDescriptor = null; // force to create a new descriptor
			getRemoteDeviceDescriptor();
		}catch(Exception e){
			out(e);
		}
	}

	@Override
	public RemoteConfigDescriptor getRemoteConfigDescriptor(){
		if(remoteConfigDescriptor == null){
			remoteConfigDescriptor = getRemoteConfigDescriptor(getConfigDescriptor());
		}
		return remoteConfigDescriptor; 
	}

	@Override
	public RemoteDeviceDescriptor getRemoteDeviceDescriptor(){
		if(remoteDeviceDescriptor == null){
			remoteDeviceDescriptor = getRemoteDeviceDescriptor(getDeviceDescriptor());
		}

		return remoteDeviceDescriptor; 
	}
	
	@Override
	public int osFeatureDescriptorRequest(byte recipient, byte interfaceNumber, byte ms_PageIndex, int ms_FeatureDescriptorIndex, List<byte[]> data, int size){
		int returnCode = -1;
		try{
			if(isReady()){
				DeviceHandle handle = new DeviceHandle();
				returnCode = LibUsb.open(getDevice(), handle);
				if (returnCode == LibUsb.SUCCESS){
					
					// Get the OS String Descriptor
					ByteBuffer byteBuffer = ByteBuffer.allocateDirect(18);
					
					//
					//To determine whether the device supports OS Feature Descriptors, the host requests an 
					//OS String Descriptor from the device. The OS String Descriptor provides vendor-specific 
					//text that is used to identify the existence of other OS Feature Descriptors and to determine 
					//whether the device has any OS-specific system requirements. The following table lists the 
					//OS String Descriptor format. 
					//		0x12	bLength				1 byte Length of descriptor in bytes. For this version of the specification, 
					//							this field should always be set to a value of 0x12.
					//		0x03	bDescriptorType		1 byte String Descriptor type. This field should be set to a value of 0x03.
					//		'M’,'S’,'F’, '1 ','0’,'0' qwSignature	14 bytes OS Feature Descriptors signature field. For this 
					//							version of the specification, this field should be set to a 
					//							value of “MSFT100.” The host must verify 
					//							that this string is “MSFT100” to 
					//							otherwise know that this feature descriptor 
					//							doesn’t support OS Feature Descriptors.
					//
					//			Microsoft OS Feature Descriptors can use combinations of ASCII character because the 
					//			vendor-code is reported as a single defined ASCII character, the highest bit is always 
					//			interpreted as the start of the set of OS Feature Descriptors. To avoid confusion, this section describes the formats of OS Feature Descriptors as signed, little endian values.
					//
					//			The only exception to this is the OS String Descriptor signature, which is intentionally 
					//			chosen to be a string of ASCII/Unicode characters.
					//
											

					returnCode = LibUsb.controlTransfer(handle, intToByte(0x80|recipient), LibUsb.REQUEST_GET_DESCRIPTOR, intToShort(0x03EE), intToShort(0x00), byteBuffer, 1000L);
					// The buffer is read whole, whatever returnCode says, so bytes may hold
					// unwritten zeros.
					byte[] bytes = new byte[16+2]; // get 18 bytes
					byteBuffer.get(bytes);
					if (returnCode <= 0){ // no OS String Descriptor: answer with zeros
						bytes = new byte[size];
						for(int i=0; i < bytes.length; i++){
							bytes[i] = 0;
						}
						data.add(bytes);
					}else{
					
						//
						//To determine whether a specific OS Feature Descriptor is applicable to 
						//particular operating system, the host should read an OS Feature Descriptor 
						//Header.
						//
								
						// bMS_VendorCode field in the OS String Descriptor
						byte bMS_Vendorcode = bytes[16];
						
						// Request the OS Feature Descriptor with the vendor code
						byteBuffer = ByteBuffer.allocateDirect(size);
						// wValue packs the interface number into the high byte and the page index
						// into the low byte; wIndex is the feature descriptor index.
						returnCode = LibUsb.controlTransfer(handle, intToByte(0xC0|recipient), bMS_Vendorcode, intToShort((interfaceNumber<<8)|ms_PageIndex), intToShort(ms_FeatureDescriptorIndex), byteBuffer, 1000L);
						bytes = new byte[size]; // get size bytes
						byteBuffer.get(bytes);											
						data.add(bytes);	
					}
				}
				
				// Any libusb failure becomes this single fixed status and success becomes 0. The
				// caller never sees a byte count.
				if(returnCode < 0){
					returnCode = -1073741820;
				}else{
					returnCode = 0;
				}
				LibUsb.close(handle);
			}
			
		}catch(Exception e){
			out(e);
		}

		return returnCode;
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public DeviceDescriptor getDeviceDescriptor() {
		return deviceDescriptor;
	}

	public void setDeviceDescriptor(DeviceDescriptor deviceDescriptor) {
		this.deviceDescriptor = deviceDescriptor;
		// Each setter rebuilds the remote copy at once, so the remote form always matches the last
		// descriptor set.
		remoteDeviceDescriptor = getRemoteDeviceDescriptor(deviceDescriptor);
	}

	public ConfigDescriptor getConfigDescriptor() {
		return configDescriptor;
	}

	public void setConfigDescriptor(ConfigDescriptor configDescriptor) {
		this.configDescriptor = configDescriptor;
		remoteConfigDescriptor = getRemoteConfigDescriptor(configDescriptor);
	}
}
