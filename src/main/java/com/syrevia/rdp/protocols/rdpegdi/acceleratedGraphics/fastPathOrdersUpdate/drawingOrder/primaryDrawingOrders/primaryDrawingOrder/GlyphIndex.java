/*
 * Holds the state of a primary drawing order with encoding order number 0x1B, decoded one field
 * per setField call from a byte buffer at a shared Counter position. It has 22 fields, including a
 * brush description. Unlike the two fast glyph orders, it reads its rectangles and position as
 * absolute signed 16-bit values and ignores deltaCoordinates. Fields not sent keep their last
 * values. getPrimaryObject copies the state into a new instance.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.GenericColor;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.OneByteHeaderVariableField;

public class GlyphIndex extends PrimaryDrawingOrderObject
{
    /**
     * Field 0, one byte read with getBytes8.
     */
    int cacheId = 0;                                    //int8,
    /**
     * Field 1, one byte.
     */
    int flAccel = 0;                                    //"
    /**
     * Field 2, one byte.
     */
    int ulCharInc = 0;                                  //"
    /**
     * Field 3 is true only when its byte is exactly 1. A byte of 0 or 2, for example, both give
     * false.
     */
    boolean fOpRedundant = false;                       //"
    /**
     * Field 4 is foreColor and field 5 is backColor, both decoded by GenericColor.getColor. This
     * is the reverse of their order in the fast glyph orders.
     */
    int backColor = 0;
    int foreColor = 0;
    /**
     * Fields 6 to 9, each read with getSignBytes16 as an absolute value that replaces the previous
     * one.
     */
    int bkLeft = 0;                                     //coord
    int bkTop = 0;                                      //"
    int bkRight = 0;                                    //"
    int bkBottom = 0;                                   //"
    /**
     * Fields 10 to 13, read the same way as the background rectangle.
     */
    int opLeft = 0;                                     //"
    int opTop = 0;                                      //"
    int opRight = 0;                                    //"
    int opBottom = 0;                                   //"
    /**
     * Fields 14 and 15, each read from a single byte.
     */
    int brushOrgX = 0;
    int brushOrgY = 0;
    /**
     * Fields 16 and 17, single bytes.
     */
    int brushStyle = 0;                                 //int8
    int brushHatch = 0;                                 //"
    /**
     * Field 18, exactly 7 bytes taken by copyOfRange; until then it is a 7-byte array of zeros.
     */
    byte[] brushExtra = new byte[7];
    /**
     * Fields 19 and 20, signed 16-bit absolute values.
     */
    int x = 0;                                          //coord
    int y = 0;                                          //"
    /**
     * Field 21, the variable-length payload from OneByteHeaderVariableField; it is BYTES_NULL
     * until received.
     */
    byte[] variableBytes = BYTES_NULL;                 //byte[]
    public GlyphIndex(RDPSession rdpSession)
    {
        super(rdpSession);
    }

    /**
     * Fixed number that tags this order type, 0x1B.
     */
    public int getEncodingOrderNumber()
    {
        return 0x1B;
    }
    /**
     * Three bytes give 24 bits, which is enough for one presence bit for each of the 22 fields.
     */
    public int getNumberOfFieldEncodingBytes()
    {
        return 3;
    }
    /**
     * Must agree with setField, whose cases cover 0 through 21.
     */
    public int getNumberOfFields()
    {
        return 22;
    }

    /**
     * Reads one field and advances the counter, so calls must follow the field order for the byte
     * offsets to stay correct. controlFlags and deltaCoordinates are not used here. Any exception
     * goes to out and is swallowed, and that field keeps its prior value.
     */
    public void setField(int fieldNumber, int controlFlags, boolean deltaCoordinates, byte[] toParse, Counter counter)
    {
        try
        {
            switch(fieldNumber)
            {
                case 0:setCacheId(getBytes8(toParse,counter));break;
                case 1:setFlAccel(getBytes8(toParse,counter));  break;
                case 2:setUlCharInc(getBytes8(toParse,counter));  break;
                // Any byte other than 1 clears the flag, so a stored true can become false on a
                // later order.
                case 3:setFOpRedundant(getBytes8(toParse,counter)==1);  break;
                case 4:setForeColor(GenericColor.getColor(this, toParse,counter));  break;
                case 5:setBackColor(GenericColor.getColor(this, toParse,counter));   break;

                // Read directly as a signed 16-bit value, so deltaCoordinates has no effect on
                // this order.
                case 6: setBkLeft(getSignBytes16(toParse,counter,true));  break;
                case 7: setBkTop(getSignBytes16(toParse,counter,true));  break;
                case 8: setBkRight(getSignBytes16(toParse,counter,true));  break;
                case 9: setBkBottom(getSignBytes16(toParse,counter,true));  break;

                case 10: setOpLeft(getSignBytes16(toParse,counter,true));  break;
                case 11: setOpTop(getSignBytes16(toParse,counter,true));  break;
                case 12: setOpRight(getSignBytes16(toParse,counter,true));  break;
                case 13: setOpBottom(getSignBytes16(toParse,counter,true));  break;

                case 14: setBrushOrgX(getBytes8(toParse,counter));break;
                case 15: setBrushOrgY(getBytes8(toParse,counter));  break;
                case 16: setBrushStyle(getBytes8(toParse,counter));  break;
                case 17: setBrushHatch(getBytes8(toParse,counter));  break;
                // Consumes 7 bytes even when only some of them are meaningful to the brush style.
                case 18: setBrushExtra(copyOfRange(toParse,counter,7));  break;

                case 19: setX(getSignBytes16(toParse,counter,true));  break;
                case 20: setY(getSignBytes16(toParse,counter,true));  break;
                case 21: setVariableBytes(OneByteHeaderVariableField.getValue(this,toParse,counter));  break;
                // Numbers beyond 21 are ignored and no bytes are consumed.
                default: break; //should never happen
            }
        }
        catch(Exception e)
        {
            out(e);
        }
    }
    /**
     * Copies each field into a new GlyphIndex for the same session. brushExtra and variableBytes
     * are passed as array references, so the copy and this object share both arrays, while the
     * scalar fields are independent.
     */
    public PrimaryDrawingOrderObject getPrimaryObject()
    {
        GlyphIndex gi = new GlyphIndex(getRDPSession());
        gi.setCacheId(getCacheId());
        gi.setFlAccel(getFlAccel());
        gi.setUlCharInc(getUlCharInc());
        gi.setFOpRedundant(isFOpRedundant());
        gi.setBackColor(getBackColor());
        gi.setForeColor(getForeColor());
        gi.setBkLeft(getBkLeft());
        gi.setBkTop(getBkTop());
        gi.setBkRight(getBkRight());
        gi.setBkBottom(getBkBottom());
        gi.setOpLeft(getOpLeft());
        gi.setOpTop(getOpTop());
        gi.setOpRight(getOpRight());
        gi.setOpBottom(getOpBottom());
        gi.setBrushOrgX(getBrushOrgX());
        gi.setBrushOrgY(getBrushOrgY());
        gi.setBrushStyle(getBrushStyle());
        gi.setBrushHatch(getBrushHatch());
        gi.setBrushExtra(getBrushExtra());
        gi.setX(getX());
        gi.setY(getY());
        gi.setVariableBytes(getVariableBytes());
        return gi;
    }
    public int getCacheId()
    {
        return cacheId;
    }
    public void setCacheId(int cacheId)
    {
        this.cacheId = cacheId;
    }
    public int getFlAccel()
    {
        return flAccel;
    }
    public void setFlAccel(int flAccel)
    {
        this.flAccel = flAccel;
    }
    public int getUlCharInc()
    {
        return ulCharInc;
    }
    public void setUlCharInc(int ulCharInc)
    {
        this.ulCharInc = ulCharInc;
    }
    public boolean isFOpRedundant()
    {
        return fOpRedundant;
    }
    public void setFOpRedundant(boolean fOpRedundant)
    {
        this.fOpRedundant = fOpRedundant;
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
    public int getBrushOrgX()
    {
        return brushOrgX;
    }
    public void setBrushOrgX(int brushOrgX)
    {
        this.brushOrgX = brushOrgX;
    }
    public int getBrushOrgY()
    {
        return brushOrgY;
    }
    public void setBrushOrgY(int brushOrgY)
    {
        this.brushOrgY = brushOrgY;
    }
    public int getBrushStyle()
    {
        return brushStyle;
    }
    public void setBrushStyle(int brushStyle)
    {
        this.brushStyle = brushStyle;
    }
    public int getBrushHatch()
    {
        return brushHatch;
    }
    public void setBrushHatch(int brushHatch)
    {
        this.brushHatch = brushHatch;
    }
    public byte[] getBrushExtra()
    {
        return brushExtra;
    }
    public void setBrushExtra(byte[] brushExtra)
    {
        this.brushExtra = brushExtra;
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
