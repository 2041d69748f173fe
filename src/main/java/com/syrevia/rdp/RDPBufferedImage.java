/*
 * Keeps the client-side picture of a remote desktop session as an RGB BufferedImage and applies
 * server updates to it: bitmap and palette updates, block transfers with raster operations,
 * rectangle fills, lines, saved and restored screen areas, glyph text, and pointer changes. Each
 * setData overload decodes one update type. When the order is bound it clips the order with
 * isOffScreen and correctData, writes pixels through setRGB or a doROP helper, and then passes the
 * touched rectangle to a lazily created RDPViewQueue. Shared state is the current palette, the
 * lazily chosen colour converter and the flat int cache used by save and restore orders. When the
 * palette is set, several handlers treat pixel values as palette indices, so a palette update has
 * to be applied before the indexed data it describes. Each handler catches its own exceptions and
 * passes them to out, so a failing order stops partway and later orders still run.
 */
package com.syrevia.rdp;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.interfaces.BinaryRasterOperation;
import com.syrevia.rdp.interfaces.CacheElement;
import com.syrevia.rdp.interfaces.CacheGlyph;
import com.syrevia.rdp.interfaces.ConvertColorTo24;
import com.syrevia.rdp.interfaces.LTWHRBrush;
import com.syrevia.rdp.interfaces.RDPView;
import com.syrevia.rdp.interfaces.TernaryRasterOperation;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathBitmapUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathPaletteUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathSystemPointerDefaultUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathSystemPointerHiddenUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverGraphicsUpdatePDU.slowPathGraphicsUpdate.bitmapUpdate.BitmapData;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverPointerUpdatePDU.ColorPointerUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverPointerUpdatePDU.Point;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.DstBlt;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.GlyphIndex;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.LineTo;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.Mem3Blt;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.MemBlt;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.OpaqueRect;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.Polyline;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.SaveBitmap;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.ScrBlt;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.CacheBitmapRevision;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.CacheColorTable;
import com.syrevia.rdp.queues.RDPViewQueue;
import com.syrevia.rdp.types.data.CacheElementImp;
import com.syrevia.rdp.types.data.Rectangle;
import com.syrevia.rdp.types.data.RepaintRectangle;
import com.syrevia.rdp.types.glyphs.GlyphIndexText;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.util.concurrent.CopyOnWriteArrayList;

public class RDPBufferedImage extends RDPSessionObject {
    /**
     * Created on first use by getRDPViewQueue. Every repaint, clip and cursor change below goes
     * through this queue.
     */
    RDPViewQueue rdpViewQueue = null;
    /**
     * The framebuffer that all drawing writes into. changeSizeImage replaces it rather than
     * resizing it, and setBufferedImage keeps width and height in step with it.
     */
    BufferedImage bufferedImage;
    /**
     * Palette from the last palette update. Null means incoming pixel values are already RGB; when
     * set, bitmap, line, glyph and raster-operation code look values up through getRGB.
     */
    IndexColorModel indexColorModel;
    /**
     * Created lazily by getRDPViewList. It is copy-on-write, so any iteration works on a snapshot
     * while views are added or removed.
     */
    CopyOnWriteArrayList<RDPView> rdpViewList = null;

    /**
     * Chosen once in getColorTo24 from the channel's preferred bits per pixel, then reused for
     * every colour conversion.
     */
    ConvertColorTo24 colorTo24 = null;

    /**
     * One-pixel cursor image used to hide the pointer. getPointerHiddenPixels builds it once.
     */
    int pointerHiddenPixels[] = null;

    /**
     * Copies of the image size used by the per-pixel bounds checks in drawLine, drawGlyph and
     * doROP. Only setBufferedImage updates them.
     */
    int width = 0;
    int height = 0;

    /**
     * Save-bitmap store of 1024 * 900 = 921,600 ints. saveBits writes rows starting at the order's
     * saved position and restoreBits reads them back from the same offset, so position plus width
     * times height must fit in this length or arraycopy throws.
     */
    int cache[] = new int[1024 * 900];

    int indexFile = 0;

    /**
     * The image starts at the session's current width and height as TYPE_INT_RGB, so the top 8
     * alpha bits of every pixel are ignored.
     */
    public RDPBufferedImage(RDPSession rdpSession) {
        super(rdpSession);
        // Creates the view list up front so it exists before any view is added.
        getRDPViewList();// for init
        setBufferedImage(new BufferedImage(rdpSession.getWidth(), rdpSession.getHeight(), BufferedImage.TYPE_INT_RGB));
    }

    /**
     * Allocates a new blank image when there is none or when the session size differs from the
     * image size. Equal sizes leave the image and its content untouched. After a change, the
     * previous content is gone and width and height are refreshed through setBufferedImage.
     */
    public void changeSizeImage() {
        try {
            RDPSession rdpSession = getRDPSession();
            BufferedImage bufferedImage = getBufferedImage();
            if (bufferedImage == null) {
                setBufferedImage(new BufferedImage(rdpSession.getWidth(), rdpSession.getHeight(), BufferedImage.TYPE_INT_RGB));
            } else if (bufferedImage.getWidth() != rdpSession.getWidth() || bufferedImage.getHeight() != rdpSession.getHeight()) {
                setBufferedImage(new BufferedImage(rdpSession.getWidth(), rdpSession.getHeight(), BufferedImage.TYPE_INT_RGB));
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Replaces the palette used by later indexed updates. Pixels already in the image are not
     * recoloured.
     */
    public void setData(FastPathPaletteUpdate fastPathPaletteUpdate) {
        try {
            setIndexColorModel(fastPathPaletteUpdate.getPaletteUpdateData().getIndexColorModel());
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Reads the palette once and draws each rectangle of the update in order with that same
     * palette.
     */
    public void setData(FastPathBitmapUpdate fastPathBitmapUpdate) {
        try {
            IndexColorModel indexColorModel = getIndexColorModel();
            for (BitmapData bitmapData : fastPathBitmapUpdate.getBitmapUpdateData().getRectangles()) {
                setData(bitmapData, indexColorModel);
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Destination edges are inclusive, so width is right minus left plus one: left 10 and right 73
     * give 64. The rectangle is trimmed at the image edges, palette indices are turned into RGB,
     * and setRGB writes it using the bitmap's own width as scansize so rows stay aligned after
     * trimming.
     */
    public void setData(BitmapData bitmapData, IndexColorModel indexColorModel) {
        try {
            BufferedImage image = getBufferedImage();
            int x = bitmapData.getDestLeft();
            int y = bitmapData.getDestTop();
            int x2 = bitmapData.getDestRight();
            int y2 = bitmapData.getDestBottom();
            int width = x2 - x + 1;
            int height = y2 - y + 1;
            int w = image.getWidth();
            int h = image.getHeight();

            // Starting from the image size and zero, these lines compute x1 = min(w, x) and x2 =
            // max(0, x + width - 1). For a destination that starts inside the image, this gives
            // back the same rectangle: x = 10, width = 64 and w = 800 give x1 = 10, x2 = 73 and
            // width 64.
            int x1 = w;
            int y1 = h;
            x2 = 0;
            y2 = 0;
            x1 = x1 > x ? x : x1;
            y1 = y1 > y ? y : y1;
            x2 = x2 < (x + width - 1) ? (x + width - 1) : x2;
            y2 = y2 < (y + height - 1) ? (y + height - 1) : y2;

            x = x1;
            y = y1;
            width = x2 - x1 + 1;
            height = y2 - y1 + 1;

            // Trims at the right and bottom edges. With x = 10, width 64 and an image 70 wide,
            // width becomes 60. Pixels past the edge are skipped because the scansize passed to
            // setRGB stays the full bitmap width.
            if ((x + width) > w) {
                width = w - x;
            }
            if ((y + height) > h) {
                height = h - y;
            }

            int[] pixels = bitmapData.getPixels();

            // The test uses the parameter but the lookup uses getIndexColorModel(). From
            // setData(FastPathBitmapUpdate) both are the same object. The pixel array is
            // overwritten in place, so the BitmapData holds RGB values afterwards.
            if (indexColorModel != null) {
                for (int i = 0; i < (pixels.length); i++) {
                    pixels[i] = getIndexColorModel().getRGB(pixels[i]);
                }
            }


            // Zero sizes pass and write nothing. A destination starting past the right or bottom
            // edge gives a negative size and is skipped, with no repaint.
            if (width > -1 && height > -1) {
                image.setRGB(x, y, width, height, pixels, 0, bitmapData.getWidth());
                repaintRDPView(x, y, width, height, bitmapData);
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Same decoding as setData, but it writes the full destination size without trimming at the
     * image edges. If the rectangle reaches past the image, setRGB throws, the exception goes to
     * out, and no repaint is sent.
     */
    public void setData1(BitmapData bitmapData, IndexColorModel indexColorModel) {
        try {
            BufferedImage image = getBufferedImage();
            int x = bitmapData.getDestLeft();
            int y = bitmapData.getDestTop();
            int x2 = bitmapData.getDestRight();
            int y2 = bitmapData.getDestBottom();
            int width = x2 - x + 1;
            int height = y2 - y + 1;
            int w = image.getWidth();
            int h = image.getHeight();

            int x1 = w;
            int y1 = h;
            x2 = 0;
            y2 = 0;
            x1 = x1 > x ? x : x1;
            y1 = y1 > y ? y : y1;
            x2 = x2 < (x + width - 1) ? (x + width - 1) : x2;
            y2 = y2 < (y + height - 1) ? (y + height - 1) : y2;

            int[] pixels = bitmapData.getPixels();

            if (indexColorModel != null) {
                for (int i = 0; i < (pixels.length); i++) {
                    pixels[i] = getIndexColorModel().getRGB(pixels[i]);
                }
            }

            image.setRGB(x, y, width, height, pixels, 0, bitmapData.getWidth());
            repaintRDPView(x1, y1, x2 - x1 + 1, y2 - y1 + 1, bitmapData);
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * DstBlt changes only destination pixels, so the source offset passed on is 0,0 and the rop
     * helpers write exactly at x,y. Codes 0x55, 0x00 and 0xFF change pixels; 0xCC becomes a
     * copyArea of the area onto itself; other codes are logged and skipped.
     */
    public void setData(DstBlt dstBlt) {
        try {
            int x = dstBlt.getNLeftRect();
            int y = dstBlt.getNTopRect();
            int cx = dstBlt.getNWidth();
            int cy = dstBlt.getNHeight();
            // A bound order whose top-left lies right of or below the clip is dropped. Otherwise
            // the rectangle is shrunk to the clip.
            if (dstBlt.isBound()) {
                // clip
                if (isOffScreen(x, y, dstBlt.getRectangle())) {
                    return;
                }
                int data[] = correctData(x, y, cx, cy, dstBlt.getRectangle());
                x = data[0];
                y = data[1];
                cx = data[2];
                cy = data[3];
            }
            doROP(dstBlt.getBRop(), x, y, cx, cy, 0, 0, "DstBlt");
            repaintRDPView(x, y, cx, cy, dstBlt);
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Copies pixels from a cached bitmap. A cached colour table, when given, replaces the current
     * palette for this order only.
     */
    public void setData(MemBlt memBlt, CacheBitmapRevision bitmap, CacheColorTable cacheColorTable) {
        try {
            int x = memBlt.getNLeftRect();
            int y = memBlt.getNTopRect();
            int cx = memBlt.getNWidth();
            int cy = memBlt.getNHeight();
            int srcX = memBlt.getNXSrc();
            int srcY = memBlt.getNYSrc();
            IndexColorModel indexColorModel = getIndexColorModel();
            if (cacheColorTable != null) {
                indexColorModel = cacheColorTable.getIndexColorModel();
            }
            if (memBlt.isBound()) {
                Rectangle rectangle = memBlt.getRectangle();
                // clip
                if (isOffScreen(x, y, rectangle)) {
                    return;
                }
                int data[] = correctData(x, y, cx, cy, rectangle);
                x = data[0];
                y = data[1];
                cx = data[2];
                cy = data[3];
            }
            // Clipping can leave a width or height of zero or less, for example when the clip lies
            // entirely left of the destination. Such orders draw nothing and send no repaint.
            if (cx > 0 && cy > 0) {
                // Moves the source origin by as much as clipping moved the destination, so each
                // source pixel still lands on the same screen pixel. With nLeftRect 5 and a clip
                // left edge of 20, x becomes 20 and srcX grows by 15.
                srcX += x - memBlt.getNLeftRect();
                srcY += y - memBlt.getNTopRect();
                int[] pixels = bitmap.getPixels();
                int rop = memBlt.getBRop();
                // The bitmap is passed as both source and pattern, so code 0xCC and pattern-copy
                // code 0xF0 both copy the bitmap. Other codes combine bitmap, destination and
                // bitmap per pixel.
                this.doROP(rop, x, y, cx, cy, pixels, bitmap.getWidth(), srcX, srcY, pixels, bitmap.getWidth(), srcX, srcY, indexColorModel);
                repaintRDPView(x, y, cx, cy, memBlt);
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * fillRectangle returns the rectangle actually filled. For a bound order that is off screen,
     * it returns the unclipped rectangle, so that area is reported for repaint without being
     * drawn.
     */
    public void setData(OpaqueRect opaqueRect) {
        try {
            int data[] = fillRectangle(opaqueRect.getNLeftRect(), opaqueRect.getNTopRect(), opaqueRect.getNWidth(), opaqueRect.getNHeight(), opaqueRect.getColor(), opaqueRect.getRectangle(), opaqueRect.isBound());
            int x = data[0];
            int y = data[1];
            int cx = data[2];
            int cy = data[3];
            repaintRDPView(x, y, cx, cy, opaqueRect);
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Copies pixels within the framebuffer itself. The source point is shifted by the clipping
     * offset in the same way as in MemBlt.
     */
    public void setData(ScrBlt scrBlt) {
        try {
            int x = scrBlt.getNLeftRect();
            int y = scrBlt.getNTopRect();
            int cx = scrBlt.getNWidth();
            int cy = scrBlt.getNHeight();
            int srcx = scrBlt.getNXSrc();
            int srcy = scrBlt.getNYSrc();
            if (scrBlt.isBound()) {
                Rectangle rectangle = scrBlt.getRectangle();
                //clip
                if (isOffScreen(x, y, rectangle)) {
                    return;
                }
                int data[] = correctData(x, y, cx, cy, rectangle);
                x = data[0];
                y = data[1];
                cx = data[2];
                cy = data[3];
            }
            srcx += x - scrBlt.getNLeftRect();
            srcy += y - scrBlt.getNTopRect();
            // For code 0xCC this is Graphics.copyArea with offset (x - srcx, y - srcy). For 0x55,
            // 0x00 and 0xFF the helpers write at x - srcx, y - srcy.
            this.doROP(scrBlt.getBRop(), x, y, cx, cy, srcx, srcy, "ScrBlt");
            repaintRDPView(x, y, cx, cy, scrBlt);
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Draws connected segments. The first starts at xStart,yStart and each later one starts where
     * the previous one ended. The point coordinates are used as they come from the order.
     */
    public void setData(Polyline polyline) {
        try {
            int penColor = this.getColorTo24().convertTo24(polyline.getPenColor());
            Rectangle rectangle = polyline.getRectangle();
            boolean bound = polyline.isBound();
            BinaryRasterOperation bro = RDPUtils.getBinaryRasterOperationImp(polyline.getBRop2());

            int[][] points = polyline.getPoints();

            int preXY[] = new int[]{polyline.getXStart(), polyline.getYStart()};
            for (int[] point : points) {
                // Each segment goes through drawLine separately, so each one sends its own repaint
                // rectangle.
                this.drawLine(polyline, preXY[0], preXY[1], point[0], point[1], penColor, bro, rectangle, bound);
                preXY = point;
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Operation 0 copies a screen area into the cache and operation 1 copies it back. Any other
     * value does nothing.
     */
    public void setData(SaveBitmap saveBitmap) {
        try {
            int operation = saveBitmap.getOperation();
            if (operation == 0) {
                this.saveBits(saveBitmap);
            } else if (operation == 1) {
                this.restoreBits(saveBitmap);
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Reads the inclusive rectangle from the image and stores its rows one after another from the
     * saved position. Left 10, right 19, top 0 and bottom 4 give 10 by 5 pixels, filling offset to
     * offset + 49. The stride equals the width, so the row loop amounts to one contiguous copy.
     */
    public void saveBits(SaveBitmap saveBitmap) {
        try {
            int offset = saveBitmap.getSavedBitmapPosition();
            int width = saveBitmap.getNRightRect() - saveBitmap.getNLeftRect() + 1;
            int height = saveBitmap.getNBottomRect() - saveBitmap.getNTopRect() + 1;
            int[] array = this.getBufferedImage().getRGB(saveBitmap.getNLeftRect(), saveBitmap.getNTopRect(), width, height, null, 0, width);
            int[] cache = this.getCache();
            int pdata = 0;
            for (int i = 0; i < height; i++) {
                System.arraycopy(array, pdata, cache, offset, width);
                offset += width;
                pdata += width;
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Reads a block of the order's size back from its saved position and writes it to the order's
     * rectangle. The pixels only line up with what was saved if the restore order has the same
     * position and size as the save order.
     */
    public void restoreBits(SaveBitmap saveBitmap) {
        try {
            int offset = saveBitmap.getSavedBitmapPosition();
            int x = saveBitmap.getNLeftRect();
            int y = saveBitmap.getNTopRect();
            int width = saveBitmap.getNRightRect() - x + 1;
            int height = saveBitmap.getNBottomRect() - y + 1;
            int[] array = new int[width * height];
            int[] cache = this.getCache();
            int pdata = 0;
            for (int i = 0; i < height; i++) {
                System.arraycopy(cache, offset, array, pdata, width);
                offset += width;
                pdata += width;
            }
            this.getBufferedImage().setRGB(x, y, width, height, array, 0, width);
            repaintRDPView(x, y, width, height, saveBitmap);
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * The pen colour is converted to 24 bits and, when a palette is set, also looked up as a
     * palette index. bRop2 selects the binary raster operation that mixes the pen with existing
     * pixels.
     */
    public void setData(LineTo lineTo) {
        try {
            int x1 = lineTo.getNXStart();
            int y1 = lineTo.getNYStart();
            int x2 = lineTo.getNXEnd();
            int y2 = lineTo.getNYEnd();
            //lấy màu bút
            int penColor = this.getColorTo24().convertTo24(lineTo.getPenColor());
            IndexColorModel indexColorModel = getIndexColorModel();
            if (indexColorModel != null) {
                penColor = indexColorModel.getRGB(penColor);
            }
            BinaryRasterOperation bro = RDPUtils.getBinaryRasterOperationImp(lineTo.getBRop2());
            this.drawLine(lineTo, x1, y1, x2, y2, penColor, bro, lineTo.getRectangle(), lineTo.isBound());
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Walks the line in fixed point with l steps, where l is the larger of the x and y distances,
     * so exactly one pixel is set per step along the major axis. The touched box is then reported.
     * obj is only passed on to repaintRDPView.
     */
    public void drawLine(Object obj, int x1, int y1, int x2, int y2, int color, BinaryRasterOperation bro, Rectangle rectangle, boolean isBound) {
        int l = 0;
        int dx = 0;
        int dy = 0;
        int x = 0;
        int y = 0;
        try {
            BufferedImage image = this.getBufferedImage();
            int xr = Math.abs(x2 - x1);
            int yr = Math.abs(y2 - y1);

            if (xr > yr) {
                l = xr;
            } else {
                l = yr;
            }

            // 20.12 fixed point, starting at the pixel centre
            int px = (x1 << 12) + 0x800;
            int py = (y1 << 12) + 0x800;
            int ex = (x2 << 12) + 0x800;
            int ey = (y2 << 12) + 0x800;

            // From (0,0) to (4,2): l = 4, dx = 4096 and dy = 2048. py starts at 0x800 and goes
            // 4096, 6144, 8192, 10240, giving y values 0, 1, 1, 2, 2 against x values 0 to 4. When
            // both ends are the same, l is 0, the step is 0, and one pixel is drawn.
            if (l != 0) {
                dx = (ex - px) / l;
                dy = (ey - py) / l;
            } else {
                dx = 0;
                dy = 0;
            }

            x = px >> 12;
            y = py >> 12;
            int xStart = x;
            int yStart = y;
            int xEnd = x;
            int yEnd = y;

            // A bound line starting right of or below the clip draws nothing and reports nothing.
            if (isBound) {
                if (isOffScreen(x, y, rectangle)) {
                    return;
                }
            }

            // The loop stops at the first pixel past the clip's right or bottom edge. The left and
            // top edges are not tested here.
            for (int i = 0; i <= l; i++) {
                if (isBound) {
                    if (isOffScreen(x, y, rectangle)) {
                        break;
                    }
                }
                // Pixels at or beyond the image width or height are skipped. Negative coordinates
                // are not filtered here, so they reach setRGB.
                if (x < this.getWidth() && y < this.getHeight()) {
                    image.setRGB(x, y, bro.getOperation(image.getRGB(x, y), color));
                }
                // Records the last pixel visited. Together with xStart and yStart, this gives the
                // corners of the box to repaint.
                xEnd = x;
                yEnd = y;
                px += dx;
                py += dy;

                x = px >> 12;
                y = py >> 12;
            }

            // Orders the corners so the repaint width and height are positive for lines drawn
            // leftward or upward.
            if (xStart > xEnd) {
                x = xStart;
                xStart = xEnd;
                xEnd = x;
            }

            if (yStart > yEnd) {
                y = yStart;
                yStart = yEnd;
                yEnd = y;
            }


            repaintRDPView(xStart, yStart, xEnd - xStart + 1, yEnd - yStart + 1, obj);
        } catch (Exception e) {
            out(e);
            // Prints the last position reached, to help trace the failing pixel.
            System.out.println("x=" + x + ", y=" + y + ", " + isBound);
        }
    }

    /**
     * Handles patterned block transfers, including Mem3Blt, which mixes a cached bitmap with a
     * brush. Only brush styles 0 and 3 draw. Style 1, style 2 and cached brushes are only logged,
     * and other combinations do nothing.
     */
    public void setData(LTWHRBrush ltwhrBrush) {
        try {
            RDPSession rdpSession = getRDPSession();
            IndexColorModel indexColorModel = getIndexColorModel();

            int brushStyle = ltwhrBrush.getBrushStyle();
            ConvertColorTo24 colorConvertTo24 = this.getColorTo24();
            // Brush colours are converted to 24 bits only. No palette lookup happens here; the
            // palette goes to doROP instead.
            int backColor = colorConvertTo24.convertTo24(ltwhrBrush.getBackColor());
            int foreColor = colorConvertTo24.convertTo24(ltwhrBrush.getForeColor());
            int x = ltwhrBrush.getNLeftRect();
            int y = ltwhrBrush.getNTopRect();
            int cx = ltwhrBrush.getNWidth();
            int cy = ltwhrBrush.getNHeight();

            if (ltwhrBrush.isBound()) {
                Rectangle rectangle = ltwhrBrush.getRectangle();
                // clip
                if (isOffScreen(x, y, rectangle)) {
                    return;
                }
                int data[] = correctData(x, y, cx, cy, rectangle);
                x = data[0];
                y = data[1];
                cx = data[2];
                cy = data[3];
            }
            if (cx > 0 && cy > 0) {
                if (ltwhrBrush.isBrushStyleType()) {
                    int srcWidth = cx;
                    int srcX = 0;
                    int srcY = 0;
                    // The pattern is a cx by cy block of the fore colour, read from 0,0 with width
                    // cx. The source defaults to the pattern itself. For a Mem3Blt with a cached
                    // bitmap, the bitmap's pixels, width and source offsets are used.
                    if (brushStyle == 0) {// BS_SOLID
                        int pen[] = this.getBsSolid(cx, cy, foreColor);
                        int src[] = pen;
                        CacheElement cacheElement;
                        if (ltwhrBrush instanceof Mem3Blt) {
                            Mem3Blt mem3Blt = ((Mem3Blt) ltwhrBrush);
                            cacheElement = rdpSession.getRDPBitmapCache(mem3Blt);

                            if (cacheElement instanceof CacheBitmapRevision) {
                                CacheBitmapRevision bitmap = ((CacheBitmapRevision) cacheElement);
                                srcX = mem3Blt.getNXSrc();
                                srcY = mem3Blt.getNYSrc();
                                srcWidth = bitmap.getWidth();
                                src = bitmap.getPixels();
                            }
                            // A cached colour table, when present, replaces the palette for this
                            // order only.
                            cacheElement = rdpSession.getCacheColorTable(mem3Blt.getColorTableCacheElement());
                            if (cacheElement != null && cacheElement instanceof CacheColorTable) {
                                CacheColorTable cacheColorTable = ((CacheColorTable) cacheElement);
                                indexColorModel = cacheColorTable.getIndexColorModel();
                            }
                        }
                        // The pattern was built for the clipped size, so it is read from 0,0 with
                        // width cx.
                        this.doROP(ltwhrBrush.getBRop(), x, y, cx, cy, src, srcWidth, srcX, srcY, pen, cx, 0, 0, indexColorModel);
                        repaintRDPView(x, y, cx, cy, ltwhrBrush);
                    } else if (brushStyle == 1) {
                        outw("PatBlt. brushStyle is BS_NULL.");
                    } else if (brushStyle == 2) {
                        outw("PatBlt. brushStyle is BS_HATCHED");
                    } else if (brushStyle == 3) {// BS_PATTERN
                        // Builds an 8 by 8 pattern tiled over the area, aligned by the brush
                        // origin, from the hatch byte and the extra brush bytes.
                        int pen[] = this.getBsPatern(cx, cy, foreColor, backColor, ltwhrBrush.getBrushOrgX(), ltwhrBrush.getBrushOrgY(), ltwhrBrush.getBrushExtra(), ltwhrBrush.getBrushHatch());
                        int src[] = pen;
                        CacheElement cacheElement;
                        if (ltwhrBrush instanceof Mem3Blt) {
                            Mem3Blt mem3Blt = ((Mem3Blt) ltwhrBrush);
                            cacheElement = rdpSession.getRDPBitmapCache(mem3Blt);

                            if (cacheElement instanceof CacheBitmapRevision) {
                                CacheBitmapRevision bitmap = ((CacheBitmapRevision) cacheElement);
                                srcX = mem3Blt.getNXSrc();
                                srcY = mem3Blt.getNYSrc();
                                srcWidth = bitmap.getWidth();
                                src = bitmap.getPixels();
                            }
                            cacheElement = rdpSession.getCacheColorTable(mem3Blt.getColorTableCacheElement());
                            if (cacheElement != null && cacheElement instanceof CacheColorTable) {
                                CacheColorTable cacheColorTable = ((CacheColorTable) cacheElement);
                                indexColorModel = cacheColorTable.getIndexColorModel();
                            }
                        }

                        this.doROP(ltwhrBrush.getBRop(), x, y, cx, cy, src, srcWidth, srcX, srcY, pen, cx, 0, 0, indexColorModel);
                        repaintRDPView(x, y, cx, cy, ltwhrBrush);

                    }
                } else if (ltwhrBrush.isCachedBrushType()) {
                    // Cached brushes are only logged, so nothing is drawn or repainted.
                    outw("PatBlt. isCachedBrushType.");
                } else {
                    outw("PatBlt. !!!!! not correct.");
                }
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Fills the text background first, then draws each glyph over it. The repaint rectangle starts
     * as the filled area, and drawGlyph adds each glyph's box to it.
     */
    public void setData(GlyphIndex glyphIndex) {
        try {
            int data[] = new int[4];
            ConvertColorTo24 colorConvertTo24 = this.getColorTo24();
            int backColor = colorConvertTo24.convertTo24(glyphIndex.getBackColor());
            int foreColor = colorConvertTo24.convertTo24(glyphIndex.getForeColor());
            IndexColorModel indexColorModel = getIndexColorModel();
            // When a palette is set, the fore and back colours are looked up as indices for glyph
            // pixels. fillRectangle still gets the raw back colour and converts it itself.
            if (indexColorModel != null) {
                backColor = indexColorModel.getRGB(backColor);
                foreColor = indexColorModel.getRGB(foreColor);
            }
            // When fOpRedundant is set, the background box is filled; otherwise the opaque box is
            // filled. Width is right minus left, without the +1 used by inclusive rectangles
            // elsewhere.
            if (glyphIndex.isFOpRedundant()) {
                data = this.fillRectangle(glyphIndex.getBkLeft(), glyphIndex.getBkTop(), glyphIndex.getBkRight() - glyphIndex.getBkLeft(), glyphIndex.getBkBottom() - glyphIndex.getBkTop(), glyphIndex.getBackColor(), glyphIndex.getRectangle(), glyphIndex.isBound());
            } else {
                data = this.fillRectangle(glyphIndex.getOpLeft(), glyphIndex.getOpTop(), glyphIndex.getOpRight() - glyphIndex.getOpLeft(), glyphIndex.getOpBottom() - glyphIndex.getOpTop(), glyphIndex.getBackColor(), glyphIndex.getRectangle(), glyphIndex.isBound());
            }

            RepaintRectangle repaintRectangle = new RepaintRectangle(data);
            byte[] bytes = glyphIndex.getVariableBytes();
            // xy is the shared pen position, moved in place by setDistance and setGlyph. Glyphs
            // use the order's cache id, and stored text fragments use cache id 0.
            this.setGlyphs(glyphIndex, bytes, this.createCounter(), new int[]{glyphIndex.getX(), glyphIndex.getY()}, backColor, foreColor,
                    new CacheElementImp(glyphIndex.getCacheId()), new CacheElementImp(0), glyphIndex.getRectangle(), glyphIndex.isBound(), repaintRectangle);
            repaintRDPView(repaintRectangle.getX(), repaintRectangle.getY(), repaintRectangle.getCX(), repaintRectangle.getCY(), glyphIndex);
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Walks the glyph byte stream with a shared counter. Byte 0xFF ends a text fragment to store,
     * byte 0xFE replays a stored fragment, and any other byte is a glyph cache index to draw.
     * textIndex marks where the current fragment began.
     */
    public void setGlyphs(GlyphIndex glyphIndex, byte[] bytes, Counter counter, int xy[], int backColor, int foreColor, CacheElementImp cacheElementCacheGlyphData, CacheElementImp cacheElementGlyphIndexText, Rectangle rectangle, boolean isBound, RepaintRectangle repaintRectangle) {
        try {
            int type = -1;
            GlyphIndexText glyphIndexText = null;
            RDPSession rdpSession = getRDPSession();
            int textIndex = counter.getCounter();
            while (counter.getCounter() < bytes.length) {
                type = getBytes8(bytes, counter);
                // After 0xFF come the fragment cache index and its length. The fragment begins at
                // textIndex, which is the start of the stream or just past the previous 0xFF
                // marker and its two bytes. textIndex then moves past this marker.
                if (type == 0xFF) {// store the preceding glyph bytes as a cached text fragment
                    int index = getBytes8(bytes, counter);
                    int length = getBytes8(bytes, counter);
                    glyphIndexText = new GlyphIndexText(rdpSession);
                    glyphIndexText.setCacheIndex(index);
                    glyphIndexText.setGlyphArray(copyOfRange(bytes, createCounter(textIndex), length));
                    textIndex = counter.getCounter();
                    rdpSession.putRDPGlyphIndex(glyphIndexText);
                } else if (type == 0xFE) {// draw a cached text fragment
                    // The fragment is looked up by the next byte. The nested call has its own
                    // counter from 0, so markers inside the fragment are interpreted as well, and
                    // the same xy keeps moving the pen.
                    glyphIndexText = ((GlyphIndexText) rdpSession.getRDPGlyphIndex(cacheElementGlyphIndexText.getCacheElement(this.getBytes8(bytes, counter))));
                    // The distance is read even when the fragment is missing, so the counter stays
                    // aligned with the following glyph bytes.
                    setDistance(glyphIndex, bytes, counter, xy);
                    if (glyphIndexText != null) {
                        byte[] data = glyphIndexText.getGlyphArray();
                        this.setGlyphs(glyphIndex, data, this.createCounter(), xy, backColor, foreColor, cacheElementCacheGlyphData, cacheElementGlyphIndexText, rectangle, isBound, repaintRectangle);
                    }
                } else {
                    this.setGlyph(glyphIndex, bytes, counter, xy, backColor, foreColor, type, cacheElementCacheGlyphData, rectangle, isBound, repaintRectangle);
                }
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Moves the pen by setDistance before drawing the glyph. When flag 0x20 is set, setDistance
     * moves nothing and the pen moves after drawing by the glyph width instead.
     */
    public void setGlyph(GlyphIndex glyphIndex, byte[] bytes, Counter counter, int xy[], int backColor, int foreColor, int index, CacheElementImp cacheElementImp, Rectangle rectangle, boolean isBound, RepaintRectangle repaintRectangle) {
        try {
            CacheGlyph cacheGlyph = ((CacheGlyph) getRDPSession().getRDPGlyphCache(cacheElementImp.getCacheElement(index)));
            // The distance bytes are read even when the glyph is not cached, so parsing of later
            // glyphs stays aligned.
            setDistance(glyphIndex, bytes, counter, xy);
            if (cacheGlyph != null) {
                drawGlyph(glyphIndex, cacheGlyph, xy[0], xy[1], backColor, foreColor, rectangle, isBound, repaintRectangle);
                if (isFlag(glyphIndex.getFlAccel(), 0x20)) {//SO_CHAR_INC_EQUAL_BM_BASE
                    xy[0] += cacheGlyph.getCX();
                }
            } else {
                outw(new StringBuilder("Glyph index(").append(index).append(" is not found").toString());
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * The glyph's cached x,y offsets are added to the pen position to get its top-left pixel.
     */
    public void drawGlyph(GlyphIndex glyphIndex, CacheGlyph cacheGlyph, int x, int y, int backColor, int foreColor, Rectangle rectangle, boolean isBound, RepaintRectangle repaintRectangle) {
        try {
            drawGlyph(cacheGlyph.getAJ(), glyphIndex.isFOpRedundant(), x + cacheGlyph.getX(), y + cacheGlyph.getY(), cacheGlyph.getCX(), cacheGlyph.getCY(), backColor, foreColor, rectangle, isBound, repaintRectangle);
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Unpacks a 1-bit-per-pixel glyph clipped to the inclusive bound rectangle, or to the whole
     * image when the order is not bound. For cx = 10 each row uses two bytes: masks 0x80 to 0x01
     * for columns 0 to 7, then 0x80 and 0x40 for columns 8 and 9. The rest of the second byte is
     * skipped.
     */
    public void drawGlyph(byte[] bytes, boolean isOpaque, int x, int y, int cx, int cy, int backColor, int foreColor, Rectangle rectangle, boolean isBound, RepaintRectangle repaintRectangle) {
        try {
            int index = 0;
            int val = 0;
            int left = 0;
            int right = getWidth() - 1;
            int top = 0;
            int bottom = getHeight() - 1;
            if (isBound) {
                left = rectangle.getLeft();
                right = rectangle.getRight();
                top = rectangle.getTop();
                bottom = rectangle.getBottom();
            }
            BufferedImage image = getBufferedImage();
            Counter counter = createCounter();
            boolean isWrite = false;
            // 1 bit per pixel, most significant bit first, each row starts on a new byte
            for (int i = 0; i < cy; i++) {
                for (int j = 0; j < cx; j++) {
                    isWrite = (x + j >= left && x + j <= right && y + i >= top && y + i <= bottom);
                    // A fresh byte is read whenever the mask has shifted down to zero. This
                    // includes the start of every row, because index is reset to 0 after each row.
                    if (index == 0) {
                        val = this.getBytes8(bytes, counter);
                        index = 0x80;
                    }
                    if (isWrite) {
                        // Set bits take the fore colour. Clear bits take the back colour only when
                        // opaque, and otherwise leave the existing pixel.
                        if (isFlag(val, index)) {
                            image.setRGB(x + j, y + i, foreColor);
                        } else if (isOpaque) {
                            image.setRGB(x + j, y + i, backColor);
                        }
                    }
                    index = index >> 1;

                }
                index = 0;
            }
            // The whole glyph box is passed to the repaint rectangle, even when part of it was
            // clipped.
            repaintRectangle.repaint(x, y, cx, cy);
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Reads how far to move the pen before the next glyph. With flag 0x20 nothing moves here.
     * Otherwise a non-zero ulCharInc is used as a fixed step; failing that, one byte is read, and
     * if it has bit 0x80 set a 16-bit value is read and used instead. A byte of 5 moves the pen by
     * 5.
     */
    public void setDistance(GlyphIndex glyphIndex, byte[] bytes, Counter counter, int xy[]) {
        try {
            int offset = 0;
            if (!isFlag(glyphIndex.getFlAccel(), 0x20)) {//SO_CHAR_INC_EQUAL_BM_BASE
                if (glyphIndex.getUlCharInc() != 0) {
                    offset = glyphIndex.getUlCharInc();
                } else if (counter.getCounter() < bytes.length) {
                    offset = this.getBytes8(bytes, counter);
                    if ((offset & 0x80) != 0) {
                        offset = this.getBytes16(bytes, counter, true);
                    }
                }
                // Flag 0x04 moves the pen down instead of right.
                if (isFlag(glyphIndex.getFlAccel(), 0x04)) {// SO_VERTICAL
                    xy[1] += offset;
                } else {
                    xy[0] += offset;
                }
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Asks the views to show their default pointer.
     */
    public void setData(FastPathSystemPointerDefaultUpdate fastPathSystemPointerDefaultUpdate) {
        try {
            this.setDefaultCursorRDPView();
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Hides the pointer by showing a 1 by 1 cursor with its hotspot at 0,0.
     */
    public void setData(FastPathSystemPointerHiddenUpdate fastPathSystemPointerHiddenUpdate) {
        try {
            this.setCursorRDPView(0, 0, 1, 1, this.getPointerHiddenPixels());
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Passes the pointer pixels, size and hotspot to the views as the new cursor.
     */
    public void setData(ColorPointerUpdate colorPointerUpdate) {
        try {
            Point point = colorPointerUpdate.getHotSpot();
            this.setCursorRDPView(point.getXPos(), point.getYPos(), colorPointerUpdate.getWidth(), colorPointerUpdate.getHeight(), colorPointerUpdate.getPixels());
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Builds a cx by cy block from an 8-row pattern. Row (i + brushY) % 8 and bit (j + brushX) %
     * 8, counted from the low bit, choose each pixel: a clear bit gives the fore colour and a set
     * bit gives the back colour. With brushX 0, column 0 tests 0x01.
     */
    int[] getBsPatern(int cx, int cy, int foreColor, int backColor, int brushX, int brushY, byte[] pattern, int brushHatch) {
        int rect[] = new int[cx * cy];
        try {
            // 8x8 pattern: first row from brushHatch, the rest from the extra bytes
            byte iPattern[] = new byte[8];
            // Row 0 comes from the hatch value and rows 1 to 7 from the extra bytes. More than 7
            // extra bytes makes the copy throw, and the block returned is then all zero.
            iPattern[0] = intToByte(brushHatch);
            for (int i = 0; i < (pattern.length); i++) {
                iPattern[i + 1] = pattern[i];
            }
            int psrc = 0;
            for (int i = 0; i < cy; i++) {
                for (int j = 0; j < cx; j++) {
                    if ((iPattern[(i + brushY) % 8] & (1 << ((j + brushX) % 8))) == 0) {
                        rect[psrc] = foreColor;
                    } else {
                        rect[psrc] = backColor;
                    }

                    psrc++;
                }
            }
            return rect;
        } catch (Exception e) {
            out(e);
        }
        return rect;
    }

    /**
     * A cx by cy block filled with the one colour, used as the pattern for solid brushes.
     */
    int[] getBsSolid(int cx, int cy, int foreColor) {
        int rect[] = new int[cx * cy];
        try {
            for (int i = 0; i < (rect.length); i++) {
                rect[i] = foreColor;
            }
            return rect;
        } catch (Exception e) {
            out(e);
        }
        return rect;
    }

    /**
     *
     * @return {x, y, cx, cy}
     */
    public int[] fillRectangle(int x, int y, int cx, int cy, int color, Rectangle rectangle, boolean isBound) {
        // Converts the colour to 24 bits and fills the rectangle, clipped when bound. An
        // off-screen bound rectangle is returned unchanged and not drawn. A clipped size of zero
        // or less draws nothing but still returns the clipped values.
        int data[] = new int[]{x, y, cx, cy};
        try {
            color = this.getColorTo24().convertTo24(color);
            if (isBound) {
                if (isOffScreen(x, y, rectangle)) {
                    return data;
                }
                data = correctData(x, y, cx, cy, rectangle);
                x = data[0];
                y = data[1];
                cx = data[2];
                cy = data[3];
            }
            if (cx > 0 && cy > 0) {
                int rect[] = new int[cx * cy];
                for (int i = 0; i < (rect.length); i++) {
                    rect[i] = color;
                }
                this.getBufferedImage().setRGB(x, y, cx, cy, rect, 0, cx);
                return data;
            }
        } catch (Exception e) {
            out(e);
        }
        return data;
    }

    /**
     * Tests only the top-left point against the right and bottom clip edges. A rectangle starting
     * left of or above the clip counts as on screen, and correctData then moves it inward.
     */
    public boolean isOffScreen(int x, int y, Rectangle rectangle) {
        if (x <= rectangle.getRight() && y <= rectangle.getBottom()) {
            return false;
        }
        return true;
    }

    /**
     * Intersects the rectangle with the inclusive clip. x = 5, cx = 30 with clip left 10 and right
     * 25 give right edge 34 cut to 25, x moved to 10, and cx = 16. The result can be zero or
     * negative when there is no overlap.
     */
    public int[] correctData(int x, int y, int cx, int cy, Rectangle rectangle) {
        int clipRight = rectangle.getRight();
        int clipBottom = rectangle.getBottom();
        int clipTop = rectangle.getTop();
        int clipLeft = rectangle.getLeft();

        int dataRight = x + cx - 1;
        if (dataRight > clipRight) {
            dataRight = clipRight;
        }
        if (x < clipLeft) {
            x = clipLeft;
        }
        cx = dataRight - x + 1;

        int dataBottom = y + cy - 1;
        if (dataBottom > clipBottom) {
            dataBottom = clipBottom;
        }
        if (y < clipTop) {
            y = clipTop;
        }

        cy = dataBottom - y + 1;
        return new int[]{x, y, cx, cy};
    }

    /**
     * Mask applied to raster-operation results and used as the fill value for code 0xFF. It
     * depends on the session colour depth.
     */
    public int getBPPMask() {
        return getBytePerPixelMask(this.getRDPSession().getColorDepth());
    }

    /**
     * Depth 8 gives 0xFF, depths 15, 16 and 24 give 0xFFFFFF, and depth 32 gives all bits. Any
     * other depth is logged and gives 0, which makes every masked result 0.
     */
    public int getBytePerPixelMask(int depth) {
        if (depth == 8) {
            return 0xFF;
        } else if (depth == 15) {
            return 0xFFFFFF;
        } else if (depth == 16) {
            return 0xFFFFFF;
        } else if (depth == 24) {
            return 0xFFFFFF;
        } else if (depth == 32) {
            return 0xFFFFFFFF;
        } else {
            out(new StringBuilder("Bad depth(").append(depth).append(")").toString());
            return 0;
        }
    }

    /**
     * Sends the clip rectangle to the view queue.
     */
    public void setClipRDPView(int x, int y, int width, int height) {
        try {
            getRDPViewQueue().setClipRDPView(x, y, width, height);
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Only the rectangle reaches the queue. obj is accepted so callers can pass the order that
     * caused the repaint.
     */
    public void repaintRDPView(int x, int y, int width, int height, Object obj) {
        try {
            getRDPViewQueue().repaintRDPView(x, y, width, height);
        } catch (Exception e) {
            out(e);
        }
    }

    public void setCursorRDPView(int x, int y, int width, int height, int[] pixels) {
        try {
            getRDPViewQueue().setCursorRDPView(x, y, width, height, pixels);
        } catch (Exception e) {
            out(e);
        }
    }

    public void setDefaultCursorRDPView() {
        try {
            getRDPViewQueue().setDefaultCursorRDPView();
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Raster operations that need no source array. 0xCC copies a screen area, 0x55 inverts, 0x00
     * fills with 0, and 0xFF fills with the depth mask, which is white at 24 bits. Other codes are
     * logged and skipped.
     */
    public void doROP(int ropCode, int x, int y, int width, int height, int srcx, int srcy, String type) {
        try {
            if (ropCode == 0xCC) {//0xCC - GDI_SRCCOPY
                this.ropCopyArea(x, y, width, height, srcx, srcy);
            } else if (ropCode == 0x55) {// invert destination
                this.ropInvertArea(x, y, width, height, srcx, srcy);
            } else if (ropCode == 0x00) {
                this.ropSetArea(x, y, width, height, srcx, srcy, 0x00);
            } else if (ropCode == 0xFF) {
                this.ropSetArea(x, y, width, height, srcx, srcy, this.getBPPMask());
            } else {
                outw(new StringBuilder("ROP Code=").append(ropCode).append(" , is not handled.").toString());
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * 0xCC copies the source array and 0xF0 copies the pattern array. Every other code goes
     * through the per-pixel ternary operation.
     */
    public void doROP(int ropCode, int x, int y, int width, int height, int src[], int srcWidth, int srcX, int srcY, int pen[], int penWidth, int penX, int penY, IndexColorModel indexColorModel) {
        try {
            if (ropCode == 0xCC) {//0xCC - GDI_SRCCOPY
                this.ropCopyArea(x, y, width, height, src, srcWidth, srcX, srcY, indexColorModel);
            } else if (ropCode == 0xF0) {//0xF0 - GDI_PATCOPY
                this.ropCopyArea(x, y, width, height, pen, penWidth, penX, penY, indexColorModel);
            } else {
                TernaryRasterOperation operation = RDPUtils.getTernaryRasterOperation(ropCode);
                doROP(operation, x, y, width, height, src, srcWidth, srcX, srcY, pen, penWidth, penX, penY, indexColorModel);
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Combines source, destination and pattern pixel by pixel. Source and pattern are flat arrays
     * indexed by column plus row times width: srcX 3, srcY 2, width 64, i 1, j 0 give 3 + 1 + 128
     * = 132. With a palette, the destination RGB is first turned back into an index, the operation
     * works on indices, and the result is looked up again.
     */
    public void doROP(TernaryRasterOperation operation, int x, int y, int width, int height, int src[], int srcWidth, int srcX, int srcY, int pen[], int penWidth, int penX, int penY, IndexColorModel indexColorModel) {
        try {
            int srcIndex = 0, penIndex = 0;
            int xTmp = 0;
            int yTmp = 0;
            int color = 0;
            int mask = this.getBPPMask();

            BufferedImage image = getBufferedImage();
            if (indexColorModel == null) {
                for (int j = 0; j < height; j++) {
                    for (int i = 0; i < width; i++) {
                        yTmp = y + j;
                        xTmp = x + i;

                        // Only the right and bottom image edges are checked.
                        if (xTmp < getWidth() && yTmp < getHeight()) {
                            srcIndex = srcX + i + (srcY + j) * srcWidth;
                            penIndex = penX + i + (penY + j) * penWidth;
                            color = operation.getOperation(src[srcIndex], image.getRGB(xTmp, yTmp), pen[penIndex]) & mask;
                            image.setRGB(xTmp, yTmp, color);
                        }

                    }
                }
            } else {
                int pix;
                int vals[] = new int[3];
                for (int j = 0; j < height; j++) {
                    for (int i = 0; i < width; i++) {
                        yTmp = y + j;
                        xTmp = x + i;

                        if (xTmp < getWidth() && yTmp < getHeight()) {
                            srcIndex = srcX + i + (srcY + j) * srcWidth;
                            penIndex = penX + i + (penY + j) * penWidth;
                            pix = getBufferedImage().getRGB(xTmp, yTmp) & 0xFFFFFF;
                            vals[0] = (pix >> 16) & 0xFF;
                            vals[1] = (pix >> 8) & 0xFF;
                            vals[2] = pix & 0xFF;
                            // getDataElement returns the palette index that the colour model picks
                            // for these RGB components.
                            color = indexColorModel.getDataElement(vals, 0);
                            color = operation.getOperation(src[srcIndex], color, pen[penIndex]) & mask;
                            image.setRGB(xTmp, yTmp, indexColorModel.getRGB(color));
                        }
                    }
                }
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Writes a block from a flat source array with setRGB, using srcX as the array offset and
     * srcWidth as the scansize. When srcY > 0, a copy moved up by srcY rows is used, with the tail
     * filled with zeros, so source row srcY becomes row 0. With srcWidth 64 and srcY 2, the copy
     * starts at src[128].
     */
    public void ropCopyArea(int x, int y, int width, int height, int src[], int srcWidth, int srcX, int srcY, IndexColorModel indexColorModel) {
        try {
            BufferedImage image = getBufferedImage();
            if (srcY > 0) {
                int shiftedSrc[] = new int[src.length];
                int j = srcY * srcWidth;
                int i = 0;
                for (; i < shiftedSrc.length - j; i++) {
                    shiftedSrc[i] = src[i + j];
                }
                for (; i < shiftedSrc.length; i++) {
                    shiftedSrc[i] = 0;
                }
                if (indexColorModel == null) {
                    // Without a palette the shifted source is written as RGB. When srcY is 0 the
                    // source is converted into a copy below.
                    image.setRGB(x, y, width, height, shiftedSrc, srcX, srcWidth);
                } else {
                    // The shifted copy is converted from palette indices to RGB in place. The
                    // caller's array is not touched.
                    for (int n = 0; n < (shiftedSrc.length); n++) {
                        shiftedSrc[n] = indexColorModel.getRGB(shiftedSrc[n]);
                    }
                    image.setRGB(x, y, width, height, shiftedSrc, srcX, srcWidth);
                }
            } else if (indexColorModel == null) {
                image.setRGB(x, y, width, height, src, srcX, srcWidth);
            } else {
                // A new array holds the RGB values, so the cached bitmap keeps its palette indices
                // for later orders.
                int convertedSrc[] = new int[src.length];
                for (int n = 0; n < (src.length); n++) {
                    convertedSrc[n] = indexColorModel.getRGB(src[n]);
                }
                image.setRGB(x, y, width, height, convertedSrc, srcX, srcWidth);
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Copies within the image through Graphics.copyArea, moving by (x - srcX, y - srcY). Source
     * 100,50 to destination 110,50 moves 10 pixels right.
     */
    public void ropCopyArea(int x, int y, int width, int height, int srcX, int srcY) {
        try {
            getBufferedImage().getGraphics().copyArea(srcX, srcY, width, height, x - srcX, y - srcY);
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Reads pixels at x,y and writes their inverse at x - srcX, y - srcY. With srcX and srcY of 0,
     * as DstBlt passes, this inverts in place. The & 0xFFFFFF drops the alpha bits that ~ would
     * set.
     */
    public void ropInvertArea(int x, int y, int width, int height, int srcX, int srcY) {
        try {
            int color = 0;
            BufferedImage image = getBufferedImage();
            for (int h = 0; h < height; h++) {
                for (int w = 0; w < width; w++) {
                    color = image.getRGB(x + w, y + h);
                    image.setRGB(x - srcX + w, y - srcY + h, ((~color) & 0xFFFFFF));
                }
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Fills width by height pixels at x - srcX, y - srcY with one colour. A zero offset fills
     * exactly the destination.
     */
    public void ropSetArea(int x, int y, int width, int height, int srcX, int srcY, int color) {
        try {
            BufferedImage image = getBufferedImage();
            for (int h = 0; h < height; h++) {
                for (int w = 0; w < width; w++) {
                    image.setRGB(x - srcX + w, y - srcY + h, color);
                }
            }
        } catch (Exception e) {
            out(e);
        }
    }

    public BufferedImage getBufferedImage() {
        return bufferedImage;
    }

    /**
     * Keeps width and height equal to the image. A null image sets both to 0, so the per-pixel
     * drawing loops skip every pixel.
     */
    public void setBufferedImage(BufferedImage bufferedImage) {
        this.bufferedImage = bufferedImage;
        if (bufferedImage != null) {
            setWidth(bufferedImage.getWidth());
            setHeight(bufferedImage.getHeight());
        } else {
            setWidth(0);
            setHeight(0);
        }
    }

    public IndexColorModel getIndexColorModel() {
        return indexColorModel;
    }

    /**
     * Setting null switches later handlers back to treating pixel values as RGB.
     */
    public void setIndexColorModel(IndexColorModel indexColorModel) {
        this.indexColorModel = indexColorModel;
    }

    public void removeRDPView(RDPView rdpView) {
        getRDPViewList().remove(rdpView);
    }

    /**
     * addIfAbsent keeps one view from being registered twice.
     */
    public void addRDPView(RDPView rdpView) {
        getRDPViewList().addIfAbsent(rdpView);
    }

    public CopyOnWriteArrayList<RDPView> getRDPViewList() {
        if (rdpViewList == null) {
            rdpViewList = new CopyOnWriteArrayList<RDPView>();
        }
        return rdpViewList;
    }

    /**
     * The converter is chosen on first use only. A later change in preferred bits per pixel does
     * not replace it.
     */
    public ConvertColorTo24 getColorTo24() {
        if (colorTo24 == null) {
            colorTo24 = RDPUtils.getConvertColorTo24(this.getRDPSession().getRDPChannelIO().getPreferredBitsPerPixel());
        }
        return colorTo24;
    }

    /**
     * Built once and then reused. If building throws, the field stays null, this returns null, and
     * the next call tries again.
     */
    public int[] getPointerHiddenPixels() {
        try {
            if (pointerHiddenPixels == null) {
                byte[] xorMask = this.getBytesBySyze(24);
                byte[] andMask = new byte[]{(byte) 0x80};
                pointerHiddenPixels = RDPUtils.getPointPixels(this, 9, 1, 1, andMask, xorMask, 24);
            }
        } catch (Exception e) {
            out(e);
        }
        return pointerHiddenPixels;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Returns the internal cache array itself, so saveBits and restoreBits write into the shared
     * store.
     */
    public int[] getCache() {
        return cache;
    }

    /**
     * The queue is bound to this session and created on first use, so every forwarding method
     * shares one queue.
     */
    public RDPViewQueue getRDPViewQueue() {
        if (rdpViewQueue == null) {
            rdpViewQueue = new RDPViewQueue(getRDPSession());
        }
        return rdpViewQueue;
    }
}
