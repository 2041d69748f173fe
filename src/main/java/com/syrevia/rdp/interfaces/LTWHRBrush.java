package com.syrevia.rdp.interfaces;

import com.syrevia.rdp.types.data.Rectangle;

/**
 * A rectangle given as left, top, width and height, filled with a brush and a raster operation.
 */
public interface LTWHRBrush {
	
	int getNLeftRect();
	int getNTopRect();
	int getNWidth();
	int getNHeight();
	/**
	 * Raster operation code applied when filling the rectangle.
	 */
	int getBRop();
	boolean isBrushStyleType();
	boolean isCachedBrushType();
	
	int getBackColor();
	int getForeColor();

	int getBrushOrgX();
	int getBrushOrgY();
	int getBrushStyle();
	/**
	 * Used only with the hatched brush style. The comment below lists the hatch kinds.
	 */
	int getBrushHatch(); 
/*
 	 HS_HORIZONTAL: Horizontal hatch 
	 HS_VERTICAL: Vertical hatch 
	 HS_FDIAGONAL: Forward diagonal hatch 
	 HS_BDIAGONAL: Backward diagonal hatch 
	 HS_CROSS: Cross-hatch 
	 HS_DIAGCROSS: Diagonal cross-hatch 
 */ 
	byte[] getBrushExtra();

	Rectangle getRectangle();

	/**
	 * True when a bounding rectangle applies to this order.
	 */
	boolean isBound();

}
