/*
 * Runnable that can also be asked to stop, with caller-supplied info.
 */
package com.syrevia.interfaces;

public interface RunnableExt extends Runnable {
	public void stopRunnableExt(Object info);
}
