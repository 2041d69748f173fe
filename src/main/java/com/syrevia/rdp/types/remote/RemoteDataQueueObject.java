/*
 * A queue that adds itself to its manager's queue list when built, so that the manager's close can
 * stop it. closeQueue takes it off that list again.
 */
package com.syrevia.rdp.types.remote;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.objects.QueueObject;

public abstract class RemoteDataQueueObject extends QueueObject {
	RemoteDataManager remoteDataManager = null;

	public RemoteDataQueueObject(Resources resources, RemoteDataManager remoteDataManager){
		super(resources);
		try{
			//Register queue
			setRemoteDataManager(remoteDataManager);
			// If the manager is null, the exception is logged and the queue is left unregistered.
			remoteDataManager.getListQueues().add(this);
		}catch(Exception ex){
			out(ex);
		}
	}

	/**
	 * Close queue
	 */
	@Override
	public void closeQueue(){
		try{
			// Removing the queue keeps a later close from stopping it.
			getRemoteDataManager().getListQueues().remove(this);
		}catch(Exception ex){
			out(ex);
		}
	}

	public RemoteDataManager getRemoteDataManager() {
		return remoteDataManager;
	}

	public void setRemoteDataManager(RemoteDataManager remoteDataManager) {
		this.remoteDataManager = remoteDataManager;
	}
	
}
