/*
 * Factory that maps a manager id to a file-system manager: only the id local yields an
 * RDPFsManagerLocal built with this object's resources, and params is not read.
 */
package com.syrevia.rdp.types.fs;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.interfaces.RDPFsManager;
import com.syrevia.rdp.interfaces.RDPFsProvider;
import com.syrevia.rdp.types.fs.local.RDPFsManagerLocal;

import java.util.Map;

public class RDPFsProviderLocal extends FsObject implements RDPFsProvider{

	public RDPFsProviderLocal(Resources resources) {
		super(resources);
	}

	public RDPFsManager getRDPFsManager(String id, Map<Object, Object> params){
		RDPFsManager r = null;
		try{
			// Any other id, or an exception from the constructor, gives null; a null id throws
			// NullPointerException here, which is caught and also gives null.
			if (id.equals("local")){
				r = new RDPFsManagerLocal(this.getResources());
			}
		}catch(Exception e){
			this.out(e);
		}
		return r;
	}
	
}
