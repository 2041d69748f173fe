/*
 * Callback that is handed an InputStream to read. It returns nothing, so whatever it reads stays
 * with the implementer.
 */
package com.syrevia.rdp.interfaces;

import java.io.InputStream;

public interface InputStreamListener {
	
	void readInputStream(InputStream inputStream);

}
