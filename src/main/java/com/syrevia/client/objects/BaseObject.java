/*
 * Abstract base combining a liveness flag, a lazily built list of dependents, resource lookup and
 * logging. Lookups and out/outi/outw calls go to the object returned by getResources(); when that
 * object is this one, lookups return null or the input string and messages are formatted here and
 * passed to systemOut. deadObject clears the flag and passes the call on to each registered
 * dependent.
 */
package com.syrevia.client.objects;

import com.syrevia.client.interfaces.BaseList;
import com.syrevia.client.interfaces.LiveOrDeadObject;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.client.interfaces.SystemConsol;
import com.syrevia.client.interfaces.Variables;

public abstract class BaseObject implements Resources, LiveOrDeadObject, Variables, SystemConsol {
	
	/**
	 * Read by isLiveObject and isDeadObject; set by the constructor and cleared by deadObject.
	 */
	boolean live = true;
	/**
	 * Built on first use by getLiveOrDeadObjects through the subclass factory.
	 */
	BaseList<LiveOrDeadObject> listDeadObjects;
	int globalProjetType = 0;
	/**
	 * With fullOutm off, decides whether plain messages keep the Message: prefix.
	 */
	boolean fullOutmStr = true;
	boolean fullOutm = true;//out message: out(Object classFuncObj, String methodName, String str)
	boolean fullOute = true;//out exception: out(Object classFuncObj, String methodName, Exception eMsg)
	boolean fullOuti = true;//out information: outi(Object classFuncObj, String methodName, String str)
	boolean fullOutw = true;//out warning: outw(Object classFuncObj, String methodName, String str)
	
	/**
	 * initBaseObject runs here, so an override executes before the subclass's field initializers
	 * and constructor body.
	 */
	public BaseObject() {
		liveObject();
		initBaseObject();
	}
	
	
	
	public abstract BaseList<LiveOrDeadObject> createLiveOrDeadObjectsArray();
	public abstract Resources getResources();

	public void initBaseObject(){

	}

	public Object getResourceByObject(Object source, Object object) {
		return null;
	}

	/**
	 * Registers an object so a later deadObject call on this one is passed on to it.
	 */
	protected void addInnerLiveOrDeadVariable(LiveOrDeadObject liveOrDeadObject){
		getLiveOrDeadObjects().addIfAbsent(liveOrDeadObject);
	}
	
	public BaseList<LiveOrDeadObject> getLiveOrDeadObjects(){
		if (listDeadObjects == null){
			listDeadObjects = createLiveOrDeadObjectsArray();
		}
		return listDeadObjects;
	}
	
	public Object getResource(Class<?> clazz) {
		// The identity check keeps an object whose resources are itself from forwarding to itself
		// forever; it answers null instead.
		if (getResources()!=this) return getResources().getResource(clazz);
		return null;
	}
	public Object getResourceByObject(Object object) {
		if (getResources()!=this) return getResources().getResourceByObject(object);
		return null;
	}

	
	public String getString(String val) {
		if (getResources()!=this) return getResources().getString(val);
		// Without a separate resources object the key comes back unchanged.
		return val;
	}
	public String getString(String language, String val) {
		if (getResources()!=this) return getResources().getString(language,val);
		return val;
	}
	
	
	public String getOtherInfoForError(){
		return "";
	}
	
	/**
	 * Labels the error with the caller's method name plus the line of the first frame in the
	 * error's own trace with that name, so a call from load with a frame load at 42 gives
	 * load(42); non-blank getOtherInfoForError text is appended after a line separator.
	 */
	public void out(Exception error) {
		String info = "";
		// Index 1 is the caller, since index 0 is this method itself.
		String method = new Throwable().getStackTrace()[1].getMethodName();
		String line = "";
		StackTraceElement[] etmp = error.getStackTrace();
		for (StackTraceElement stack : etmp){
			if (stack.getMethodName().equals(method)){
				line = "("+stack.getLineNumber()+")";
				break;
			}
		}
		info = getOtherInfoForError();
		if (info!=null && info.trim().length()>0){
			line = line+(System.getProperty("line.separator", "\n\r"))+info;
		}
		out(this, method+line, error);
	}
	public void out(String message) {
		out(this, new Throwable().getStackTrace()[1].getMethodName(), message);
	}
	public void outi(String message) {
		outi(this, new Throwable().getStackTrace()[1].getMethodName(), message);
	}
	public void outw(String message) {
		outw(this, new Throwable().getStackTrace()[1].getMethodName(), message);
	}
	protected String showOutObjectName(Object obj){
		if (obj instanceof String) return (String)obj;
		return obj.getClass().getName();
	}
	/**
	 * When this object is its own resources, fullOute chooses between a Class/Method/Error line
	 * and the bare error message.
	 */
	public void out(Object obj, String method, Exception error) {
		if (getResources()!=this) getResources().out(obj, method, error);
		else {
			if (isFullOute()) systemOut("Class:"+showOutObjectName(obj)+", Method:"+method+", Error:"+error.getMessage());
			else systemOut("Error:"+error.getMessage());
		}
	}
	public void out(Object classFuncObj, String methodName, String str) {
		if (getResources()!=this) getResources().out(classFuncObj, methodName, str);
		else {
			if (isFullOutm()) systemOut("Class:"+showOutObjectName(classFuncObj)+", Method:"+methodName+", Message:"+str);
			else systemOut((isFullOutmStr() ? "Message:" : "")+str);
		}
	}
	
	public void outi(Object classFuncObj, String methodName, String str) {
		if (getResources()!=this) getResources().outi(classFuncObj, methodName, str);
		else {
			if (isFullOuti()) systemOut("Class:"+showOutObjectName(classFuncObj)+", Method:"+methodName+", Information:"+str);
			else systemOut("Information:"+str);
		}
	}
	public void outw(Object classFuncObj, String methodName, String str) {
		if (getResources()!=this) getResources().outw(classFuncObj, methodName, str);
		else {
			if (isFullOutw()) systemOut("Class:"+showOutObjectName(classFuncObj)+", Method:"+methodName+", Warning:"+str);
			else systemOut("Warning:"+str);
		}
	}
	
	
	@Override
	public boolean isLiveObject() {
		return live;
	}
	@Override
	public boolean isDeadObject() {
		return !live;
	}
	
	@Override
	public void liveObject() {
		live = true;
	}
	@Override
	public void deadObject() {
		// Dependents are marked after this one; an exception from one stops the loop, so later
		// entries are not called, and is logged through out.
		live = false;
		try{
			for (LiveOrDeadObject liveOrDeadObjects : getLiveOrDeadObjects()){
				liveOrDeadObjects.deadObject();
			}
		}catch(Exception e){
			out(e);
		}
	}


	public int getGlobalProjetType() {
		return globalProjetType;
	}
	public void setGlobalProjetType(int globalProjetType) {
		this.globalProjetType = globalProjetType;
	}
	public boolean isFullOutm() {
		return fullOutm;
	}
	public void setFullOutm(boolean fullOutm) {
		this.fullOutm = fullOutm;
	}
	public boolean isFullOute() {
		return fullOute;
	}
	public void setFullOute(boolean fullOute) {
		this.fullOute = fullOute;
	}
	public boolean isFullOuti() {
		return fullOuti;
	}
	public void setFullOuti(boolean fullOuti) {
		this.fullOuti = fullOuti;
	}
	public boolean isFullOutw() {
		return fullOutw;
	}
	public void setFullOutw(boolean fullOutw) {
		this.fullOutw = fullOutw;
	}
	public boolean isFullOutmStr() {
		return fullOutmStr;
	}
	public void setFullOutmStr(boolean fullOutmStr) {
		this.fullOutmStr = fullOutmStr;
	}
	
}
