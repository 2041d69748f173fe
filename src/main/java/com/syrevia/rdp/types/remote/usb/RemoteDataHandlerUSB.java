/*
 * Handles the USB redirect channel on both ends of a remote data connection. On the server side,
 * incoming bytes are decoded by header type into a request object. The request is answered through
 * the RDPUsbManager obtained from the USB provider and sent back as a response. On the client
 * side, incoming bytes are matched by request id against the wait list of pending request/response
 * pairs, copied into the pending response, and the thread waiting on that response is notified.
 * The provider message has to reach the server first, because device queries report
 * manager-not-found until a manager is set.
 */
package com.syrevia.rdp.types.remote.usb;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.interfaces.RDPUsbDevice;
import com.syrevia.rdp.interfaces.RDPUsbManager;
import com.syrevia.rdp.interfaces.RDPUsbProvider;
import com.syrevia.rdp.types.remote.RemoteDataHandler;
import com.syrevia.rdp.types.remote.RemoteDataObject;
import com.syrevia.rdp.types.remote.RemoteDataStructure;
import com.syrevia.rdp.types.remote.RemoteUnknownType;
import com.syrevia.rdp.types.remote.data.RemoteDataParameter;
import com.syrevia.rdp.types.remote.data.RemoteDataParameters;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDataSetUSBProvider;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDataUSBDevice;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDataUSBDeviceDataTypeArrayRequest;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDataUSBDeviceDataTypeArrayResponse;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDataUSBDevicesRequest;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDataUSBDevicesResponse;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDeviceDescriptor;
import com.syrevia.rdp.types.usb.USBData;
import com.syrevia.utils.UtilsFunc;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteDataHandlerUSB
 extends RemoteDataHandler {

	/**
	 * Pending client-side requests, each paired with the response object a caller waits on; the
	 * list is created lazily by getWaitUSBList, and an entry is removed when its response arrives.
	 */
	CopyOnWriteArrayList<RemoteDataUSBInOut> waitUSBList = null;
	
	/**
	 * Provider name; on the server it comes from the provider message, and on the client it is
	 * copied into outgoing provider messages.
	 */
	String usbProvider = "";
	
	/**
	 * Set on the server side from the provider message; it stays null until then, which every
	 * device query reports as manager-not-found.
	 */
	RDPUsbManager rdpUsbManager = null;
	/**
	 * Looked up from the resources on first use and cached by getRdpUsbProvider.
	 */
	RDPUsbProvider rdpUsbProvider = null;
	
	public RemoteDataHandlerUSB(Resources resources) {
		super(resources);
		
	}
	public int getHandlerType() {
		return REMOTE_HANDLER_TYPE_USB;
	}

	/**
	 * Sends the provider message when the handler starts; a failure is only logged.
	 */
	public void initialization() {
		try {
			RemoteDataSetUSBProvider rdsup = new RemoteDataSetUSBProvider(getResources());
			
			send(rdsup);
		} catch (Exception e) {
			out(e);
		}
	}
	public void getData(RDPDataBuffer rdpDataBuffer, RemoteDataObject remoteDataObject) {

	}
	/**
	 * Notifies each waiting response so the threads waiting on it wake, but leaves the entries in
	 * the wait list.
	 */
	public void close() {
		try{
			// wake up every thread still waiting for a response
			RemoteDataUSBObject remote = null;
			for (RemoteDataUSBInOut rdusbio : getWaitUSBList()) {
				remote = rdusbio.getResponse();
				if(remote != null){
					synchronized(remote){
						remote.notify();
					}
				}
			}
			
		}catch(Exception e){
			out(e);
		}
	}
	/**
	 * The header is parsed first to learn the message type and request id; the same bytes are then
	 * parsed again into the full message object.
	 */
	public void setData(byte[] data, Counter counter) {
		try{
			RemoteDataUSBHeader rh;
			rh = new RemoteDataUSBHeader(getResources());
			rh.setData(data, counter);
			if (isServerSide()) {
				// getMessage never returns null: an unknown type becomes RemoteUnknownType, which
				// falls through to the not-handled branch.
				RemoteDataObject rdo = getMessage(rh);
				rdo.setData(data, counter);

				if (rdo instanceof RemoteDataSetUSBProvider) {
					setData((RemoteDataSetUSBProvider) rdo);
				}else if (rdo instanceof RemoteDataUSBDevicesRequest) {
					send(new RemoteDataUSBDevicesResponse(getResources()), rdo);
				} else if (rdo instanceof RemoteDataUSBDeviceDataTypeArrayRequest) {
					send(new RemoteDataUSBDeviceDataTypeArrayResponse(getResources()), rdo);
				}
				else{
					// Reached by an unknown type and also by a devices response arriving on the
					// server, since only requests and the provider message are answered here.
					consol("Data is not handled", data);
				}
			}else {

				RemoteDataUSBInOut rdrio = null;
				RemoteDataUSBObject response = null;

				// Finding the pair also removes it from the wait list, so a second response with
				// the same id is only logged as not found.
				rdrio = getRemoteDataUSBObject(rh.getRequestId());
				if(rdrio != null){
					response = rdrio.getResponse();
					// The response is filled before notify, so the woken thread sees the new data.
					response.setData(data, counter);
					synchronized(response){
						response.notify();
					}
				}else {
					outw("RemoteDataUSBObject for requestId=" + rh.getRequestId() + " is not found.");
				}
			}

		}catch(Exception e){
			out(e);
		}
	}
	/**
	 * Routes a response and its originating request to the matching setData overload; a request of
	 * the wrong class only logs a warning and leaves the response untouched.
	 */
	public void preparation(RemoteDataObject response, RDPObject data) {
		try{
			if (response instanceof RemoteDataUSBDevicesResponse) {
				if (data instanceof RemoteDataUSBDevicesRequest) {
					setData((RemoteDataUSBDevicesResponse) response,
							(RemoteDataUSBDevicesRequest) data);
				} else {
					outw("Request is not RemoteDataUSBDevicesRequest");
				}
			} else if (response instanceof RemoteDataUSBDeviceDataTypeArrayResponse) {
				if (data instanceof RemoteDataUSBDeviceDataTypeArrayRequest) {
					setData((RemoteDataUSBDeviceDataTypeArrayResponse) response,
							(RemoteDataUSBDeviceDataTypeArrayRequest) data);
				} else {
					outw("Request is not RemoteDataUSBDeviceDataTypeArrayRequest");
				}
			} else if (response instanceof RemoteDataSetUSBProvider) {
				setData((RemoteDataSetUSBProvider) response);
			}
		}catch(Exception e){
			out(e);
		}
	}

	/**
	 * Answers a single device query. The response always echoes the type and device, and the
	 * nested checks set result codes 1 to 5 when a step fails.
	 */
	public void setData(RemoteDataUSBDeviceDataTypeArrayResponse response,
			RemoteDataUSBDeviceDataTypeArrayRequest request) {
		try{
			int type;
			RDPUsbManager rdpUsbManager;
			RDPUsbDevice rdpUsbDevice;
			RemoteDataUSBDevice usbDevice;
			RemoteDataParameters remoteDataParameters;
			
			response.setDataFrom(request);
			usbDevice = request.getUsbDevice();

			type = request.getType();
			remoteDataParameters = request.getRemoteDataParameters();
			
			response.setType(type);
			response.setUsbDevice(usbDevice);

			// result codes: 1 no manager, 2 manager not ready, 3 no device, 4 device not ready, 5 unknown type
			rdpUsbManager = getRdpUsbManager();
			if (rdpUsbManager != null) {
				if (rdpUsbManager.isReady()) {
					// The lookup key is built from the vendor and product ids alone.
					rdpUsbDevice = rdpUsbManager.getRDPUsbDevice(new USBData(getResources(),usbDevice.getVendorId(),usbDevice.getProductId()));
					if(rdpUsbDevice != null){
						if (rdpUsbDevice.isReady()) {
							// Simple queries set one value directly; descriptor, transfer and
							// configuration types delegate to the helpers below, which set the
							// function result and, for some, a byte array.
							if (type == REMOTE_USB_DEVICE_DATA_TYPE_TEST) {
								response.setBoolean(rdpUsbDevice.testOpen());
							} else if (type == REMOTE_USB_DEVICE_DATA_TYPE_PRODUCT_STRING) {
								response.setString(rdpUsbDevice.getProductString());
							} else if (type == REMOTE_USB_DEVICE_DATA_TYPE_DEVICE_ADDRESS) {
								response.setInteger(rdpUsbDevice.getDeviceAddress());
							} else if (type == REMOTE_USB_DEVICE_DATA_TYPE_BUS_NUMBER) {
								response.setInteger(rdpUsbDevice.getBusNumber());
							} else if (type == REMOTE_USB_DEVICE_DATA_TYPE_PORT_NUMBER) {
								response.setInteger(rdpUsbDevice.getPortNumber());
							} else if (type == REMOTE_USB_DEVICE_DATA_TYPE_STRING_DESCRIPTOR) {
								getStringDescriptor(response, remoteDataParameters, rdpUsbDevice);
							} else if (type == REMOTE_USB_DEVICE_DATA_TYPE_CONTROL_TRANSFER) {
								controlTransfer(response, remoteDataParameters, rdpUsbDevice);
							} else if (type == REMOTE_USB_DEVICE_DATA_TYPE_CONFIG_DESCRIPTOR) {
								setRemoteConfigDescriptor(response, remoteDataParameters, rdpUsbDevice);
							} else if (type == REMOTE_USB_DEVICE_DATA_TYPE_DEVICE_DESCRIPTOR) {
								setRemoteDeviceDescriptor(response, remoteDataParameters, rdpUsbDevice);
							} else if (type == REMOTE_USB_DEVICE_DATA_TYPE_OS_FEATURE_DESCRIPTOR_REQUEST) {
								osFeatureDescriptorRequest(response, remoteDataParameters, rdpUsbDevice);
							} else if (type == REMOTE_USB_DEVICE_DATA_TYPE_SELECT_CONFIGURATION) {
								selectConfiguration(response, remoteDataParameters, rdpUsbDevice);
							} else if (type == REMOTE_USB_DEVICE_DATA_TYPE_INTERFACE_ALT_SETTING) {
								setInterfaceAltSetting(response, remoteDataParameters, rdpUsbDevice);
							} else {
								response.setResult(5);
							}
						} else {
							response.setResult(REMOTE_STATYS_USB_DEVICE_NOT_READY);
						}
					}else {
						response.setResult(REMOTE_STATYS_USB_DEVICE_NOT_FOUND);
					}
				} else {
					response.setResult(REMOTE_STATYS_USB_MANAGER_NOT_READY);
				}
			} else {
				response.setResult(REMOTE_STATYS_USB_MANAGER_NOT_FOUND);
			}
		}catch(Exception e){
			out(e);
		}
	
	}
	/**
	 * Reads langId from the parameters, lets the device fill a list, and returns only its first
	 * element; an empty list yields BYTES_NULL. Any failure is logged and can leave the response
	 * without a function result or array.
	 */
	public void getStringDescriptor(
			RemoteDataUSBDeviceDataTypeArrayResponse response,
			RemoteDataParameters remoteDataParameters, RDPUsbDevice rdpUsbDevice) {
		try{
			Map<String, byte[]> pameters;
			short langId = 0;
			int functionResult = 0;
			byte[] data = BYTES_NULL;
			List<byte[]> list = null;

			try {
				pameters = remoteDataParameters.getPameters();

				langId = unpackShort(pameters, "langId");
				list = new LinkedList<>();
				functionResult = rdpUsbDevice.getStringDescriptor(langId, list);
				response.setFunctionResult(functionResult);
				if (list.size() > 0) {
					data = list.get(0);
				}
				response.setArray(data);

			} catch (Exception e) {
				out(e);
			}
		}catch(Exception e){
			out(e);
		}
	}
	/**
	 * The list serves as both input and output: a non-empty data parameter is placed in it for the
	 * device, and whatever is first in it afterwards becomes the response array.
	 */
	public void controlTransfer(
			RemoteDataUSBDeviceDataTypeArrayResponse response,
			RemoteDataParameters remoteDataParameters, RDPUsbDevice rdpUsbDevice) {
		try{
			Map<String, byte[]> pameters;

			byte bmRequestType = 0;
			byte request = 0;
			short value = 0;
			short index = 0;
			int size = 0;
			byte[] data = BYTES_NULL;
			List<byte[]> list = null;

			int functionResult = 0;
			try {
				pameters = remoteDataParameters.getPameters();

				bmRequestType = unpackByte(pameters, "bm_request_type");
				request = unpackByte(pameters, "request");
				value = unpackShort(pameters, "value");
				index = unpackShort(pameters, "index");
				size = unpackInt(pameters, "size");
				data = unpackBytes(pameters, "data");

				list = new LinkedList<>();
				if (data.length > 0) {
					list.add(data);
				}
				functionResult = rdpUsbDevice.controlTransfer(bmRequestType, request,
						value, index, list, size);
				response.setFunctionResult(functionResult);
				// Reset so that an empty list answers with BYTES_NULL; for example, with 8 bytes
				// sent and the list left unchanged by the device, the response carries those same
				// 8 bytes back.
				data = BYTES_NULL;
				if (list.size() > 0) {
					data = list.get(0);
				}
				response.setArray(data);

			} catch (Exception e) {
				out(e);
			}
		}catch(Exception e){
			out(e);
		}
	}
	/**
	 * Only the function result is returned; no array is set.
	 */
	public void selectConfiguration(
			RemoteDataUSBDeviceDataTypeArrayResponse response,
			RemoteDataParameters remoteDataParameters, RDPUsbDevice rdpUsbDevice) {
		try{
			Map<String, byte[]> pameters;
			boolean isInitCompleted = false;
			byte bConfigurationValue = 0;
			int functionResult = 0;
			try {
				pameters = remoteDataParameters.getPameters();

				isInitCompleted = unpackBoolean(pameters, "isInitCompleted");
				bConfigurationValue = unpackByte(pameters, "bConfigurationValue");
				functionResult = rdpUsbDevice.selectConfiguration(isInitCompleted,
						bConfigurationValue);
				response.setFunctionResult(functionResult);

			} catch (Exception e) {
				out(e);
			}
		}catch(Exception e){
			out(e);
		}
	}
	/**
	 * Passes the raw bytes parameter through unchanged and returns only the function result.
	 */
	public void setInterfaceAltSetting(
			RemoteDataUSBDeviceDataTypeArrayResponse response,
			RemoteDataParameters remoteDataParameters, RDPUsbDevice rdpUsbDevice) {
		try{
			Map<String, byte[]> pameters;
			byte[] bytes;
			int functionResult = 0;
			try {
				pameters = remoteDataParameters.getPameters();
				bytes = unpackBytes(pameters, "bytes");
				functionResult = rdpUsbDevice.setInterfaceAltSetting(bytes);
				response.setFunctionResult(functionResult);

			} catch (Exception e) {
				out(e);
			}
		}catch(Exception e){
			out(e);
		}
	}

	/**
	 * Ignores the parameters and reports function result 0 with the device's config descriptor
	 * bytes; if reading the descriptor throws, the result is already 0 but no array is set.
	 */
	public void setRemoteConfigDescriptor(
			RemoteDataUSBDeviceDataTypeArrayResponse response,
			RemoteDataParameters remoteDataParameters, RDPUsbDevice rdpUsbDevice) {
		try{
			response.setFunctionResult(0);
			response.setArray(rdpUsbDevice.getRemoteConfigDescriptor().getData());

		}catch(Exception e){
			out(e);
		}
	}

	/**
	 * Same pattern as the config descriptor, using the device descriptor instead.
	 */
	public void setRemoteDeviceDescriptor(
			RemoteDataUSBDeviceDataTypeArrayResponse response,
			RemoteDataParameters remoteDataParameters, RDPUsbDevice rdpUsbDevice) {
		try{
			response.setFunctionResult(0);

			RemoteDeviceDescriptor d = rdpUsbDevice.getRemoteDeviceDescriptor();
			response.setArray(d.getData());
			
		}catch(Exception e){
			out(e);
		}
	}

	/**
	 * Unpacks the feature descriptor arguments and, as for string descriptors, returns only the
	 * first list element, or BYTES_NULL when the device adds none.
	 */
	public void osFeatureDescriptorRequest(
			RemoteDataUSBDeviceDataTypeArrayResponse response,
			RemoteDataParameters remoteDataParameters, RDPUsbDevice rdpUsbDevice) {
		try{
			Map<String, byte[]> pameters;

			byte recipient = 0;
			byte interfaceNumber = 0;
			byte ms_PageIndex = 0;
			int ms_FeatureDescriptorIndex = 0;
			int size = 0;
			byte[] data = BYTES_NULL;
			List<byte[]> list = null;
			int functionResult = 0;

			try {
				pameters = remoteDataParameters.getPameters();
				recipient = unpackByte(pameters, "recipient");
				interfaceNumber = unpackByte(pameters, "interfaceNumber");
				ms_PageIndex = unpackByte(pameters, "ms_PageIndex");
				ms_FeatureDescriptorIndex = unpackInt(pameters, "ms_FeatureDescriptorIndex");
				size = unpackInt(pameters, "size");

				list = new LinkedList<>();
				functionResult = rdpUsbDevice.osFeatureDescriptorRequest(recipient,
						interfaceNumber, ms_PageIndex, ms_FeatureDescriptorIndex, list, size);
				response.setFunctionResult(functionResult);
				if (list.size() > 0) {
					data = list.get(0);
				}
				response.setArray(data);
			} catch (Exception e) {
				out(e);
			}
		}catch(Exception e){
			out(e);
		}
	}

	/**
	 * Both sides use this message: the server builds its USB manager from it, and the client
	 * stamps its own provider name into it.
	 */
	public void setData(RemoteDataSetUSBProvider rdsup) {
		try{
			List<RemoteDataParameter> list;
			Map<Object, Object> parameters;
			RDPUsbManager rdpUsbManager;

			RDPUsbProvider rup = null;

			if (isServerSide()) {
				setUsbProvider(rdsup.getUsbProvider());

				parameters = new HashMap<>();
				list = rdsup.getRemoteDataParameters().getList();
				// Values are decoded as UTF-8 strings; a repeated parameter name keeps its last
				// value.
				for (RemoteDataParameter rdp: list) {
					parameters.put(rdp.getName(), new String(rdp.getValue(), "UTF-8"));
				}

				// If the resources hold no provider, the call below throws, the exception is
				// logged, and the manager keeps its earlier value.
				rup = getRdpUsbProvider();
				rdpUsbManager = rup.getRDPUsbManager(getUsbProvider(), parameters);
				setRdpUsbManager(rdpUsbManager);
			} else {
				rdsup.setUsbProvider(getUsbProvider());
			}
		}catch(Exception e){
			out(e);
		}
	}

	/**
	 * Lists attached devices as vendor/product id pairs taken from each device's descriptor; no
	 * result code is set on success, and an empty device list yields an empty response list.
	 */
	public void setData(RemoteDataUSBDevicesResponse response,
			RemoteDataUSBDevicesRequest request) {
		try{
			response.setDataFrom(request);
			RDPUsbManager rdpUsbManager;
			List<RDPUsbDevice> list;
			List<RemoteDataUSBDevice> remoteList;
			RemoteDataUSBDevice remoteDataUSBDevice = null;
			RemoteDeviceDescriptor remoteDeviceDescriptor = null;

			rdpUsbManager = getRdpUsbManager();
			if (rdpUsbManager != null) {
				if (rdpUsbManager.isReady()) {
					list = rdpUsbManager.getRDPUsbDevices();
					remoteList = response.getList();
					for (RDPUsbDevice rdpUsbDevice : list) {
						remoteDataUSBDevice = new RemoteDataUSBDevice(getResources());
						remoteDeviceDescriptor = rdpUsbDevice.getRemoteDeviceDescriptor();
						remoteDataUSBDevice.setVendorId(UtilsFunc.shortToInt(remoteDeviceDescriptor.getIdVendor()));
						remoteDataUSBDevice.setProductId(UtilsFunc.shortToInt(remoteDeviceDescriptor.getIdProduct()));

						remoteList.add(remoteDataUSBDevice);
					}
				}else {
					response.setResult(REMOTE_STATYS_USB_MANAGER_NOT_READY);
				}
			} else {
				response.setResult(REMOTE_STATYS_USB_MANAGER_NOT_FOUND);//RDPUsbManager==null
			}
		}catch(Exception e){
			out(e);
		}
	}

	/**
	 * Creates an empty message object for the header's type and attaches the already parsed header
	 * to it; only four types are recognized, so any other type ends up as RemoteUnknownType.
	 */
	public RemoteDataObject getMessage(RemoteDataUSBHeader rh) {
		RemoteDataObject remoteDataObject = null;

		try{
			switch (rh.getRemoteType()) {
			case REMOTE_SET_USB_PROVIDER: {
				remoteDataObject = new RemoteDataSetUSBProvider(getResources());
				break;
			}
			case REMOTE_USB_DEVICES_REQUEST: {
				remoteDataObject = new RemoteDataUSBDevicesRequest(getResources());
				break;
			}
			case REMOTE_USB_DEVICES_RESPONSE: {
				remoteDataObject = new RemoteDataUSBDevicesResponse(getResources());
				break;
			}
			case REMOTE_USB_DEVICE_DATA_TYPE_ARRAY_REQUEST: {
				remoteDataObject = new RemoteDataUSBDeviceDataTypeArrayRequest(getResources());
				break;
			}
			default: {
				break;
			}
			}

			if (remoteDataObject != null) {
				if (remoteDataObject instanceof RemoteDataStructure) {
					((RemoteDataStructure) remoteDataObject).setHeader(rh);
				}
			}
		}catch(Exception e){
			out(e);
		}

		// Also reached when construction throws, so callers always get a non-null object.
		if (remoteDataObject == null) {
			remoteDataObject = new RemoteUnknownType(getResources());
			outw("Unknown header type: " + rh.getRemoteType());
		}

		return remoteDataObject;
	}
		
	/**
	 * Scans the whole list and keeps the last match, then removes only that entry; with duplicate
	 * ids the earlier entries stay queued. Returns null when no pending request has the id.
	 */
	public RemoteDataUSBInOut getRemoteDataUSBObject(int requestId) {
		RemoteDataUSBInOut remoteDataUSBInOut = null;

		try{
			CopyOnWriteArrayList<RemoteDataUSBInOut> list = getWaitUSBList();
			for (RemoteDataUSBInOut rio : list) {
				if(rio.getRequest().getHeader().getRequestId() == requestId){
					remoteDataUSBInOut = rio;
				}
			}
			if(remoteDataUSBInOut != null){
				list.remove(remoteDataUSBInOut);
			}
		}catch(Exception e){
			out(e);
		}
		return remoteDataUSBInOut;
	}

	/**
	 * Adds a pending pair; it stays until a response with its request id arrives.
	 */
	public void addRemoteDataUSBObject(RemoteDataUSBInOut rdrio) {
		try{
			getWaitUSBList().add(rdrio);
		}catch(Exception e){
			out(e);
		}
	}

	/**
	 * Created on first call; the copy-on-write list lets close and the id lookup iterate while
	 * other threads add entries.
	 */
	public CopyOnWriteArrayList<RemoteDataUSBInOut> getWaitUSBList(){
		if(waitUSBList == null){
			waitUSBList = new CopyOnWriteArrayList<RemoteDataUSBInOut>();
		}
		return waitUSBList;
	}

	public String getUsbProvider() {
		return usbProvider;
	}

	public void setUsbProvider(String usbProvider) {
		this.usbProvider = usbProvider;
	}

	/**
	 * Any connection that is not client side counts as server side.
	 */
	public boolean isServerSide() {
		return !isClientSide();
	}

	public boolean isClientSide() {
		return getRemoteDataConnection().isClientSide();
	}

	public RDPUsbManager getRdpUsbManager() {
		return rdpUsbManager;
	}

	public void setRdpUsbManager(RDPUsbManager rdpUsbManager) {
		this.rdpUsbManager = rdpUsbManager;
	}

	/**
	 * Resolves the provider from the resources once and caches it; a null result is not cached, so
	 * each later call retries and warns again.
	 */
	public RDPUsbProvider getRdpUsbProvider() {
		try{
			if (rdpUsbProvider == null) {
				rdpUsbProvider = (RDPUsbProvider) getResources().getResource(RDPUsbProvider.class);
				if(rdpUsbProvider == null){
					outw("Resources("+getResources().getClass().getSimpleName()+") has not RDPUsbProvider.");
				}
			}
		}catch(Exception e){
			out(e);
		}
		return rdpUsbProvider;
	}

	public void setRdpUsbProvider(RDPUsbProvider rdpUsbProvider) {
		this.rdpUsbProvider = rdpUsbProvider;
	}
}
