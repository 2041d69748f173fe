/*
 * Identifies a cached item by an int cache id and an int index.
 */
package com.syrevia.rdp.interfaces;

public interface CacheElement {

	int getCacheElementId();
	
	int getCacheElementIndex();

}
