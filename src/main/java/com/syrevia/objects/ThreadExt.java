/*
 * Holds on to the runnable given at construction so getRunnable can return it, plus an int tag set
 * through the constructor or setType.
 */
package com.syrevia.objects;

/**
 * Thread that keeps its runnable and a type tag.
 */
public class ThreadExt extends Thread {
	
	Runnable runnable = null;
	int type = 0;
	
	/**
	 * The tag stays 0 here.
	 */
	public ThreadExt(Runnable runnable, String name) {  
        super(runnable, name);  
		setRunnable(runnable);
    }  
	public ThreadExt(Runnable runnable, String name, int type) {  
        super(runnable, name);  
		setRunnable(runnable);
		setType(type);
    }


	public Runnable getRunnable() {
		return runnable;
	}

	void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
