/*
 * Accumulates a dirty region as origin x, y and size cx, cy; repaint grows it to the smallest box
 * covering both itself and the given box.
 */
package com.syrevia.rdp.types.data;

public class RepaintRectangle {

	int x = 0;
	int y = 0;
	int cx = 0;
	int cy = 0;
	
	public RepaintRectangle(int x, int y, int cx, int cy){
		this.setX(x);
		this.setY(y);
		this.setCX(cx);
		this.setCY(cy);
	}

	/**
	 * Reads the first four entries as x, y, cx, cy; a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public RepaintRectangle(int[] xycxcy){
		this(xycxcy[0], xycxcy[1], xycxcy[2], xycxcy[3]);
	}
	
	public void repaint(int repaintX, int repaintY, int repaintCX, int repaintCY){
		// The far edges are taken before the origin moves, and the size is measured from the new origin.
		int cxMax = this.getX() + this.getCX();
		int cyMax = this.getY() + this.getCY();
		
		if (repaintX < this.getX()) this.setX(repaintX);
		if (repaintY < this.getY()) this.setY(repaintY);
		
		int repaintCXMax = repaintX + repaintCX;
		int repaintCYMax = repaintY + repaintCY;
		
		// Example: box 10,10 size 5,5 and repaint 2,12 size 4,10 give far edges 15,15 and 6,22,
		// origin 2,10 and size 13 by 12.
		this.setCX(Math.max(cxMax, repaintCXMax) - this.getX());
		this.setCY(Math.max(cyMax, repaintCYMax) - this.getY());
	}
	
	public int getX() {
		return x;
	}
	
	public void setX(int repaintX) {
		this.x = repaintX;
	}
	
	public int getY() {
		return y;
	}
	
	public void setY(int repaintY) {
		this.y = repaintY;
	}
	
	public int getCX() {
		return cx;
	}
	
	public void setCX(int repaintCX) {
		this.cx = repaintCX;
	}
	
	public int getCY() {
		return cy;
	}
	
	public void setCY(int repaintCY) {
		this.cy = repaintCY;
	}
	
}
