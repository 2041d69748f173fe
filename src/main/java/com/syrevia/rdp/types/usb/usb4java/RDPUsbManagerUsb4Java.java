/*
 * Opens a libusb context once, at construction, and lists the USB devices it can see. isReady
 * depends only on whether that context was stored, so a failed init makes each scan return an
 * empty list. getRDPUsbDevices wraps each device, keeps ready ones, drops duplicates and hubs, and
 * returns the rest.
 */
package com.syrevia.rdp.types.usb.usb4java;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.RDPUsbDevice;
import com.syrevia.rdp.types.usb.RDPUsbManagerObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.usb4java.Context;
import org.usb4java.Device;
import org.usb4java.DeviceList;
import org.usb4java.LibUsb;

public class RDPUsbManagerUsb4Java extends RDPUsbManagerObject {

	Context context = null;


	public RDPUsbManagerUsb4Java(Resources r){
		super(r);
		initManager();
	}

	public void initManager(){
		try{
			// Create the libusb context
			Context context = new Context();

			// Initialize the libusb context
			int result = LibUsb.init(context);
			if (result != LibUsb.SUCCESS){
				outw("Unable to initialize libusb");
			}else{ 
				setContext(context);
			}

		}catch(Exception e){
			out(e);
		}	
	}

	@Override
	public String getRDPUsbType(){
		return "usb4java";
	}

	@Override
	public boolean isReady(){
		if(getContext() != null){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public List<RDPUsbDevice> getRDPUsbDevices() {
		CopyOnWriteArrayList<RDPUsbDevice> al = new CopyOnWriteArrayList<RDPUsbDevice>(); 
		try{
			if(isReady()){	
				CopyOnWriteArrayList<Integer> ctrlHash = new CopyOnWriteArrayList<Integer>();
				// All devices from one scan share this new session as their resources.
				RDPSession rdpSession = new RDPSession();

				Context context = getContext();

				// Read the USB device list
				DeviceList list = new DeviceList();
				int result = LibUsb.getDeviceList(context, list);
				// A count of zero is also treated as a failure here, since getDeviceList returns
				// the number of devices or a negative error.
				if (result > 0){
					Integer tmpHash = null;
					RDPUsbDeviceUsb4Java r;
					for (Device device : list){
						r = new RDPUsbDeviceUsb4Java(rdpSession, device);
						tmpHash = r.hashCode();
						if(r.isReady()){				// If RDP USB device is ready
							// The hash check and addIfAbsent both filter repeats, the hash being
							// built from bus, address, port and descriptor.
							if(!ctrlHash.contains(tmpHash)){ // skip devices already listed
								// Class 9 is the USB hub device class.
								if(r.getRemoteDeviceDescriptor().getDeviceClass() != 9){ // it is not usb hub										
									ctrlHash.add(tmpHash);
									al.addIfAbsent(r);
								}
							}							
						}
					}
				}else{
					outw("Unable to get USB device list");
				}				
			}

		}catch(Exception e){
			out(e);
		}

		return al;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}


}
