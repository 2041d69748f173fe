/*
 * Common base that ties the remote-data types to RDPObject, with or without a Resources instance.
 */
package com.syrevia.rdp.types.remote;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPObject;

public class RemoteData extends RDPObject {

	public RemoteData() {
		super();
	}

	public RemoteData(Resources resources) {
		super(resources);
	}
	
}
