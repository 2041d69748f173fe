/*
 * Converts clipboard images between AWT Image objects and device-independent bitmap bytes, which
 * are a 40-byte BITMAPINFOHEADER followed by an optional colour table and the pixel rows. Server
 * data goes through getBitmap(byte[]). It reads the header with a Counter, checks it with
 * isHeaderWithinData, then picks a decoder by bit count, and that decoder keeps reading from the
 * same Counter. Client images go through handleClientData, which waits for the image to load
 * before getBitmap(Image) writes them as a 24-bit bottom-up bitmap. Exceptions are passed to out,
 * and the caller then gets null or BYTES_NULL.
 */
package com.syrevia.rdp.types.clipboard;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class DIBClipboardHandler extends ClipboardHandler implements ImageObserver {
    public DIBClipboardHandler(RDPSession rdpSession) {
        super(rdpSession);
    }

    public int getInitFormatId() {
        return CF_DIB;
    }

    public String getInitMimeType() {
        return "image";
    }

    /**
     * If the header is rejected or its bit count is not handled, the decoder gives null and the
     * session clipboard is left unchanged.
     */
    public void handleServerData(byte[] bytes) {
        try {
            Image image = getBitmap(bytes);
            if(image != null)
                getRDPSession().setClipboardData(getFormatId(), image);
        } catch(Exception ex) {
            out(ex);
        }
    }

    public byte[] handleClientData(Transferable transferable) {
        byte[] bytes = BYTES_NULL;
        try {
            Image image = (Image) transferable.getTransferData(DataFlavor.imageFlavor);
            // The MediaTracker blocks until the image is loaded so that getWidth/getHeight in
            // getBitmap return real sizes. The new Frame is only the component the tracker
            // requires, and an interrupted wait is ignored.
            MediaTracker mediatracker = new MediaTracker(new Frame());
            mediatracker.addImage(image, 0);
            try {
                mediatracker.waitForID(0);
            } catch(Exception ex) {
            }
            if(image != null)
                bytes = getBitmap(image);
        } catch(Exception ex) {
            out(ex);
        }
        return bytes;
    }

    /**
     * This handler is the observer passed to getWidth/getHeight. Returning false tells AWT it
     * wants no further updates, so the image must already be loaded by the MediaTracker in
     * handleClientData.
     */
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
        return false;
    }

    /**
     * Grabs the pixels top-down as ARGB ints, then writes the header and the rows bottom-up at
     * three bytes per pixel, each row padded to a multiple of 4 bytes.
     */
    public byte[] getBitmap(Image image) {
        byte[] bytes = BYTES_NULL;
        try {
            int width = image.getWidth(this);
            int height = image.getHeight(this);
            int[] bitmap = new int[width*height];
            PixelGrabber pixelgrabber = new PixelGrabber(image, 0, 0, width, height, bitmap, 0, width);
            pixelgrabber.grabPixels();
            int size = width * height;
            // A positive biHeight means bottom-up rows, so reading starts at the first pixel of the
            // last row of the top-down grabbed pixels and steps back one row per scan line.
            int rowIndex = size - width;
            // one before the row's first pixel, as the step that ends a row still adds 1
            int lastRowIndex = rowIndex - 1;
            int rowCount = 1;
            // Width 5 gives 15 row bytes, so pad = 4 - 3 = 1 and scan lines are 16 bytes. Width 4
            // gives 12 row bytes and pad 4, which the next line turns into 0.
            int pad = 4 - (width * 3) % 4;
            pad = pad == 4 ? 0 : pad;
            int sizeImage = (width * 3 + pad) * height;
            byte[] padArray = getBytesBySyze(pad);
            RDPDataBuffer buffer = createDataBuffer();
            buffer.write(getBytes32(40, true));//biSize:4
            buffer.write(getBytes32(width, true));//biWidth:4
            buffer.write(getBytes32(height, true));//biHeight:4
            buffer.write(getBytes16(1, true));//biPlanes:2
            buffer.write(getBytes16(24, true));//biBitCount:2
            buffer.write(getBytes32(0, true));//biCompression:4
            buffer.write(getBytes32(sizeImage, true));//biSizeImage:4
            buffer.write(getBytes32(0, true));//biXPelsPerMeter:4
            buffer.write(getBytes32(0, true));//biYPelsPerMeter:4
            buffer.write(getBytes32(0, true));//biClrUsed:4
            buffer.write(getBytes32(0, true));//biClrImportant:4
            // Width 3, height 2: the loop starts at index 3 and writes 3, 4, 5. At the row end
            // rowIndex becomes 2 - 3 = -1, then the increment makes it 0, and it writes 0, 1, 2.
            for(int i = 0; i < size; i++) {

                // Three bytes of each pixel are written, using the same flag as the header fields,
                // to match biBitCount 24.
                buffer.write(getBytes(bitmap[rowIndex], true, 3));
                if(rowCount == width) {
                    buffer.write(padArray);
                    rowCount = 1;
                    rowIndex = lastRowIndex - width;
                    lastRowIndex = rowIndex;
                } else
                    rowCount++;
                rowIndex++;
            }
            bytes = buffer.toByteArray();
            buffer.close();
            return bytes;
        } catch(Exception ex) {
            out(ex);
        }
        return bytes;
    }

    /**
     * The Counter moves through the header fields in order, so every field must be read, even
     * ignored ones such as biSize and biCompression. After 40 bytes the Counter points at the
     * colour table or the pixels. Bit counts other than 24, 16, 8 and 4 leave the result null.
     */
    public Image getBitmap(byte[] bytes) {
        Image image = null;
        try {
            Counter counter = createCounter();
            getBytes32(bytes, counter, true);//biSize
            int biWidth = getBytes32(bytes, counter, true);
            int biHeight = getBytes32(bytes, counter, true);
            getBytes16(bytes, counter, true);//biPlanes
            int biBitCount = getBytes16(bytes, counter, true);
            getBytes32(bytes, counter, true);//biCompression
            int biSizeImage = getBytes32(bytes, counter, true);
            getBytes32(bytes, counter, true);//biXPelsPerMeter
            getBytes32(bytes, counter, true);//biYPelsPerMeter
            int biClrUsed = getBytes32(bytes, counter, true);
            getBytes32(bytes, counter, true);//biClrImportant
            // Rejecting impossible sizes here keeps the decoders from allocating arrays larger
            // than the received data could fill.
            if(!isHeaderWithinData(bytes.length, biWidth, biHeight, biBitCount, biSizeImage, biClrUsed))
                return null;
            if(biBitCount == 24)
                image = get24Bitmap(bytes, counter, biSizeImage, biWidth, biHeight);
            else if(biBitCount == 16)
                image = get16Bitmap(bytes, counter, biSizeImage, biWidth, biHeight, biClrUsed);
            else if(biBitCount == 8)
                image = get8Bitmap(bytes, counter, biSizeImage, biWidth, biHeight, biClrUsed);
            else if(biBitCount == 4)
                image = get4Bitmap(bytes, counter, biSizeImage, biWidth, biHeight, biClrUsed);
        } catch(Exception ex) {
            out(ex);
        }
        return image;
    }

    /**
     * Non-positive sizes are refused, including negative heights. The pixel-bit product is
     * computed in long, because 100000 x 100000 x 24 would overflow int. For example, 10x10 at 24
     * bits needs 2400 bits (300 bytes), so a 340-byte buffer passes.
     */
    private static boolean isHeaderWithinData(int length, int biWidth, int biHeight, int biBitCount, int biSizeImage, int biClrUsed) {
        if(biWidth <= 0 || biHeight <= 0 || biBitCount <= 0)
            return false;
        if(biSizeImage < 0 || biSizeImage > length)
            return false;
        if(biClrUsed > length / 4)
            return false;
        return (long) biWidth * biHeight * biBitCount <= (long) length * 8;
    }

    /**
     * Reads biHeight rows of biWidth*3 bytes plus pad, computed from the width alone. Rows arrive
     * bottom-up, so row y is stored at row biHeight-y-1 of the top-down array that
     * MemoryImageSource expects.
     */
    public Image get24Bitmap(byte[] bytes, Counter counter, int biSizeImage, int biWidth, int biHeight) {
        Image image = null;
        try {
            // Bytes after each row's pixels, up to the 4-byte boundary of the scan line.
            int pad = (4 - (biWidth * 3) % 4) % 4;
            int[] data = new int[biHeight*biWidth];
            byte[] rgb = copyOfRange(bytes, counter, (biWidth*3+pad)*biHeight);
            Counter tmpCounter = createCounter();
            // The loop's update clause skips the pad bytes after each row, keeping tmpCounter at
            // the start of the next scan line.
            for(int y = 0; y < biHeight; y++, tmpCounter.plusCounter(pad)) {
                for(int x = 0; x < biWidth; x++) {
                    // The OR sets alpha to 0xFF, so every decoded pixel is opaque.
                    data[biWidth*(biHeight-y-1)+x] = getBytes(rgb, tmpCounter, true, 3)|0xFF000000;
                }
            }
            image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(biWidth, biHeight, data, 0, biWidth));
            return image;
        } catch(Exception ex) {
            out(ex);
        }
        return image;
    }

    /**
     * Decodes 5-5-5 pixels of two bytes each. The row stride comes from biSizeImage, or when that
     * is 0 it is computed by rounding each row's bits up to a multiple of 32.
     */
    public Image get16Bitmap(byte[] bytes, Counter counter, int biSizeImage, int biWidth, int biHeight, int biClrUsed) {
        Image image = null;
        try {
            int bitCount = 16;
            // A 16-bit DIB has no palette, only an optional colour table of biClrUsed entries,
            // which is skipped.
            int colorsCount = biClrUsed > 0 ? biClrUsed : 0;
            // Width 3: 48 + 31 = 79, masked to 64 bits, gives 8 bytes per row. With 6 pixel bytes,
            // the pad computed below is 2.
            biSizeImage = biSizeImage != 0 ? biSizeImage : ((((biWidth*bitCount)+31)&~31)>>3) * biHeight;
            int[] intPalette = new int[colorsCount];
            byte[] bytePalette = copyOfRange(bytes, counter, colorsCount*4);
            Counter tmpCounter = createCounter();
            for(int n = 0; n < colorsCount; n++) {
                intPalette[n] = getBytes(bytePalette, tmpCounter, true, 3)|0xFF000000;
                tmpCounter.plusCounter(1);
            }
            int pad = (biSizeImage / biHeight - biWidth*2);
            int[] data = new int[biWidth*biHeight];
            byte[] rgb = copyOfRange(bytes, counter, (biWidth*2+pad)*biHeight);
            tmpCounter.setCounter(0);
            for(int y = 0; y < biHeight; y++, tmpCounter.plusCounter(pad)) {
                for(int x = 0; x < biWidth; x++) {
                    // Each channel's 5 bits go to the top of its 8-bit channel. For example,
                    // 0x7FFF becomes 0xFFF8F8F8.
                    int val = getBytes16(rgb, tmpCounter, true);
                    data[biWidth*(biHeight-y-1)+x] = 0xFF000000 | ((val>>10)&0x1F)<<19 | ((val>>5)&0x1F)<<11 | (val&0x1F)<<3;
                }
            }
            image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(biWidth, biHeight, data, 0, biWidth));
            return image;
        } catch(Exception ex) {
            out(ex);
        }
        return image;
    }

    /**
     * Each pixel byte indexes a palette of biClrUsed entries, or 256 when it is 0. Entries are 4
     * bytes; the first three form the colour and the fourth is skipped.
     */
    public Image get8Bitmap(byte[] bytes, Counter counter, int biSizeImage, int biWidth, int biHeight, int biClrUsed) {
        Image image = null;
        try {
            int bitCount = 8;
            int colorsCount = biClrUsed > 0 ? biClrUsed : 1 << bitCount;
            biSizeImage = biSizeImage != 0 ? biSizeImage : ((((biWidth*bitCount)+31)&~31)>>3) * biHeight;
            int[] intPalette = new int[colorsCount];
            byte[] bytePalette = copyOfRange(bytes, counter, colorsCount*4);
            Counter tmpCounter = createCounter();
            for(int n = 0; n < colorsCount; n++) {
                intPalette[n] = getBytes(bytePalette, tmpCounter, true, 3)|0xFF000000;
                tmpCounter.plusCounter(1);
            }
            // Width 5 with biSizeImage 0 gives a stride of ((40 + 31) & ~31) >> 3 = 8 bytes, so
            // pad is 8 - 5 = 3.
            int pad = (biSizeImage / biHeight - biWidth);
            int[] data = new int[biWidth*biHeight];
            byte[] rgb = copyOfRange(bytes, counter, (biWidth+pad)*biHeight);
            tmpCounter.setCounter(0);
            for(int y = 0; y < biHeight; y++, tmpCounter.plusCounter(pad)) {
                for(int x = 0; x < biWidth; x++) {
                    data[biWidth*(biHeight-y-1)+x] =  intPalette[getBytes8(rgb, tmpCounter)];
                }
            }
            image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(biWidth, biHeight, data, 0, biWidth));
            return image;
        } catch(Exception ex) {
            out(ex);
        }
        return image;
    }

    /**
     * Same layout as the 8-bit decoder, with two pixels per byte and a palette of biClrUsed or 16
     * entries.
     */
    public Image get4Bitmap(byte[] bytes, Counter counter, int biSizeImage, int biWidth, int biHeight, int biClrUsed) {
        Image image = null;
        try {
            int bitCount = 4;
            int colorsCount = biClrUsed > 0 ? biClrUsed : 1 << bitCount;
            biSizeImage = biSizeImage != 0 ? biSizeImage : ((((biWidth*bitCount)+31)&~31)>>3) * biHeight;
            int[] intPalette = new int[colorsCount+1];
            byte[] bytePalette = copyOfRange(bytes, counter, colorsCount*4);
            Counter tmpCounter = createCounter();
            for(int n = 0; n < colorsCount; n++) {
                intPalette[n] = getBytes(bytePalette, tmpCounter, true, 3)|0xFF000000;
                tmpCounter.plusCounter(1);
            }
            // Width 6 gives a stride of ((24 + 31) & ~31) >> 3 = 4 bytes and 3 pixel bytes, so pad
            // is 1.
            int pad = (biSizeImage / biHeight - biWidth/2);
            int[] data = new int[biWidth*biHeight];
            byte[] rgb = copyOfRange(bytes, counter, ((biWidth/2)+pad)*biHeight);
            tmpCounter.setCounter(0);
            int val = 0;
            // two pixels per byte, one per nibble
            for(int y = 0; y < biHeight; y++, tmpCounter.plusCounter(pad)) {
                for(int x = 0; x < biWidth-1; x+=2) {
                    val = getBytes8(rgb, tmpCounter);
                    // The high nibble is the left pixel of each pair and the low nibble the right
                    // one.
                    data[biWidth*(biHeight-y-1)+x] =  intPalette[(val&0xF0)>>4];
                    data[biWidth*(biHeight-y-1)+x+1] =  intPalette[val&0xF];
                }
            }
            image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(biWidth, biHeight, data, 0, biWidth));
            return image;
        } catch(Exception ex) {
            out(ex);
        }
        return image;
    }
}
