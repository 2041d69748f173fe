/*
 * Declares a sink for exceptions and text messages; implementers choose how each of the four
 * variants is shown.
 */
package com.syrevia.rdp.interfaces;

public interface OutputMessage {
	public void out(Exception ex);
	public void out(String message);
	public void outm(String message);
	public void outi(String message);
	public void outw(String message);
	/**
	 * These overloads mirror the four above, adding the calling object and its method name.
	 */
	public void out(Object clasz, String method, Exception ex);
	public void outm(Object clasz, String method, String message);
	public void outi(Object clasz, String method, String message);
	public void outw(Object clasz, String method, String message);
}
