/*
 * Picks and builds a USB manager by provider name. "usb4java" is built only when the class name
 * mapped to it in usbProvidersMap can be loaded. "remote" is built from address, port and type
 * taken from a parameter map. Any other name is logged and yields null, and
 * getRDPUsbProvidersNames lists the keys of the same map.
 */
package com.syrevia.rdp.types.usb;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.interfaces.RDPUsbManager;
import com.syrevia.rdp.interfaces.RDPUsbProvider;
import com.syrevia.rdp.types.usb.remote.RDPUsbManagerRemote;
import com.syrevia.rdp.types.usb.usb4java.RDPUsbManagerUsb4Java;
import com.syrevia.utils.UtilsFunc;

import java.util.Map;

public class RDPUsbProviderLocal extends USBObject implements RDPUsbProvider{

	public RDPUsbProviderLocal(Resources resources) {
		super(resources);
	}
	
	/**
	 * Проверка на наличие библиотеки usb4java
	 **/
	public boolean isUsb4JavaLib(){
		return isLib(usbProvidersMap.get("usb4java"));
	}
	
	/**
	 * Reports whether the named class loads through this class's loader; any exception, such as a
	 * missing class, gives false instead of propagating.
	 */
	public boolean isLib(String src) {
		try {
			ClassLoader classLoader = this.getClass().getClassLoader();
			classLoader.loadClass(src);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public RDPUsbManager getRDPUsbManager(String name, Map<Object, Object> parameters) {
		RDPUsbManager rdpUsbManager = null;
		try {
			// A null name throws here; the outer catch logs it and null is returned.
			if(name.equals("usb4java")){
				String src = usbProvidersMap.get(name);
				if(!UtilsFunc.empty(src) && isLib(src)){
					rdpUsbManager = new RDPUsbManagerUsb4Java(getResources());
				}
			} else if(name.equals("remote")){
				String address = (String)parameters.get("address");
				// The port may arrive as an Integer or a String. A String is trimmed and parsed,
				// so " 8080 " gives 8080. An unparsable string or any other type leaves port at 0,
				// and the manager is still created.
				int port = 0;
				if(parameters.get("port") instanceof Integer){
					port = (Integer)parameters.get("port");
				} else if(parameters.get("port") instanceof String){
					try {
						port = Integer.parseInt(((String)parameters.get("port")).trim());						
					} catch (Exception e) {
						out(e);
					}
				}
				String type = (String)parameters.get("type");
				rdpUsbManager = new RDPUsbManagerRemote(getResources(), address, port, type);
			} else {
				outw(new StringBuilder("USB provider (")
					.append(name)
					.append(") is not found.")
					.toString());				
			}			
		} catch (Exception e) {
			out(e);
		}
		return rdpUsbManager;
	}

	public String[] getRDPUsbProvidersNames() {
		// Names are stored in the map's key iteration order.
		String[] result = new String[usbProvidersMap.size()];
		try {
			int cnt = 0;
			for(String name : usbProvidersMap.keySet()){
				result[cnt++] = name;
			}			
		} catch (Exception e) {
			out(e);
		}
		return result;
	}

}
