package com.syrevia.client.interfaces;

/**
 * Resources, translated strings and output of an object, usually those of the object that owns it.
 */
public interface Resources extends Output {

	/**
	 * Looks a resource up by its class. getResourceByObject looks it up by an instance.
	 */
	public Object getResource(Class<?> clazz);
	public Object getResourceByObject(Object object);
	public String getString(String val);
	public String getString(String language, String val);
	public void out(Object classFuncObj, String methodName, String str);

}
