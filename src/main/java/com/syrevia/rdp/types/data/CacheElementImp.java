/*
 * Mutable pair of a cache id and an element index, both -1 until set, except that the no-argument
 * constructor sets the id to 0. The getCacheElement methods overwrite the fields in place and
 * return this same object, so any caller holding the returned reference sees later changes.
 */
package com.syrevia.rdp.types.data;

import com.syrevia.rdp.interfaces.CacheElement;

public class CacheElementImp implements CacheElement{

	int cacheId = -1;
	int cacheElementIndex = -1;
	
	public CacheElementImp() {
		this.setCacheId(0);
	}

	public CacheElementImp(int cacheId) {
		this.setCacheId(cacheId);
	}

	public CacheElementImp(int cacheId, int cacheElementIndex) {
		this(cacheId);
		this.setCacheElementIndex(cacheElementIndex);
	}
	
	public CacheElement getCacheElement(int cacheId, int cacheElementIndex){
		this.setCacheId(cacheId);
		this.setCacheElementIndex(cacheElementIndex);
		return this;
	}

	/**
	 * Keeps the current cache id and replaces only the index.
	 */
	public CacheElement getCacheElement(int cacheElementIndex){
		this.setCacheElementIndex(cacheElementIndex);
		return this;
	}
	
	/**
	 * Returns the cache id, not the element index.
	 */
	public int getCacheElementId() {
		return cacheId;
	}

	public int getCacheElementIndex() {
		return cacheElementIndex;
	}

	public void setCacheId(int cacheId){
		this.cacheId = cacheId;
	}
	
	public void setCacheElementIndex(int cacheElementIndex){
		this.cacheElementIndex = cacheElementIndex;
	}

}
