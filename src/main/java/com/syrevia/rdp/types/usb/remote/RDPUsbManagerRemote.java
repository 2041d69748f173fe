/*
 * Provides a USB manager whose device list comes from a remote peer over a data connection instead
 * of local hardware. The constructor stores address, port and type, then initManager points a
 * lazily created USB handler at that address and registers it with the RemoteDataManager taken
 * from Resources. getRDPUsbDevices sends a request through that handler and blocks on the response
 * object for up to ten seconds. It then wraps each returned entry as a device tied to this
 * manager. isReady reports whether the handler's connection exists and is up.
 */
package com.syrevia.rdp.types.usb.remote;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.interfaces.RDPUsbDevice;
import com.syrevia.rdp.types.remote.RemoteDataAddress;
import com.syrevia.rdp.types.remote.RemoteDataConnection;
import com.syrevia.rdp.types.remote.RemoteDataManager;
import com.syrevia.rdp.types.remote.usb.RemoteDataHandlerUSB;
import com.syrevia.rdp.types.remote.usb.RemoteDataUSBInOut;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDataUSBDevice;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDataUSBDevicesRequest;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDataUSBDevicesResponse;
import com.syrevia.rdp.types.usb.RDPUsbManagerObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RDPUsbManagerRemote extends RDPUsbManagerObject {
	String address = "";
	int port = 0;
	String type = "";
	
	RemoteDataHandlerUSB remoteDataHandlerUSB = null;
	RemoteDataManager remoteDataManager = null;
	
	/**
	 * The setters must run before initManager, because the handler reads the type and the address
	 * is built from address and port. Any exception is only logged, so the object is still created
	 * even when setup fails.
	 */
	public RDPUsbManagerRemote(Resources resources, String address, int port, String type) {
		super(resources);
		try {
			this.setAddress(address);
			this.setPort(port);
			this.setType(type);
			this.initManager();
		} catch(Exception e) {
			out(e);
		}
	}
	
	public void initManager() {
		try {
			// The first call creates the handler and copies getType() into its USB provider.
			RemoteDataHandlerUSB remoteDataHandlerUSB = this.getRemoteDataHandlerUSB();
			RemoteDataAddress remoteDataAddress = new RemoteDataAddress(this.getResources(), getAddress(), getPort());
			remoteDataHandlerUSB.setRemoteDataAddress(remoteDataAddress);
			// If Resources has no RemoteDataManager this is null, so the next line throws; the
			// exception is logged and the handler stays unregistered.
			RemoteDataManager remoteDataManager = this.getRemoteDataManager();
			remoteDataManager.registrationClient(remoteDataHandlerUSB);
		} catch(Exception e) {
			out(e);
		}
	
	}
	
	@Override
	public String getRDPUsbType() {
		return "remote";
	}
	
	@Override
	public List<RDPUsbDevice> getRDPUsbDevices() {
		// This list is returned even on failure, so callers get an empty list instead of an
		// exception.
		List<RDPUsbDevice> list = new CopyOnWriteArrayList<>();
		try {
			RemoteDataUSBDevicesRequest requestData = new RemoteDataUSBDevicesRequest(getResources());
			RemoteDataUSBDevicesResponse responseData = new RemoteDataUSBDevicesResponse(getResources());
			RemoteDataUSBInOut remoteDataUSBList = new RemoteDataUSBInOut(getResources(), requestData, responseData);
			RemoteDataHandlerUSB remoteDataHandlerUSB = getRemoteDataHandlerUSB();
			// The pending exchange goes into the handler's wait list before the request is sent
			// and is taken out after the wait.
			remoteDataHandlerUSB.getWaitUSBList().add(remoteDataUSBList);
	        synchronized(responseData) {
	        	// Sent while holding the lock, so the reply's notify cannot come before wait().
	        	remoteDataHandlerUSB.send(requestData);
	        	// This waits at most 10 seconds for the handler to notify responseData; with no
	        	// reply the response stays empty and so does the list.
	        	responseData.wait(10000);
	        	// result codes: 0 = ok, 1 = not found, 2 = not ready
        		if(responseData.getResult() == REMOTE_STATYS_OK) {
        			RDPUsbDeviceRemote rdpUsbDevice = null;
        			for(RemoteDataUSBDevice remoteDataUSBDevice : responseData.getList()) {
        				// Each device gets its own wrapper, which holds a reference back to this
        				// manager.
        				rdpUsbDevice = new RDPUsbDeviceRemote(getResources(), this);
        				rdpUsbDevice.setRemoteDataUSBDevice(remoteDataUSBDevice);
            			list.add(rdpUsbDevice);
        			}
        		} else if(responseData.getResult() == REMOTE_STATYS_USB_MANAGER_NOT_FOUND) {
    				// Result values other than these three only leave the list empty, with no
    				// warning.
    				outw("RDPUsbManager("+getType()+") is not found");
        		} else if(responseData.getResult() == REMOTE_STATYS_USB_MANAGER_NOT_READY) {
       				outw("RDPUsbManager("+getType()+") is not ready");
        		}
	        }
			remoteDataHandlerUSB.getWaitUSBList().remove(remoteDataUSBList);
		} catch(Exception e) {
			out(e);
		}
		
		return list;
	}

	@Override
	public boolean isReady() {
		RemoteDataConnection remoteDataConnection = null;
		try {
			remoteDataConnection = getRemoteDataHandlerUSB().getRemoteDataConnection();
		} catch(Exception e) {
			out(e);
		}
		// Returns false when the connection is missing, when fetching it threw, or when it reports
		// no connection.
		if(remoteDataConnection != null && remoteDataConnection.isConnection()) {
			return true;
		} else {
			return false;
		}
	}
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The provider is set only when the handler is created, so calling setType later does not
	 * change it.
	 */
	public RemoteDataHandlerUSB getRemoteDataHandlerUSB() {
		if(remoteDataHandlerUSB == null) {
			remoteDataHandlerUSB = new RemoteDataHandlerUSB(getResources());
			remoteDataHandlerUSB.setUsbProvider(getType());
		}
		return remoteDataHandlerUSB;
	}
	
	public RemoteDataManager getRemoteDataManager() {
		if(remoteDataManager == null) {
			// The lookup is by class; a null result is not cached, so each later call looks it up
			// again and warns again.
			remoteDataManager = (RemoteDataManager)getResources().getResource(RemoteDataManager.class);
			if(remoteDataManager == null) {
				outw("Resources("+getResources().getClass().getSimpleName()+") has not RemoteDataManager.");
			}
		}
		return remoteDataManager;
	}
	public void setRemoteDataManager(RemoteDataManager remoteDataManager) {
		this.remoteDataManager = remoteDataManager;
	}
}
