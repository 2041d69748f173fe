/*
 * Shared base for the file-system classes; it passes the Resources to RDPObject and adds no
 * behaviour.
 */
package com.syrevia.rdp.types.fs;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPObject;

public class FsObject extends RDPObject{

	public FsObject(Resources resources) {
		super(resources);
	}

}
