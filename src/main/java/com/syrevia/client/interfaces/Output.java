/*
 * Declares where an object sends its output: plain messages, an exception with the method it came
 * from, and information or warning lines.
 */
package com.syrevia.client.interfaces;

/**
 * Receives messages, errors, information and warnings.
 */
public interface Output {

	public void out(String message);
	public void out(Object obj, String method, Exception error);
	public void outi(Object classFuncObj, String methodName, String str);
	public void outw(Object classFuncObj, String methodName, String str);

}
