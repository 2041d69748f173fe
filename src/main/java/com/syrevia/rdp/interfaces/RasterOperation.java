/*
 * Base for raster operations. It reports whether the code is valid and whether the destination or
 * pen takes part.
 */
package com.syrevia.rdp.interfaces;

public interface RasterOperation {
	
	boolean isCorrectCode();

	boolean isDestination();

	boolean isPen();
}
