package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.LTWHRBrush;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.GenericColor;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.TernaryRasterOperationIndex;

/**
 * Primary drawing order that fills a rectangle with a brush under a ternary raster operation.
 * Field values persist between orders, so a field absent from an update keeps its last decoded
 * value.
 */
public class PatBlt extends PrimaryDrawingOrderObject implements LTWHRBrush {

    public PatBlt(RDPSession RDPSession) {
        super(RDPSession);
    }

    @Override
    public int getEncodingOrderNumber() {
        // Order type number that selects this class when decoding a primary drawing order.
        return 0x01;
    }

    /**
     * Twelve fields need two bytes of field flags, one bit per field.
     */
    public int getNumberOfFieldEncodingBytes() {
        return 2;
    }

    public int getNumberOfFields() {
        return 12;
    }

    @Override
    public void setField(int index, int control, boolean orderHasControlFlags, byte[] payload, Counter payloadCounter) {
        try {
            switch (index) {
                case 0:
                    // Coordinates are passed the current value because, when orderHasControlFlags
                    // is set, CoordField may read a delta against the previous value instead of an
                    // absolute one.
                    setNLeftRect(CoordField.getValue(this, payload, payloadCounter, getNLeftRect(), orderHasControlFlags));
                    break;
                case 1:
                    setNTopRect(CoordField.getValue(this, payload, payloadCounter, getNTopRect(), orderHasControlFlags));
                    break;
                case 2:
                    setNWidth(CoordField.getValue(this, payload, payloadCounter, getNWidth(), orderHasControlFlags));
                    break;
                case 3:
                    setNHeight(CoordField.getValue(this, payload, payloadCounter, getNHeight(), orderHasControlFlags));
                    break;
                case 4:
                    // Only the raster operation index is read here; it selects which ternary
                    // operation applies.
                    setBRop(TernaryRasterOperationIndex.getValue(this, payload, payloadCounter));
                    break;
                case 5:
                    setBackColor(GenericColor.getColor(this, payload, payloadCounter));
                    break;
                case 6:
                    setForeColor(GenericColor.getColor(this, payload, payloadCounter));
                    break;
                case 7: {
                    setBrushOrgX(getBytes8(payload, payloadCounter));
                }
                break;
                case 8: {
                    setBrushOrgY(getBytes8(payload, payloadCounter));
                }
                break;
                case 9: {
                    setBrushStyle(getBytes8(payload, payloadCounter));
                }
            // The misaligned break still ends case 9, so a brush style read never falls through
            // into the hatch read.
            break;
                case 10: {
                    setBrushHatch(getBytes8(payload, payloadCounter));
                }
                break;
                case 11: {
                    // brushExtra is always seven bytes read as one block, so the counter advances
                    // by seven.
                    setBrushExtra(copyOfRange(payload, payloadCounter, 7));
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public PrimaryDrawingOrderObject getPrimaryObject() {
        PatBlt r = new PatBlt(getRDPSession());
        r.setNLeftRect(getNLeftRect());
        r.setNTopRect(getNTopRect());
        r.setNWidth(getNWidth());
        r.setNHeight(getNHeight());
        r.setBRop(getBRop());
        r.setBackColor(getBackColor());
        r.setForeColor(getForeColor());
        r.setBrushOrgX(getBrushOrgX());
        r.setBrushOrgY(getBrushOrgY());
        r.setBrushStyle(getBrushStyle());
        r.setBrushHatch(getBrushHatch());
        r.setBrushExtra(getBrushExtra());
        return r;
    }

    @Override
    public boolean isBrushStyleType() {
        return !isCachedBrushType();
    }

    /**
     * Bit 0x80 of the brush style marks a cached brush.
     *
     * @return true if the brush is a cached brush
     */
    @Override
    public boolean isCachedBrushType() {
        return isFlag(getBrushStyle(), 128);
    }

    //nLeftRect (Variable): A 16-bit, signed integer. The x-coordinate of the upper-left corner of the target rectangle that MUST be filled with the specified brush. The coordinates are presented in terms of the logical coordinate system preceding any transformation. A more detailed description of this field is available in section 2.2.2.2.1.
    int nLeftRect = 0;
    int nTopRect = 0;
    int nWidth = 0;
    int nHeight = 0;
    int bRop = 0;
    int backColor = 0;
    int foreColor = 0;
    int brushOrgX = 0;
    int brushOrgY = 0;
    int brushStyle = 0;
    int brushHatch = 0;
    /**
     * Starts as seven zero bytes so getBrushExtra never returns null before field 11 has been
     * read.
     */
    byte[] brushExtra = new byte[7];


    /**
     * nLeftRect (variable): A 16-bit, signed integer. The x-coordinate of the upper-left corner of the target rectangle that MUST be filled with the specified brush. The coordinates are presented in terms of the logical coordinate system preceding any transformation. A more detailed description of this field is available in section 2.2.2.2.1.
     *
     * @return
     */
    @Override
    public int getNLeftRect() {
        return nLeftRect;
    }

    public void setNLeftRect(int nLeftRect) {
        this.nLeftRect = nLeftRect;
    }

    /**
     * nTopRect (variable): A 16-bit, signed integer. The y-coordinate of the upper-left corner of the target rectangle that MUST be filled with the specified brush. The coordinates are presented in terms of the logical coordinate system preceding any transformation.
     * A more detailed description of this field is available in section 2.2.2.2.1.
     *
     * @return
     */
    @Override
    public int getNTopRect() {
        return nTopRect;
    }

    public void setNTopRect(int nTopRect) {
        this.nTopRect = nTopRect;
    }

    /*nWidth (variable):A 16-bit, signed integer. The width of the target rectangle in logical units. The sum of the origin and dimension MUST NOT exceed 32767 (0x7FFF). A more detailed description of this field is available in section 2.2.2.2.1.*/
    @Override
    public int getNWidth() {
        return nWidth;
    }

    public void setNWidth(int nWidth) {
        this.nWidth = nWidth;
    }

    /*nHeight (variable): A 16-bit, signed integer. The height of the target rectangle in logical units. The sum of the origin and dimension MUST NOT exceed 32767 (0x7FFF). A more detailed description of this field is available in section 2.2.2.2.1.*/
    @Override
    public int getNHeight() {
        return nHeight;
    }

    public void setNHeight(int nHeight) {
        this.nHeight = nHeight;
    }

    /*bRop: The index of the ternary raster operation to perform with the brush.*/
    @Override
    public int getBRop() {
        return bRop;
    }

    public void setBRop(int bRop) {
        this.bRop = bRop;
    }

    /*backColor (variable): The background color, read as a generic color.*/
    @Override
    public int getBackColor() {
        return backColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    /*foreColor (variable): The foreground color, read as a generic color.*/
    @Override
    public int getForeColor() {
        return foreColor;
    }

    public void setForeColor(int foreColor) {
        this.foreColor = foreColor;
    }

    /*brushOrgX (1 byte): The x-coordinate of the brush origin, used to align the brush
    with respect to the target drawing surface.*/
    @Override
    public int getBrushOrgX() {
        return brushOrgX;
    }

    public void setBrushOrgX(int brushOrgX) {
        this.brushOrgX = brushOrgX;
    }

    @Override
    public int getBrushOrgY() {
        return brushOrgY;
    }

    public void setBrushOrgY(int brushOrgY) {
        this.brushOrgY = brushOrgY;
    }

    /*brushStyle (1 byte): The brush style. Bit 0x80 marks a cached brush.
     *
     * @return the brush style
     */
    @Override
    public int getBrushStyle() {
        return brushStyle;
    }

    public void setBrushStyle(int brushStyle) {
        this.brushStyle = brushStyle;
    }

    /*brushHatch (1 byte): When the brush Style is BS_HATCHED, this field holds one of the following values.
     * brushHatch  Value  Meaning
     HS_HORIZONTAL  0x00Horizontal
     HS_VERTICAL  0x01Vertical
     HS_FDIAGONAL  0x02Left-diagonal hatch (45 degrees)
     HS_BDIAGONAL  0x03Right-diagonal hatch (45 degrees)
     HS_CROSS  0x04Horizontal and vertical crosshatch
     HS_DIAGCROSS  0x05Diagonal crosshatch
     *
     * @return the value for the brush hatch.
     */
    @Override
    public int getBrushHatch() {
        return brushHatch;
    }

    public void setBrushHatch(int brushHatch) {
        this.brushHatch = brushHatch;
    }

    /*brushExtra (7 bytes): Additional pattern data of the brush.*/
    @Override
    public byte[] getBrushExtra() {
        return brushExtra;
    }

    public void setBrushExtra(byte[] brushExtra) {
        this.brushExtra = brushExtra;
    }

}
