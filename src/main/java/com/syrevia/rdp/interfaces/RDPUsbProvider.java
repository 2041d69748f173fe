/*
 * Returns a USB manager for a path and setting map, and names the providers it offers.
 */
package com.syrevia.rdp.interfaces;

import java.util.Map;

public interface RDPUsbProvider {
	
	RDPUsbManager getRDPUsbManager(String pathName, Map<Object, Object> settingMap);	
	
	String[] getRDPUsbProvidersNames();	
	

}
