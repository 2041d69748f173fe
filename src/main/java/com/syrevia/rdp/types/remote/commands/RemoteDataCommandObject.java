/*
 * Abstract base for remote command structures; its only addition is that these structures build a
 * RemoteDataCommandHeader, so they carry the command version and name.
 */
package com.syrevia.rdp.types.remote.commands;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.types.remote.RemoteDataStructure;
import com.syrevia.rdp.types.remote.RemoteDataStructureHeader;

public abstract class RemoteDataCommandObject extends RemoteDataStructure {

	public RemoteDataCommandObject(Resources resources) {
		super(resources);
	}
	
	@Override
	public RemoteDataStructureHeader createRemoteDataStructureHeader(){
		return new RemoteDataCommandHeader(getResources());
	}
}
