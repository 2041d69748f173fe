package com.syrevia.client.interfaces;

/**
 * An object that can be stopped: deadObject() marks it dead and stops what it holds.
 */
public interface LiveOrDeadObject {

	public boolean isLiveObject();
	public boolean isDeadObject();
	public void liveObject();
	/**
	 * After this, the object and whatever it holds are stopped, not only flagged.
	 */
	public void deadObject();

}
