package com.syrevia.rdp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.interfaces.BinaryRasterOperation;
import com.syrevia.rdp.interfaces.ConvertColorTo24;
import com.syrevia.rdp.interfaces.TernaryRasterOperation;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverGraphicsUpdatePDU.slowPathGraphicsUpdate.bitmapUpdate.BitmapData;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverPointerUpdatePDU.ColorPointerUpdate;

/**
 * RDPUtils as the PDU classes and RDPBufferedImage use it: bitmaps (TS_BITMAP_DATA, MS-RDPBCGR
 * 2.2.9.1.1.3.1.2.2, interleaved RLE 2.2.9.1.1.3.1.2.4), colours, raster operations (MS-RDPEGDI)
 * and pointers (TS_COLORPOINTERATTRIBUTE 2.2.9.1.1.4.4).
 */
public class RDPUtilsTest {

	static final int RED = 0xFF0000, GREEN = 0x00FF00, BLUE = 0x0000FF;

	RDPSession session = new RDPSession();

	static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < b.length; i++) b[i] = (byte) values[i];
		return b;
	}

	/** Decodes one TS_BITMAP_DATA rectangle through BitmapData; the whole body must be read. */
	int[] bitmap(int width, int height, int bpp, int flags, byte[] body) {
		// Nine little-endian 16-bit fields: left, top, inclusive right and bottom, width, height,
		// bpp, flags, body length.
		ByteBuffer b = ByteBuffer.allocate(18 + body.length).order(ByteOrder.LITTLE_ENDIAN);
		for (int v : new int[]{0, 0, width - 1, height - 1, width, height, bpp, flags, body.length}) b.putShort((short) v);
		byte[] packet = b.put(body).array();
		BitmapData bitmapData = new BitmapData(session);
		Counter counter = session.createCounter();
		bitmapData.setData(packet, counter);
		// A decoder that reads too little or too much would leave the counter off the packet's
		// end.
		assertEquals(packet.length, counter.getCounter());
		return bitmapData.getPixels();
	}

	@Test
	public void rawBitmapsAreFlippedToTopDown() {
		// bottom row red, green; top row blue, white (RGB565, little-endian)
		assertArrayEquals(new int[]{BLUE, 0xFFFFFF, RED, GREEN},
				bitmap(2, 2, 16, 0, bytes(0x00, 0xF8, 0xE0, 0x07, 0x1F, 0x00, 0xFF, 0xFF)));
		// 24 bpp pixels are B, G, R; each 3-byte row is padded to 4
		assertArrayEquals(new int[]{0x445566, 0x112233},
				bitmap(1, 2, 24, 0, bytes(0x33, 0x22, 0x11, 0, 0x66, 0x55, 0x44, 0)));
	}

	@Test
	public void rleBitmaps() {
		// with TS_CD_HEADER; bottom row: COLOR_RUN 4 red; top row: LITE_SET_FG_FG_RUN 1 with fg blue
		// (red above XOR blue), COLOR_IMAGE 1 green, BG_RUN 2 (copies the row below)
		byte[] rle16 = bytes(0x64, 0x00, 0xF8, 0xC1, 0x1F, 0x00, 0x81, 0xE0, 0x07, 0x02);
		ByteBuffer body = ByteBuffer.allocate(8 + rle16.length).order(ByteOrder.LITTLE_ENDIAN);
		// TS_CD_HEADER: first row size 0, body size, scan width 8 (4 pixels of 2 bytes),
		// uncompressed size 16 (8 pixels).
		body.putShort((short) 0).putShort((short) rle16.length).putShort((short) 8).putShort((short) 16).put(rle16);
		// Top row first; the first pixel is 0xFF0000 XOR 0x0000FF.
		assertArrayEquals(new int[]{RED | BLUE, GREEN, RED, RED, RED, RED, RED, RED},
				bitmap(4, 2, 16, 0x0001, body.array()));
		// NO_BITMAP_COMPRESSION_HDR; bottom row: COLOR_IMAGE 2; top row: SET_FG_FG_RUN 1 (fg 0x0000FF), COLOR_RUN 1
		byte[] rle24 = bytes(0x82, 0x33, 0x22, 0x11, 0x66, 0x55, 0x44, 0xC1, 0xFF, 0x00, 0x00, 0x61, 0x99, 0x88, 0x77);
		// Flags 0x0401 add NO_BITMAP_COMPRESSION_HDR to BITMAP_COMPRESSION; the top-left pixel is
		// 0x112233 XOR 0x0000FF = 0x1122CC.
		assertArrayEquals(new int[]{0x1122CC, 0x778899, 0x112233, 0x445566}, bitmap(2, 2, 24, 0x0401, rle24));
	}

	@Test
	public void coloursConvertTo24Bit() {
		ConvertColorTo24 c15 = RDPUtils.getConvertColorTo24(15);
		ConvertColorTo24 c16 = RDPUtils.getConvertColorTo24(16);
		// The low bits of each channel are filled from its top bits: 5-bit 16 becomes 16 << 3 | 16
		// >> 2 = 0x84.
		assertArrayEquals(new int[]{RED, GREEN, BLUE, 0x848484, 0},
				new int[]{c15.convertTo24(0x7C00), c15.convertTo24(0x03E0), c15.convertTo24(0x001F), c15.convertTo24(0x4210), c15.convertTo24(0)});
		// In 0x8410 green is 6-bit 32, so 32 << 2 | 32 >> 4 = 0x82 while red and blue give 0x84.
		assertArrayEquals(new int[]{RED, GREEN, BLUE, 0x848284, 0xFFFFFF},
				new int[]{c16.convertTo24(0xF800), c16.convertTo24(0x07E0), c16.convertTo24(0x001F), c16.convertTo24(0x8410), c16.convertTo24(0xFFFF)});
		// order colours (TS_COLOR) are packed R | G<<8 | B<<16
		assertEquals(0x112233, RDPUtils.getConvertColorTo24(24).convertTo24(0x332211));
	}

	@Test
	public void ternaryRasterOperations() {
		// with P = F0, S = CC, D = AA in every byte each code yields itself; it reads S when the
		// halves of its table for S = 1 and S = 0 differ
		for (int rop = 0; rop < 256; rop++) {
			TernaryRasterOperation operation = RDPUtils.getTernaryRasterOperation(rop);
			// rop * 0x010101 repeats the code byte in all three channels.
			assertEquals(rop * 0x010101, operation.getOperation(0xCCCCCC, 0xAAAAAA, 0xF0F0F0));
			assertEquals(((rop & 0xCC) >> 2) != (rop & 0x33), operation.isSource());
		}
		int src = 0x123456, dst = 0xF0A050, pat = 0x0F0F0F;
		// Results are masked to 24 bits: 0x55 inverts the destination, 0x66 XORs source and
		// destination, 0x5A pattern and destination.
		int[][] cases = {{0x00, 0}, {0xCC, src}, {0xF0, pat}, {0x55, ~dst & 0xFFFFFF}, {0x66, src ^ dst}, {0x5A, pat ^ dst}};
		for (int[] c : cases) {
			TernaryRasterOperation operation = RDPUtils.getTernaryRasterOperation(c[0]);
			assertEquals(Integer.toHexString(c[0]), c[1], operation.getOperation(src, dst, pat));
			assertEquals(c[0] == 0xCC || c[0] == 0x66, operation.isSource());
		}
	}

	@Test
	public void binaryRasterOperations() {
		int dst = 0xF0A050, pen = 0x0F0F0F;
		// ROP2 codes 1 to 16: black, not-destination, XOR pen, mask pen, no-op, copy pen, merge
		// pen, white.
		int[][] cases = {{0x01, 0}, {0x06, ~dst & 0xFFFFFF}, {0x07, dst ^ pen}, {0x09, dst & pen}, {0x0B, dst}, {0x0D, pen}, {0x0F, dst | pen}, {0x10, 0xFFFFFF}};
		for (int[] c : cases) {
			BinaryRasterOperation operation = RDPUtils.getBinaryRasterOperationImp(c[0]);
			assertEquals(Integer.toHexString(c[0]), c[1], operation.getOperation(dst, pen));
		}
	}

	@Test
	public void pointerMasks() {
		// 2x2 at 24 bpp, rows bottom-up, XOR rows 6 bytes, AND rows 2 bytes
		byte[] xor = bytes(0, 0, 0, 0x00, 0xFF, 0x00, 0, 0, 0, 0x00, 0x00, 0xFF);
		// One AND bit per pixel, leftmost in the high bit, each 1-byte row padded to 2: bottom row
		// 0x40 masks the right pixel, top row 0x80 the left.
		byte[] and = bytes(0x40, 0, 0x80, 0);
		ByteBuffer b = ByteBuffer.allocate(14 + xor.length + and.length).order(ByteOrder.LITTLE_ENDIAN);
		// Cache index 1, hot spot 0, 0, 2 x 2, then the AND and XOR mask lengths before the XOR,
		// then the AND data.
		b.putShort((short) 1).putShort((short) 0).putShort((short) 0).putShort((short) 2).putShort((short) 2);
		b.putShort((short) and.length).putShort((short) xor.length).put(xor).put(and);
		ColorPointerUpdate pointer = new ColorPointerUpdate(session);
		pointer.setData(b.array(), session.createCounter());
		// top: transparent (AND 1, XOR black), opaque red; bottom: opaque black, inverted green
		assertArrayEquals(new int[]{0, 0xFFFF0000, 0xFF000000, 0xFFFF00FF}, pointer.getPixels());
		// the hidden pointer of RDPBufferedImage
		assertArrayEquals(new int[]{0}, RDPUtils.getPointPixels(session, 9, 1, 1, bytes(0x80), new byte[24], 24));
	}
}
