/*
 * Stores the state of a primary drawing order whose encoding order number is 0x18 and decodes it
 * one field at a time. Each setField call reads the field with the given number from toParse at
 * the Counter position and stores it. A call writes only that one field, so fields absent from a
 * later order keep their earlier values, and coordinates can be decoded as deltas from those
 * values. getPrimaryObject snapshots the current state into a fresh instance on the same session.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.GenericColor;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.OneByteHeaderVariableField;

public class FastGlyph extends PrimaryDrawingOrderObject
{
    /**
     * Field 0, read from a single byte with getBytes8.
     */
    int cacheId = 0;                                    //int8,
    /**
     * Field 1, read as a 16-bit value with getBytes16.
     */
    int fDrawing = 0;                                   //int16,
    /**
     * Fields 2 (backColor) and 3 (foreColor), both decoded by GenericColor.getColor.
     */
    int backColor = 0;
    int foreColor = 0;
    /**
     * Background rectangle, fields 4 to 7; each edge is decoded by CoordField against its current
     * value, so it carries over when an order omits it.
     */
    int bkLeft = 0;                                     //coord
    int bkTop = 0;                                      //"
    int bkRight = 0;                                    //"
    int bkBottom = 0;                                   //"
    /**
     * Second rectangle, fields 8 to 11, decoded the same way as the background rectangle.
     */
    int opLeft = 0;                                     //"
    int opTop = 0;                                      //"
    int opRight = 0;                                    //"
    int opBottom = 0;                                   //"
    /**
     * Position, fields 12 (x) and 13 (y), decoded the same way as the rectangle edges.
     */
    int x = 0;                                          //coord
    int y = 0;                                          //"
    /**
     * Field 14, the variable-length payload read by OneByteHeaderVariableField; it stays
     * BYTES_NULL until an order carries field 14.
     */
    byte[] variableBytes = BYTES_NULL;                 //byte[]
    public FastGlyph(RDPSession rdpSession)
    {
        super(rdpSession);
    }
    /**
     * Returns the fixed number that tags this order type, 0x18 here.
     */
    public int getEncodingOrderNumber()
    {
        return 0x18;

    }
    /**
     * Two bytes give 16 bits, which is enough for one presence bit for each of the 15 fields.
     */
    public int getNumberOfFieldEncodingBytes()
    {
        return 2;
    }
    /**
     * Must match the switch in setField, which handles field numbers 0 through 14.
     */
    public int getNumberOfFields()
    {
        return 15;
    }
    /**
     * Reads a single field and moves the shared counter past it, so the caller must call it in
     * field order for the bytes to line up. Any exception is passed to out and swallowed, so a
     * failed read leaves that field at its previous value and does not stop the caller.
     */
    public void setField(int fieldNumber,int controlFlags, boolean deltaCoordinates, byte[] toParse, Counter counter)
    {
        try
        {
            switch(fieldNumber)
            {
                case 0: setCacheId(getBytes8(toParse,counter)); break;
                case 1: setFDrawing(getBytes16(toParse,counter,true));  break;
                // Back colour comes before fore colour in this order's field layout.
                case 2: setBackColor(GenericColor.getColor(this, toParse, counter));  break;
                case 3: setForeColor(GenericColor.getColor(this, toParse, counter));  break;
                // The current value is passed so that CoordField can apply a delta to it when
                // deltaCoordinates is set, instead of replacing it.
                case 4: setBkLeft(CoordField.getValue(this,toParse,counter,getBkLeft(),deltaCoordinates));  break;
                case 5: setBkTop(CoordField.getValue(this,toParse,counter,getBkTop(),deltaCoordinates));  break;
                case 6: setBkRight(CoordField.getValue(this,toParse,counter,getBkRight(),deltaCoordinates));  break;
                case 7: setBkBottom(CoordField.getValue(this,toParse,counter,getBkBottom(),deltaCoordinates));  break;
                case 8: setOpLeft(CoordField.getValue(this,toParse,counter,getOpLeft(),deltaCoordinates));  break;
                case 9: setOpTop(CoordField.getValue(this,toParse,counter,getOpTop(),deltaCoordinates));  break;
                case 10: setOpRight(CoordField.getValue(this,toParse,counter,getOpRight(),deltaCoordinates));  break;
                case 11: setOpBottom(CoordField.getValue(this,toParse,counter,getOpBottom(),deltaCoordinates));  break;
                case 12: setX(CoordField.getValue(this,toParse,counter,getX(),deltaCoordinates));  break;
                case 13: setY(CoordField.getValue(this,toParse,counter,getY(),deltaCoordinates));  break;
                case 14: setVariableBytes(OneByteHeaderVariableField.getValue(this,toParse,counter));  break;
                // Field numbers outside 0 to 14 are ignored and leave all state unchanged.
                default: break; //should never happen
            }
        }
        catch(Exception e)
        {
            out(e);
        }
    }
    /**
     * Builds a new FastGlyph on the same session and copies each field through its setter. The int
     * fields are independent afterwards, but variableBytes is handed over as the same array
     * reference, so the copy and this object share it.
     */
    public PrimaryDrawingOrderObject getPrimaryObject()
    {
        FastGlyph gc = new FastGlyph(getRDPSession());
        gc.setCacheId(getCacheId());
        gc.setFDrawing(getFDrawing());
        gc.setBackColor(getBackColor());
        gc.setForeColor(getForeColor());
        gc.setBkLeft(getBkLeft());
        gc.setBkTop(getBkTop());
        gc.setBkRight(getBkRight());
        gc.setBkBottom(getBkBottom());
        gc.setOpLeft(getOpLeft());
        gc.setOpTop(getOpTop());
        gc.setOpRight(getOpRight());
        gc.setOpBottom(getOpBottom());
        gc.setX(getX());
        gc.setY(getY());
        gc.setVariableBytes(getVariableBytes());
        return gc;
    }
    public int getCacheId()
    {
        return cacheId;
    }
    public void setCacheId(int cacheId)
    {
        this.cacheId = cacheId;
    }
    public int getFDrawing()
    {
        return fDrawing;
    }
    public void setFDrawing(int fDrawing)
    {
        this.fDrawing = fDrawing;
    }
    public int getBackColor()
    {
        return backColor;
    }
    public void setBackColor(int backColor)
    {
        this.backColor = backColor;
    }
    public int getForeColor()
    {
        return foreColor;
    }
    public void setForeColor(int foreColor)
    {
        this.foreColor = foreColor;
    }
    public int getBkLeft()
    {
        return bkLeft;
    }
    public void setBkLeft(int bkLeft)
    {
        this.bkLeft = bkLeft;
    }
    public int getBkTop()
    {
        return bkTop;
    }
    public void setBkTop(int bkTop)
    {
        this.bkTop = bkTop;
    }
    public int getBkRight()
    {
        return bkRight;
    }
    public void setBkRight(int bkRight)
    {
        this.bkRight = bkRight;
    }
    public int getBkBottom()
    {
        return bkBottom;
    }
    public void setBkBottom(int bkBottom)
    {
        this.bkBottom = bkBottom;
    }
    public int getOpLeft()
    {
        return opLeft;
    }
    public void setOpLeft(int opLeft)
    {
        this.opLeft = opLeft;
    }
    public int getOpTop()
    {
        return opTop;
    }
    public void setOpTop(int opTop)
    {
        this.opTop = opTop;
    }
    public int getOpRight()
    {
        return opRight;
    }
    public void setOpRight(int opRight)
    {
        this.opRight = opRight;
    }
    public int getOpBottom()
    {
        return opBottom;
    }
    public void setOpBottom(int opBottom)
    {
        this.opBottom = opBottom;
    }
    public int getX()
    {
        return x;
    }
    public void setX(int x)
    {
        this.x = x;
    }
    public int getY()
    {
        return y;
    }
    public void setY(int y)
    {
        this.y = y;
    }
    public byte[] getVariableBytes()
    {
        return variableBytes;
    }
    public void setVariableBytes(byte[] variableBytes)
    {
        this.variableBytes = variableBytes;
    }
}
