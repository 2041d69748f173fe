/*
 * Base for USB message structures; its only behavior is to make every subclass create a
 * RemoteDataUSBHeader as its structure header.
 */
package com.syrevia.rdp.types.remote.usb;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.types.remote.RemoteDataStructure;
import com.syrevia.rdp.types.remote.RemoteDataStructureHeader;

public abstract class RemoteDataUSBObject 
	extends RemoteDataStructure{

	public RemoteDataUSBObject(Resources resources) {
		super(resources);
	}

	public RemoteDataStructureHeader createRemoteDataStructureHeader() {
		return new RemoteDataUSBHeader(getResources());
	}
}
