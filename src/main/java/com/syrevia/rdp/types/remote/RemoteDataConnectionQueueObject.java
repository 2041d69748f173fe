/*
 * Queue base bound to one connection, which takes its manager from that connection. setData wraps
 * each byte array as a one-element Object array before adding it.
 */
package com.syrevia.rdp.types.remote;

import com.syrevia.client.interfaces.Resources;

public abstract class RemoteDataConnectionQueueObject extends RemoteDataQueueObject {

	RemoteDataConnection remoteDataConnection = null;
	
	public RemoteDataConnectionQueueObject(Resources resources, RemoteDataConnection remoteDataConnection) {
		// The connection must be non-null, because its manager is read before the field is set.
		super(resources, remoteDataConnection.getRemoteDataManager());
		setRemoteDataConnection(remoteDataConnection);
	}

	public void setData(byte[] data) {
		try {
			add(new Object[] {
					data
				});
		} catch(Exception ex) {
			out(ex);
		}
	}

	public RemoteDataConnection getRemoteDataConnection() {
		return remoteDataConnection;
	}

	public void setRemoteDataConnection(RemoteDataConnection remoteDataConnection) {
		this.remoteDataConnection = remoteDataConnection;
	}
	
}
