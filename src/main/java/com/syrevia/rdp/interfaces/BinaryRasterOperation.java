/*
 * A raster operation that combines two int colors into one int result.
 */
package com.syrevia.rdp.interfaces;

public interface BinaryRasterOperation extends RasterOperation {

	int getOperation(int color1, int color2);

}
