/*
 * Plain mutable box of left, top, right and bottom edges, all 0 by default, with a copy method and
 * text output.
 */
package com.syrevia.rdp.types.data;

public class Rectangle{

    int left = 0;
    int top = 0;
    int right = 0;
    int bottom = 0;

    public Rectangle(){}

    /**
     * Arguments run top, left, right, bottom, not left first as the fields and toString do.
     */
    public Rectangle(int top, int left, int right, int bottom){
        this.setTop(top);
        this.setLeft(left);
        this.setRight(right);
        this.setBottom(bottom);
    }

    public String toString(){
        return "Rectangle: left=" + this.getLeft() + " ,top=" + this.getTop() + " ,right=" + this.getRight() + " ,bottom=" + this.getBottom();
    }

    /**
     * Always builds a plain Rectangle, so copying a RectangleExt drops its width and height
     * fields.
     */
    public Rectangle copyRectangle(){
        Rectangle r = new Rectangle();
        r.setLeft(this.getLeft());
        r.setTop(this.getTop());
        r.setRight(this.getRight());
        r.setBottom(this.getBottom());
        return r;
    }

    public int getLeft(){
        return left;
    }

    public void setLeft(int val){
        left = val;
    }

    public int getTop(){
        return top;
    }

    public void setTop(int val){
        top = val;
    }

    public int getRight(){
        return right;
    }

    public void setRight(int val){
        right = val;
    }

    public int getBottom(){
        return bottom;
    }

    public void setBottom(int val){
        bottom = val;
    }

}
