/*
 * Concrete base that prints log output to standard output and uses a concurrent list for
 * dependents.
 */
package com.syrevia.objects;

import com.syrevia.arrays.ConcurrentBaseListArray;
import com.syrevia.client.interfaces.BaseList;
import com.syrevia.client.interfaces.LiveOrDeadObject;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.client.objects.BaseObject;

public class SimpleObject extends BaseObject {

	Resources resources;

	public SimpleObject() {
	}

	/**
	 * Passing another Resources object routes lookups and log output to it.
	 */
	public SimpleObject(Resources yourResourceObject) {
		setResources(yourResourceObject);
	}

	/**
	 * Prints the line to standard output.
	 * 
	 * @param val
	 */
	public void systemOut(String val) {
		try {
			System.out.println(val);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public BaseList<LiveOrDeadObject> createLiveOrDeadObjectsArray() {
		return new ConcurrentBaseListArray<LiveOrDeadObject>();
	}

	@Override
	public Resources getResources() {
		// Defaulting to itself makes BaseObject's identity checks fall back to local formatting
		// and printing instead of forwarding.
		if (resources == null){
			setResources(this);
		}
		return resources;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

}
