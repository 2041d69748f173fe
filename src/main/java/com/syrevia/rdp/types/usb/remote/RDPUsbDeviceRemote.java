package com.syrevia.rdp.types.usb.remote;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.interfaces.RDPUsbDevice;
import com.syrevia.rdp.types.remote.usb.RemoteDataHandlerUSB;
import com.syrevia.rdp.types.remote.usb.RemoteDataUSBInOut;
import com.syrevia.rdp.types.remote.usb.structure.RemoteConfigDescriptor;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDataUSBDevice;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDataUSBDeviceDataTypeArrayRequest;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDataUSBDeviceDataTypeArrayResponse;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDeviceDescriptor;
import com.syrevia.rdp.types.usb.USBObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RDPUsbDeviceRemote extends USBObject implements RDPUsbDevice {
	RemoteDataUSBDevice remoteDataUSBDevice = null;
	RDPUsbManagerRemote rdpUsbManagerRemote = null;
	RemoteConfigDescriptor remoteConfigDescriptor = null;
	RemoteDeviceDescriptor remoteDeviceDescriptor = null;
	String productString = "";
	int deviceAddress = 0;
	int busNumber = 0;
	int portNumber = 0;

	public RDPUsbDeviceRemote(Resources resources, RDPUsbManagerRemote rdpUsbManagerRemote) {
		super(resources);
		setRdpUsbManagerRemote(rdpUsbManagerRemote);
	}
	
	/**
	 * Sends a request of the given type with an empty parameter map.
	 */
	public RemoteDataUSBDeviceDataTypeArrayResponse sendData(int type){
		return sendData(type, new HashMap<String, byte[]>());
	}
		
	/**
	 * Builds a request for this device, an empty response and the RemoteDataUSBInOut pair linking
	 * them. The pair is registered with the manager's handler, the request is sent, and the thread
	 * waits on the response object until it is filled. A response whose result is 2 is logged
	 * before it is returned.
	 */
	public RemoteDataUSBDeviceDataTypeArrayResponse sendData(int type, Map<String, byte[]> parameters){
		RemoteDataUSBDeviceDataTypeArrayResponse result = null;		
		try{
			RemoteDataUSBDeviceDataTypeArrayRequest remoteDataUSBDeviceDataTypeArrayRequest = new RemoteDataUSBDeviceDataTypeArrayRequest(getResources());
			remoteDataUSBDeviceDataTypeArrayRequest.setUsbDevice(getRemoteDataUSBDevice());
			remoteDataUSBDeviceDataTypeArrayRequest.setType(type);
			remoteDataUSBDeviceDataTypeArrayRequest.setParameters(parameters);

			result = new RemoteDataUSBDeviceDataTypeArrayResponse(getResources());

			RemoteDataUSBInOut remoteDataUSBInOut = 
				new RemoteDataUSBInOut(
						getResources(), 
						remoteDataUSBDeviceDataTypeArrayRequest, 
						result
					);
			
			RemoteDataHandlerUSB remoteDataHandlerUSB = getRdpUsbManagerRemote().getRemoteDataHandlerUSB(); 
				
			// The pair is registered before sending and removed only after the wait returns, so it
			// stays listed for the whole exchange.
			remoteDataHandlerUSB.getWaitUSBList().add(remoteDataUSBInOut);
			synchronized (result) {
				// Sent while holding the lock, so the reply's notify cannot come before wait().
				remoteDataHandlerUSB.send(remoteDataUSBDeviceDataTypeArrayRequest);
				// wait() has no timeout, so the thread blocks until something notifies on this
				// response object.
				result.wait();
	
				/** 2 - устройство не готово **/
				if(result.getResult() == 2){
					outw(new StringBuilder("USB Device(")
						.append(getRemoteDataUSBDevice().getStringResult())
						.append(") is not ready")
						.toString());
				}
			}
			remoteDataHandlerUSB.getWaitUSBList().remove(remoteDataUSBInOut);
		}catch(Exception e){
			out(e);
		}	
		// Null comes back only if the request or response could not be built. Otherwise the
		// response object is returned even when the exchange failed part way.
		return result;		
	}

	
	/**
	 * Returns the device's boolean answer to the test request. It returns false when the device is
	 * not ready, when the status is not REMOTE_STATYS_OK, or on any exception.
	 */
	public boolean testOpen() {
		boolean result = false;
		try {
			if(!isReady()) return result;

			RemoteDataUSBDeviceDataTypeArrayResponse r = 
					sendData(REMOTE_USB_DEVICE_DATA_TYPE_TEST);
			if(r.getResult() != REMOTE_STATYS_OK) return result;
			
			return r.getBoolean();
		} catch (Exception e) {
			return result;
		}
	}
	
	/**
	 * Ready means a manager is set and reports ready, and a remote device record is attached.
	 */
	public boolean isReady() {
		try {
			if(getRdpUsbManagerRemote() == null || !getRdpUsbManagerRemote().isReady() || getRemoteDataUSBDevice() == null){
				return false;
			}
			return true;
		} catch (Exception e) {
			out(e);
		}
		return false;
	}	
	
	/**
	 * The product string is requested until a non-empty value is stored. A failed or empty answer
	 * leaves it empty, so the next call asks again.
	 */
	public String getProductString() {
		if(empty(productString)){
			try {
				if(!isReady()) return productString;
				
				RemoteDataUSBDeviceDataTypeArrayResponse r = 
					sendData(REMOTE_USB_DEVICE_DATA_TYPE_PRODUCT_STRING);
				if(r.getResult() != REMOTE_STATYS_OK) return productString;
	
				productString = r.getString();
			} catch (Exception e) {
				out(e);
			}	
		}
		return productString;
	}

	/**
	 * Zero means not yet fetched, so a value below 1 is requested again on each call. getBusNumber
	 * and getPortNumber cache their values the same way.
	 */
	public int getDeviceAddress() {
		if(deviceAddress < 1){
			try {
				if(!isReady()) return deviceAddress;
				
				RemoteDataUSBDeviceDataTypeArrayResponse r = 
					sendData(REMOTE_USB_DEVICE_DATA_TYPE_DEVICE_ADDRESS);
				if(r.getResult() != REMOTE_STATYS_OK) return deviceAddress;
	
				deviceAddress = r.getInteger();
			} catch (Exception e) {
				out(e);
			}
		}
		return deviceAddress;
	}

	public int getBusNumber() {
		if(busNumber < 1){
			try {
				if(!isReady()) return busNumber;
				
				RemoteDataUSBDeviceDataTypeArrayResponse r = 
					sendData(REMOTE_USB_DEVICE_DATA_TYPE_BUS_NUMBER);
				if(r.getResult() != REMOTE_STATYS_OK) return busNumber;
	
				busNumber = r.getInteger();
			} catch (Exception e) {
				out(e);
			}			
		}		
		return busNumber;
	}

	public int getPortNumber() {
		if(portNumber < 1){
			try {
				if(!isReady()) return portNumber;
				
				RemoteDataUSBDeviceDataTypeArrayResponse r = 
					sendData(REMOTE_USB_DEVICE_DATA_TYPE_PORT_NUMBER);
				if(r.getResult() != REMOTE_STATYS_OK) return portNumber;
	
				portNumber = r.getInteger();
			} catch (Exception e) {
				out(e);
			}			
		}		
		return portNumber;
	}

	/**
	 * The reply array is appended to result, and the function result is returned without checking
	 * the response status. -1 means not ready or an exception.
	 */
	public int getStringDescriptor(short langId, List<byte[]> result) {
		try {
			if(!isReady()) return -1;
			
			Map<String, byte[]> parameters = new HashMap<String, byte[]>();
			pack(parameters,"langId",langId);
			
			RemoteDataUSBDeviceDataTypeArrayResponse r = 
					sendData(REMOTE_USB_DEVICE_DATA_TYPE_STRING_DESCRIPTOR, parameters);

			result.add(r.getArray());
			return r.getFunctionResult();
		} catch (Exception e) {
			out(e);
		}				
		return -1;
	}

	/**
	 * data works both ways. Its first element, if any, is sent as the payload, with BYTES_NULL
	 * otherwise. The reply array is appended, so if one element was passed in, the reply ends up
	 * at index 1.
	 */
	public int controlTransfer(byte bmRequestType, byte request, short value, short index, List<byte[]> data, int size) {
		try {
			if(!isReady()) return -1;
			
			byte[] dataBytes = BYTES_NULL; 
			if(data.size()>0)
				dataBytes = data.get(0);
			
			Map<String, byte[]> parameters = new HashMap<String, byte[]>();
			pack(parameters,"bm_request_type",bmRequestType);
			pack(parameters,"request",request);
			pack(parameters,"value",value);
			pack(parameters,"index",index);
			pack(parameters,"size",size);
			pack(parameters,"data",dataBytes);
						
			RemoteDataUSBDeviceDataTypeArrayResponse r = 
					sendData(REMOTE_USB_DEVICE_DATA_TYPE_CONTROL_TRANSFER, parameters);
			data.add(r.getArray());
			return r.getFunctionResult();
		} catch (Exception e) {
			out(e);
		}
		return -1;
	}

	/**
	 * Sends the init flag and the configuration value, and returns the remote function result or
	 * -1.
	 */
	public int selectConfiguration(boolean isInitCompleted, byte request) {
		try {
			if(!isReady()) return -1;
			
			Map<String, byte[]> parameters = new HashMap<String, byte[]>();
			pack(parameters,"isInitCompleted",isInitCompleted);
			pack(parameters,"bConfigurationValue",request);
						
			RemoteDataUSBDeviceDataTypeArrayResponse r = 
					sendData(REMOTE_USB_DEVICE_DATA_TYPE_SELECT_CONFIGURATION, parameters);

			return r.getFunctionResult();
		} catch (Exception e) {
			out(e);
		}
		return -1;		
	}
	
	/**
	 * The claimed-interface bytes are sent unchanged under the key "bytes".
	 */
	public int setInterfaceAltSetting(byte[] usbClaimedInterfaces) {
		try {
			if(!isReady()) return -1;
			
			Map<String, byte[]> parameters = new HashMap<String, byte[]>();
			pack(parameters,"bytes",usbClaimedInterfaces);
						
			RemoteDataUSBDeviceDataTypeArrayResponse r = 
					sendData(REMOTE_USB_DEVICE_DATA_TYPE_INTERFACE_ALT_SETTING, parameters);

			return r.getFunctionResult();
		} catch (Exception e) {
			out(e);
		}
		return -1;				
	}
	
	/**
	 * Both cached descriptors are cleared and fetched again, config first. A failed fetch leaves
	 * that descriptor null.
	 */
	public void rewriteDescriptors() {
		try {
			remoteConfigDescriptor = null;
			getRemoteConfigDescriptor();
			remoteDeviceDescriptor = null;
			getRemoteDeviceDescriptor();
		} catch (Exception e) {
			out(e);
		}		
	}

	/**
	 * Fetched only while the cache is null and the device is ready. It is parsed from the reply
	 * array, starting with a new counter from createCounter(). A non-OK status leaves it null, so
	 * a later call retries.
	 */
	public RemoteConfigDescriptor getRemoteConfigDescriptor(){
		try {
			if(remoteConfigDescriptor == null && isReady()){					
				RemoteDataUSBDeviceDataTypeArrayResponse r = 
						sendData(REMOTE_USB_DEVICE_DATA_TYPE_CONFIG_DESCRIPTOR);
	
				if(r.getResult() == REMOTE_STATYS_OK){
					remoteConfigDescriptor = new RemoteConfigDescriptor(getResources());
					remoteConfigDescriptor.setData(r.getArray(), createCounter());
				}
			}
		} catch (Exception e) {
			out(e);
		}
		return remoteConfigDescriptor;
	}

	/**
	 * Cached and retried the same way as the config descriptor. RDPUsbManagerObject and USBData
	 * read its vendor and product ids for matching.
	 */
	public RemoteDeviceDescriptor getRemoteDeviceDescriptor(){
		try {
			if(remoteDeviceDescriptor == null && isReady()){					
				RemoteDataUSBDeviceDataTypeArrayResponse r = 
						sendData(REMOTE_USB_DEVICE_DATA_TYPE_DEVICE_DESCRIPTOR);
	
				if(r.getResult() == REMOTE_STATYS_OK){
					remoteDeviceDescriptor = new RemoteDeviceDescriptor(getResources());
					remoteDeviceDescriptor.setData(r.getArray(), createCounter());		
				}
			}
		} catch (Exception e) {
			out(e);
		}
		return remoteDeviceDescriptor;		
	}

	/**
	 * Like controlTransfer, but no payload is sent; only the reply array is appended to data.
	 */
	public int osFeatureDescriptorRequest(byte recipient, byte interfaceNumber, byte msPageIndex,
			int msFeatureDescriptorIndex, List<byte[]> data, int size) {
		try {
			if(!isReady()) return -1;
			
			Map<String, byte[]> parameters = new HashMap<String, byte[]>();
			pack(parameters,"recipient",recipient);
			pack(parameters,"interfaceNumber",interfaceNumber);
			pack(parameters,"ms_PageIndex",msPageIndex);
			pack(parameters,"ms_FeatureDescriptorIndex",msFeatureDescriptorIndex);
			pack(parameters,"size",size);
			
			RemoteDataUSBDeviceDataTypeArrayResponse r = 
					sendData(REMOTE_USB_DEVICE_DATA_TYPE_OS_FEATURE_DESCRIPTOR_REQUEST, parameters);
			
			data.add(r.getArray());
			return r.getFunctionResult();
		} catch (Exception e) {
			out(e);
		}
		return -1;				
	}	
		
	public RemoteDataUSBDevice getRemoteDataUSBDevice() {
		return remoteDataUSBDevice;
	}

	public void setRemoteDataUSBDevice(RemoteDataUSBDevice remoteDataUSBDevice) {
		this.remoteDataUSBDevice = remoteDataUSBDevice;
	}

	public RDPUsbManagerRemote getRdpUsbManagerRemote() {
		return rdpUsbManagerRemote;
	}

	public void setRdpUsbManagerRemote(RDPUsbManagerRemote rdpUsbManagerRemote) {
		this.rdpUsbManagerRemote = rdpUsbManagerRemote;
	}
}
