/*
 * A cache element that adds four int values and one byte array to its id and index.
 */
package com.syrevia.rdp.interfaces;

public interface CacheGlyph extends CacheElement {

	int getX();
	int getY();
	int getCX();
	int getCY();
	byte[] getAJ();
}
