/*
 * A raster operation that combines three int colors and also says whether a source takes part.
 */
package com.syrevia.rdp.interfaces;

public interface TernaryRasterOperation extends RasterOperation {

	int getOperation(int color1, int color2, int color3);

	boolean isSource();
}
