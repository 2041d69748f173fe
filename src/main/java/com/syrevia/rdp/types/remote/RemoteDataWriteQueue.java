/*
 * Each queue entry is a one-element array holding a byte array, which is passed to the owning
 * connection's writeData.
 */
package com.syrevia.rdp.types.remote;

import com.syrevia.client.interfaces.Resources;

public class RemoteDataWriteQueue extends RemoteDataConnectionQueueObject {

	public RemoteDataWriteQueue(Resources resources, RemoteDataConnection remoteDataConnection) {
		super(resources, remoteDataConnection);
	}

	@Override
	public void set(Object[] arrayData) {
		try{
			// The cast assumes the first slot holds a byte[]; anything else raises an exception,
			// which is logged.
			getRemoteDataConnection().writeData((byte[])arrayData[0]);
		}catch(Exception ex){
			out(ex);
		}
	}

}
