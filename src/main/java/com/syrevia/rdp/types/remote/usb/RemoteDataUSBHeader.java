/*
 * Header for USB redirect messages, reporting structure version 1 and a fixed display name to its
 * base header class.
 */
package com.syrevia.rdp.types.remote.usb;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.types.remote.RemoteDataStructureHeader;

public class RemoteDataUSBHeader 
	extends RemoteDataStructureHeader {

	public RemoteDataUSBHeader(Resources resources) {
		super(resources);
	}

	public int initVersion(){
		return 1;
	}

	public String getNameStructure() {
		return "USB redirect";
	}

}
