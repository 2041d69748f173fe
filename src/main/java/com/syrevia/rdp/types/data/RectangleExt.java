/*
 * Rectangle that also stores width and height and keeps them tied to the edges. Setting right or
 * bottom recomputes the size from left or top, and setting width or height moves right or bottom.
 * Setting left or top leaves both size and far edges unchanged. Index access maps 0 to 3 onto
 * left, top, width and height.
 */
package com.syrevia.rdp.types.data;

public class RectangleExt extends Rectangle{

	int width = 0;
	int height = 0;
	
	public String toString(){
		return super.toString() + " ,width=" + this.getWidth() + " ,height=" + this.getHeight();
	}
	
	/**
	left = 0, top = 1, \n
	width = 2, height = 3
	**/
	public void setLTWH(int index, int val){
		// An index outside 0 to 3 is ignored.
		if (index == 0){
			this.setLeft(val);
		}else if (index == 1){
			this.setTop(val);
		}else if (index == 2){
			this.setWidth(val);
		}else if (index == 3){
			this.setHeight(val);
		}
	}

	/**
	left = 0, top = 1, \n
	width = 2, height = 3
	**/
	public int getLTWH(int index){
		// Returns 0 for an index outside 0 to 3.
		int val = 0;
		if (index == 0){
			val = this.getLeft();
		}else if (index == 1){
			val = this.getTop();
		}else if (index == 2){
			val = this.getWidth();
		}else if (index == 3){
			val = this.getHeight();
		}
		return val;
	}
	
	public void setRight(int val){
		// The equality guards end the mutual calls with setWidth; example: left 2, setRight(10)
		// stores 10 and sets width 8, which calls setRight(10) again and stops there.
		if (val!=this.getRight()){
			super.setRight(val);
			this.setWidth(this.getRight() - this.getLeft());
		}
	}

	public void setBottom(int val){
		if (val!=this.getBottom()){
			super.setBottom(val);
			this.setHeight(this.getBottom()-this.getTop());
		}
	}
	
	public int getWidth() {
		return width;
	}
	
	/**
	 * Example: left 2, setWidth(5) sets right 7, and setRight then calls setWidth(5), which stops
	 * since width is already 5.
	 */
	public void setWidth(int val){
		if (val!=width){
			width = val;
			this.setRight(this.getLeft() + width);
		}
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int val){
		if (val != height){
			height = val;
			this.setBottom(this.getTop() + height);
		}
	}
	
}
