package com.syrevia.client.interfaces;

/**
 * Where an object that is its own Resources prints its lines.
 */
public interface SystemConsol {

	/**
	 * Receives one line of text to print.
	 */
	public void systemOut(String val);

}
