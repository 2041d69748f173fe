/*
 * Header for remote command structures: it reports format version 1 and the name "Remote
 * commands", and adds nothing else to its parent header.
 */
package com.syrevia.rdp.types.remote.commands;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.types.remote.RemoteDataStructureHeader;

public class RemoteDataCommandHeader extends RemoteDataStructureHeader {

	public RemoteDataCommandHeader(Resources resources) {
		super(resources);
	}

	@Override
	public int initVersion() {
		return 1;
	}
	
	@Override
	public String getNameStructure(){
		return "Remote commands";
	}
}
