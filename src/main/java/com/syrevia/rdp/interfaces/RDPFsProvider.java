/*
 * Factory that returns an RDPFsManager for a path, configured by a free-form setting map.
 */
package com.syrevia.rdp.interfaces;

import java.util.Map;

public interface RDPFsProvider {
	
	RDPFsManager getRDPFsManager(String pathName, Map<Object, Object> settingMap);

}
