/*
 * Queue that carries sockets from the accept loop to RemoteDataManager.registration, so each
 * socket is registered when the queue processes its entry.
 */
package com.syrevia.rdp.types.remote;

import com.syrevia.client.interfaces.Resources;

import java.net.Socket;

/**
 * Register new Socket and create RemoteDataConnection
 */
public class RemoteDataSocketQueue extends RemoteDataQueueObject {

	public RemoteDataSocketQueue(Resources resources, RemoteDataManager remoteDataManager) {
		super(resources, remoteDataManager);
	}

	public void setData(Socket socket){
		try{
			// Each socket is wrapped as a one-element array, the form that set expects back.
			add(new Object[]{socket});
		}catch(Exception ex){
			out(ex);
		}
	}

	@Override
	public void set(Object[] arrayData) {
		try{
			// The manager registers the socket as a server-side connection and starts its thread.
			getRemoteDataManager().registration((Socket)arrayData[0]);
		}catch(Exception ex){
			out(ex);
		}
	}

}
