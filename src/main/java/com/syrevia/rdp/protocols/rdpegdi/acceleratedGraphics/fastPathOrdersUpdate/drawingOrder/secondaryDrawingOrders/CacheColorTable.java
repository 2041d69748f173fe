/*
 * Parses a cache colour table order into a list of ColorQuad entries and an 8-bit IndexColorModel.
 * setData reads a one-byte cache index and a 16-bit colour count, rejects counts above 256, and
 * decodes that many quads. It fills parallel red, green and blue arrays from them. The model and
 * list are updated only after every quad has been read. The table reports cache element id 0 and
 * its cache index as element index.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.CacheElement;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.cacheColorTable.ColorQuad;

import java.awt.image.IndexColorModel;
import java.util.LinkedList;

/* Cache Color Table (CACHE_COLOR_TABLE_ORDER) */
public class CacheColorTable extends SecondaryDrawingOrderObject implements CacheElement{
    int cacheIndex = 0;
    public int getCacheIndex() { return cacheIndex; }
    public void setCacheIndex(int cacheIndex) { this.cacheIndex = cacheIndex; }

    int numberColors = 0;
    public int getNumberColors() { return numberColors; }
    public void setNumberColors(int numberColors) { this.numberColors = numberColors; }

    /**
     * Created lazily and only ever appended to, so repeated setData calls on one object accumulate
     * entries from every table parsed.
     */
    LinkedList<ColorQuad> colorQuadList = null;
    public LinkedList<ColorQuad> getColorTable() {
        if(colorQuadList == null) {
            colorQuadList = new LinkedList<>();
        }
        return colorQuadList;
    }

    IndexColorModel indexColorModel = null;
    public IndexColorModel getIndexColorModel() { return indexColorModel; }
    public void setIndexColorModel(IndexColorModel indexColorModel) { this.indexColorModel = indexColorModel; }



    public CacheColorTable(RDPSession rdpSession) {
        super(rdpSession);
    }
    public void setData(byte[] data, Counter counter) {
        try {
            ColorQuad colorQuad = null;
            RDPSession rdpSession = getRDPSession();

            LinkedList<ColorQuad> colorQuadList = getColorTable();
            // cacheIndex // 1 byte
            setCacheIndex(getBytes8(data, counter));

            // A count above 256 cannot fit an 8-bit index model, which holds at most 256 entries,
            // so it is rejected before any arrays are allocated.
            int numberColorsValue = getBytes16(data, counter, true); // 2 bytes
            if(numberColorsValue > 256) {
                throw new IllegalArgumentException("numberColors out of range: "+numberColorsValue);
            }
            setNumberColors(numberColorsValue); // set value

            // Sized to the exact count, so the model built below has exactly that many entries.
            byte[] r = new byte[numberColorsValue];
            byte[] g = new byte[numberColorsValue];
            byte[] b = new byte[numberColorsValue];
            LinkedList<ColorQuad> decodedQuads = new LinkedList<>();
            // colorTable
            for(int i=0; i<numberColorsValue; i++) {
                colorQuad = new ColorQuad(rdpSession);
                colorQuad.setData(data, counter);
                r[i] = colorQuad.getRed();
                g[i] = colorQuad.getGreen();
                b[i] = colorQuad.getBlue();
                decodedQuads.add(colorQuad);
            }

            // Built only after the loop completes, so a quad that fails to parse leaves the
            // previous model in place.
            setIndexColorModel(new IndexColorModel(8, numberColorsValue, r, g, b));
            // Quads are collected in a local list first and added here, so a failed parse adds
            // nothing to the table.
            colorQuadList.addAll(decodedQuads);


        }catch(Exception e) {
            // A rejected count lands here after cacheIndex has already been updated but before
            // numberColors has been.
            out(e);
        }
    }

    /**
     * Always 0, so every colour table falls under the same cache id and is told apart only by its
     * index.
     */
    public int getCacheElementId() {
        return 0;
    }

    public int getCacheElementIndex() {
        // Prints the index to standard output on each call.
        System.out.println("color cacheIndex ="+getCacheIndex());
        return getCacheIndex();
    }
}
