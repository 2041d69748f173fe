/*
 * Decodes uncompressed, bottom-up bitmap pixel data from a stream into AWT Images at 24, 16, 8 or
 * 4 bits per pixel. Each method follows the same steps. When size is 0 it computes it from a row
 * stride rounded up to 4 bytes. Per-row padding is size divided by height minus the packed row
 * length. It reads any palette entries (4 bytes each, blue first), then all rows in one read. Rows
 * are written flipped, so the last row in the stream becomes the top of the image. Exceptions are
 * logged and null is returned.
 */
package com.syrevia.rdp.types.clipboard;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSessionObject;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.io.InputStream;

public class BMPImage extends RDPSessionObject{
	public BMPImage(RDPSession session){
	   super(session);
	}
 /******** 24-bit Image **********/
    public Image get24Bit(InputStream ips, int size
                          , int image_width, int image_height) {
        Image img = null;
        try {
          int i = 0; // index variable
          // scan line is padded with zeros to be a multiple of four bytes
          if (size==0) {
            // Rounds the row to whole 32-bit words. For width 5: 120 bits, plus 31 is 151, masked
            // to 128, shifted to 16 bytes; padding is then 16 - 15 = 1.
            int sbytes = ((image_width * 24 + 31) & ~31) >> 3;
            size = sbytes * image_height;
          }
          int padding = (size / image_height) - (image_width * 3);

          int[] r = new int[image_width * image_height];

          byte[] buff = new byte[(image_width * 3 + padding) * image_height];
          ips.read(buff, 0, (image_width * 3 + padding) * image_height);

          for (int y = 0; y < image_height; y++) {
            for (int x = 0; x < image_width; x++) {
              // Stream row y lands on image row height-y-1, and the bytes are taken in blue,
              // green, red order to form opaque ARGB.
              r[(image_width * (image_height - y - 1)) + x]
                  = (0xff << 24) | ((buff[i + 2] & 0xff) << 16) |
                  ((buff[i + 1] & 0xff) << 8) | (buff[i] & 0xff);
              i += 3;
            }
            i += padding;
          }

          img = Toolkit.getDefaultToolkit().createImage(
              new MemoryImageSource(image_width, image_height, r, 0,
                                    image_width)
          );
        }
        catch (Exception e) {
          out(e);
        }
        return img;
    }

/******** 16-bit Image **********/
    public Image get16Bit(InputStream ips, int size
                            , int image_width, int image_height, int anUsed) {
        Image img = null;
        try {
          int i = 0; // index variable
          int bmpBitCount = 16;

          // palette
          int colorsUsed = 0;
          // Palette entries are read only when a count is given, so the pixel data is read from
          // just after them.
          if (anUsed > 0) {
              colorsUsed = anUsed;

          }
          else {
              colorsUsed = 0;
          }

          // scan line is padded with zeros to be  multiple of four bytes
          if (size==0) {
              int sbytes = ((image_width * bmpBitCount + 31) & ~31) >> 3;
              size = sbytes * image_height;
          }

          int[]  nPalette = new int[colorsUsed];
          byte[] bPalette = new byte[4 * colorsUsed];

          ips.read(bPalette, 0, (4 * colorsUsed));

          for (int n = 0; n < colorsUsed; n++) {
              nPalette[n] = (0xff << 24) | ((bPalette[i + 2] & 0xff) << 16) |
                  ((bPalette[i + 1] & 0xff) << 8) | (bPalette[i] & 0xff);
              i += 4;
          }

          // Row padding from the stride. For width 3: 48 bits round to 64, giving 8 bytes, so
          // padding is 8 - 6 = 2.
          int padding = (size / image_height) - (image_width * 2);
          // row/scan line

          int[] r = new int[image_width * image_height];
          byte[] buff = new byte[(image_width * 2 + padding) * image_height];
          ips.read(buff, 0, (image_width * 2 + padding) * image_height);
          i = 0;
          for (int y = 0; y < image_height; y++) {
              for (int x = 0; x < image_width; x++) {
                  // Pixels are little-endian 16-bit 5-5-5 values, with red in bits 10-14, green in
                  // 5-9 and blue in 0-4. Each is shifted left 3 to an 8-bit range, so 0x7FFF gives
                  // 0xFFF8F8F8.
                  int p = (buff[i] & 0xff) | ((buff[i + 1] & 0xff) << 8);
                  r[(image_width * (image_height - y - 1)) + x] =
                      (0xff << 24) | (((p >> 10) & 0x1f) << 19) |
                      (((p >> 5) & 0x1f) << 11) | ((p & 0x1f) << 3);
                  i += 2;
              }
              i += padding;
          }
          img = Toolkit.getDefaultToolkit().createImage(
              new MemoryImageSource(image_width, image_height, r
                                    , 0, image_width)
          );
        }
        catch (Exception  e) {
          out(e);
        }
        return  img;
    }

/******** 8-bit Image **********/
    public Image get8Bit(InputStream ips, int size
                            , int image_width, int image_height, int anUsed) {
        Image img = null;
        try {
          int i = 0; // index variable

          int bitcount = 8;

          // palette
          int colorsUsed = 0;
          if (anUsed > 0) {
            colorsUsed = anUsed;
          }
          else {
            // With no count given, a full 256-entry palette is read.
            colorsUsed = 1 << bitcount;
          }

          // scan line is padded with zeros to be  multiple of four bytes
          if (size==0) {
            int sbytes = ((image_width * bitcount + 31) & ~31) >> 3;
            size = sbytes * image_height;
          }

          int[]  nPalette = new int[colorsUsed];
          byte[] bPalette = new byte[4 * colorsUsed];

          ips.read(bPalette, 0, (4 * colorsUsed));

          for (int n = 0; n < colorsUsed; n++) {
            nPalette[n] = (0xff << 24) | ( (bPalette[i + 2] & 0xff) << 16) |
                ( (bPalette[i + 1] & 0xff) << 8) | (bPalette[i] & 0xff);
            i += 4;
          }

          // scan line is padded with zeros to be  multiple of four bytes
          int padding = (size / image_height) - (image_width);
          // row/scan line

          int[]  nImage = new int[image_width * image_height];
          byte[] bImage = new byte[(image_width+padding) * image_height];

          ips.read(bImage, 0, (image_width+padding) * image_height);
          i = 0;
          for (int y = 0; y < image_height; y++) {
            for (int x = 0; x < image_width; x++) {
              // Each byte is a palette index. An index at or beyond colorsUsed throws, which is
              // logged, and null is returned.
              nImage[ (image_width * (image_height - y - 1)) +
                  x] = (nPalette[bImage[i] & 0xff]);
              i++;
            }
            i = i + padding;
          }
          img = Toolkit.getDefaultToolkit().createImage(
              new MemoryImageSource(image_width, image_height, nImage
                                    , 0, image_width)
          );
        }
        catch(Exception e){
         out(e);
        }
        return img;
    }

      /******** 4-bit Image **********/
    public Image get4Bit(InputStream ips, int size
                            , int image_width, int image_height, int anUsed) {
        Image img = null;
        try{
          int i = 0; // index variable

          int bitcount = 4;

          // palette
          int colorsUsed = 0;
          if (anUsed > 0) colorsUsed = anUsed;
          else            colorsUsed = 1 << bitcount;

          // scan line is padded with zeros to be  multiple of four bytes
          if (size==0) {
            int sbytes = ((image_width * bitcount + 31) & ~31) >> 3;
            size = sbytes * image_height;
          }

          int[]  nArray = new int[colorsUsed+1];
          byte[] bArray = new byte[4 * colorsUsed];

          ips.read(bArray, 0, (4 * colorsUsed));

          for (int n = 0; n < colorsUsed; n++) {
              nArray[n] = (0xff << 24) | ((bArray[i + 2] & 0xff) << 16) |
                  ((bArray[i + 1] & 0xff) << 8) | (bArray[i] & 0xff);
              i += 4;
          }

          // scan line is padded with zeros to be  multiple of four bytes
          int padding = (size / image_height) - ((image_width + 1) / 2);
          // A computed padding of exactly 4 is treated as no padding.
          if (padding == 4) padding = 0;

          // row/scan line

          int[]  nImage = new int[image_width * image_height];
          byte[] bImage = new byte[((image_width + 1) / 2 + padding) * image_height];

          ips.read(bImage, 0, ((image_width + 1) / 2 + padding) * image_height);
          i = 0;
          for (int j8 = 0; j8 < image_height; j8++) {
            // Each byte holds two pixels, high nibble first. For odd widths the loop stops before
            // the last pixel, which stays 0, a fully transparent pixel.
            for (int i8 = 0; i8 < (image_width-1); i8=i8+2) {
              nImage[ (image_width * (image_height - j8 - 1)) +
                  i8] = (nArray[(bImage[i] >> 4) & 0x0f]);
              nImage[ (image_width * (image_height - j8 - 1)) +
                  i8+1] = (nArray[bImage[i] & 0x0f]);
              i++;
            }
            // Skips the padding plus the byte holding the odd last pixel. For width 5 the packed
            // row is 3 bytes, padding is 1, and 2 + 1 + 1 = 4 bytes are consumed per row.
            i += padding + (image_width & 1);
          }
          img = Toolkit.getDefaultToolkit().createImage(
              new MemoryImageSource(image_width, image_height, nImage
                                    , 0, image_width)
          );
        }
        catch(Exception e){
         out(e);
        }
        return  img;
    }
}
