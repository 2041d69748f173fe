package com.syrevia.rdp;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.interfaces.BitmapCompressHeaderHandler;
import com.syrevia.rdp.interfaces.ConvertColorTo24;
import com.syrevia.rdp.interfaces.RDPArraysImg;
import com.syrevia.rdp.interfaces.TernaryRasterOperation;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverGraphicsUpdatePDU.slowPathGraphicsUpdate.bitmapUpdate.RLECompressedBitmapStream;
import com.syrevia.rdp.types.data.BinaryRasterOperationImp;
import com.syrevia.rdp.types.data.TernaryRasterOperationImp;
import com.syrevia.utils.UtilsFunc;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Static helpers of the RDP classes: bitmaps, pointers, raster operations, dumps, files, class
 * path, embedded images and the configurator's Swing layout.
 */
public class RDPUtils extends UtilsFunc {

	// ------------------------------------------------------------------------------------------------------
	// bitmaps
	// ------------------------------------------------------------------------------------------------------

	/**
	 * Reads the bitmap body at counter. Without compression, or with NO_BITMAP_COMPRESSION_HDR, the
	 * body is getBCHLength() bytes; otherwise an 8-byte TS_CD_HEADER comes first and is part of
	 * that length.
	 */
	public static void bitmapCompress(RDPObject rdpObject, byte[] data, Counter counter, BitmapCompressHeaderHandler handler) {
		int length = handler.getBCHLength();
		if (!handler.isBCHCompressed() && !handler.isBCHNoHdr()) {
			handler.createBCHHdr().setData(data, counter);
			// The header's 8 bytes count in getBCHLength, so the body is that much shorter.
			length -= 8;
		}
		handler.setBCHData(copyOfRange(data, counter, length));
	}

	/**
	 * Pixels top row first. Uncompressed rows come bottom-up, each padded to whole 4 bytes when
	 * the data holds the padding. 8 bpp gives palette indices.
	 */
	public static int[] getPixels(RDPSession rdpSession, byte[] data, int width, int height, int bpp, boolean compressed) {
		if (compressed) {
			int[] pixels = new RLECompressedBitmapStream(rdpSession).rleDecompress(data, width, height, bpp);
			// the decoder reads 24-bit pixels low byte first (0xRRGGBB), so the converter's R/B
			// swap is undone here; it commutes with the decoder's XOR
			if (bpp == 24) {
				ConvertColorTo24 swap = getConvertColorTo24(24);
				// The swap is its own inverse: 0x112233 becomes 0x332211 and back.
				for (int i = 0; i < pixels.length; i++) pixels[i] = swap.convertTo24(pixels[i]);
			}
			return pixels;
		}
		int[] pixels = new int[width * height];
		int bytes = getPixelBytesLength(bpp, null);
		// The row stride is at least width * bytes, and more when the data carries padding. For
		// example, width 3 at 24 bpp needs 9 bytes, and the stride is 12 when data holds 12 *
		// height bytes. Height 0 gives an empty array.
		int scan = (height == 0) ? 0 : Math.max(width * bytes, data.length / height);
		ConvertColorTo24 convertColorTo24 = getConvertColorTo24(bpp);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Data row y is a bottom-up row, so it lands at row height - 1 - y.
				pixels[(height - 1 - y) * width + x] = convertColorTo24.convertTo24(getPixel(data, y * scan + x * bytes, bytes));
			}
		}
		return pixels;
	}

	/**
	 * A pixel of a bitmap or pointer, little-endian; 24-bit pixels (bytes B, G, R) are read high
	 * byte first, so that they come out like order colours (TS_COLOR: R in the low byte).
	 */
	static int getPixel(byte[] data, int position, int bytes) {
		// bytes != 3 selects little-endian. Bytes 0x11, 0x22, 0x33 (B, G, R) read as 0x112233,
		// with R in the low byte.
		return getBytes(data, position, bytes != 3, bytes, null);
	}

	/**
	 * Bytes per pixel: 8 gives 1, 15 and 16 give 2, 24 gives 3, 32 gives 4.
	 */
	public static int getPixelBytesLength(int bpp, RDPObject caller) {
		// Rounds up: 1 bpp gives 1, 15 gives 2.
		return (bpp + 7) / 8;
	}

	/**
	 * Colours of orders and bitmaps become 0xRRGGBB: 15 and 16 bpp by bit replication (so XOR of
	 * converted colours equals the converted XOR, as the RLE decoder needs), 24 bpp from the
	 * TS_COLOR order R | G<<8 | B<<16 (OpaqueRect, GenericColor), 32 bpp without alpha; 8 bpp
	 * stays a palette index.
	 */
	public static ConvertColorTo24 getConvertColorTo24(int bpp) {
		switch (bpp) {
		case 15:
			// Each 5-bit channel moves to the top of its byte, with its top 3 bits copied below.
			// 0x7FFF gives 0xFFFFFF and 0x001F gives 0x0000FF.
			return c -> (c & 0x7C00) << 9 | (c & 0x7000) << 4 | (c & 0x03E0) << 6 | (c & 0x0380) << 1 | (c & 0x1F) << 3 | (c & 0x1C) >> 2;
		case 16:
			// Green has 6 bits, so only its top 2 are copied below. 0x07E0 gives 0x00FF00.
			return c -> (c & 0xF800) << 8 | (c & 0xE000) << 3 | (c & 0x07E0) << 5 | (c & 0x0600) >> 1 | (c & 0x1F) << 3 | (c & 0x1C) >> 2;
		case 24:
			// Swaps the low and high bytes. The shift is signed but masked, so a set bit 31 does
			// not leak in.
			return c -> (c & 0xFF) << 16 | (c & 0xFF00) | (c >> 16) & 0xFF;
		case 32:
			// 0xFF123456 gives 0x123456.
			return c -> c & 0xFFFFFF;
		default:
			// 8 bpp, and any depth not listed, passes unchanged.
			return c -> c;
		}
	}

	/**
	 * ARGB pointer pixels, top row first, from the bottom-up XOR mask (xorBpp) and AND mask
	 * (1 bpp), both with scan lines padded to 2 bytes. AND 0 gives the XOR colour (32 bpp keeps
	 * its alpha); AND 1 gives transparent over a black XOR pixel, and the opaque inverse of any
	 * other XOR colour, since a cursor cannot invert the screen. A missing AND mask counts as 0.
	 */
	public static int[] getPointPixels(RDPObject caller, int type, int width, int height, byte[] andMask, byte[] xorMask, int xorBpp) {
		int[] pixels = new int[width * height];
		int bytes = getPixelBytesLength(xorBpp, caller);
		// XOR scan line in bytes, rounded up to 2. Width 3 at 24 bpp is 72 bits, giving (72 + 15)
		// / 16 * 2 = 10 bytes.
		int xorScan = (width * xorBpp + 15) / 16 * 2;
		// One bit per pixel, rounded up to 2 bytes. Width 20 gives 4 bytes.
		int andScan = (width + 15) / 16 * 2;
		ConvertColorTo24 convertColorTo24 = getConvertColorTo24(xorBpp);
		for (int y = 0; y < height; y++) {
			int row = height - 1 - y;
			for (int x = 0; x < width; x++) {
				int andIndex = row * andScan + x / 8;
				// Bit 7 of each byte is the leftmost of its 8 pixels.
				int and = (andIndex < andMask.length) ? (andMask[andIndex] >> (7 - x % 8)) & 1 : 0;
				int color;
				if (xorBpp == 1) {
					// A 1 bpp XOR pixel is opaque white or opaque black.
					color = ((xorMask[row * xorScan + x / 8] >> (7 - x % 8)) & 1) != 0 ? 0xFFFFFFFF : 0xFF000000;
				} else {
					color = getPixel(xorMask, row * xorScan + x * bytes, bytes);
					if (xorBpp != 32) color = 0xFF000000 | convertColorTo24.convertTo24(color);
				}
				if (and != 0) {
					// AND 1 over opaque white gives opaque black 0xFF000000, and over black it
					// gives 0, fully transparent.
					color = ((color & 0xFFFFFF) == 0) ? 0 : 0xFF000000 | (~color & 0xFFFFFF);
				}
				pixels[y * width + x] = color;
			}
		}
		return pixels;
	}

	// ------------------------------------------------------------------------------------------------------
	// raster operations
	// ------------------------------------------------------------------------------------------------------

	/**
	 * Any of the 256 ROP3 codes, worked out from the code's truth table: result bit =
	 * (rop3 >> (P<<2 | S<<1 | D)) & 1, applied to every bit of the 24-bit colours.
	 */
	public static TernaryRasterOperation getTernaryRasterOperation(final int rop3) {
		// Only the low 8 bits name the operation, and getRasterOperation also reads only bits 0 to
		// 7.
		return new TernaryRasterOperationImp(getRasterOperationCode(rop3 & 0xFF)) {
			public int getOperation(int source, int destination, int pattern) {
				// getOperation takes source, destination, pattern, while getRasterOperation wants
				// the pattern first.
				return getRasterOperation(rop3, pattern, source, destination);
			}
		};
	}

	/**
	 * One of the 16 ROP2 codes (R2_BLACK 0x01 to R2_WHITE 0x10). Code n has the truth table n-1
	 * over pen and destination, index P<<1 | D; it is spread over the ROP3 index with the source
	 * left out.
	 */
	public static BinaryRasterOperationImp getBinaryRasterOperationImp(int rop2) {
		int table = rop2 - 1;
		int rop = 0;
		for (int i = 0; i < 8; i++) {
			// Bit i of the ROP3 takes table bit (P << 1 | D), where P is bit 2 of i and D is bit
			// 0. Bit 1 (the source) is ignored, so each table bit appears twice. R2_COPYPEN 0x0D
			// gives table 0b1100 and ROP3 0xF0, which is P.
			rop |= ((table >> ((i >> 2) << 1 | (i & 1))) & 1) << i;
		}
		final int rop3 = rop;
		return new BinaryRasterOperationImp(getRasterOperationCode(rop3)) {
			public int getOperation(int destination, int pen) {
				// The table does not depend on the source, so 0 is passed for it.
				return getRasterOperation(rop3, pen, 0, destination);
			}
		};
	}

	/**
	 * Minterm i takes P from bit 2, S from bit 1 and D from bit 0, and works bitwise on whole
	 * ints. 0xCC returns the source.
	 */
	static int getRasterOperation(int rop3, int pattern, int source, int destination) {
		int result = 0;
		for (int i = 0; i < 8; i++) {
			if (((rop3 >> i) & 1) != 0) {
				result |= ((i & 4) != 0 ? pattern : ~pattern) & ((i & 2) != 0 ? source : ~source) & ((i & 1) != 0 ? destination : ~destination);
			}
		}
		// ~ sets the bits above 24, and this mask removes them.
		return result & 0xFFFFFF;
	}

	/**
	 * Reverse-Polish code of a ROP3 truth table, over the operands it depends on only: "0", "1",
	 * a single operand ("S", "Dn", "P", ...) or a sum of products such as "DPnaDnPao" for 0x5A.
	 */
	static String getRasterOperationCode(int rop3) {
		if (rop3 == 0x00) return "0";
		if (rop3 == 0xFF) return "1";
		String[] names = {"D", "S", "P"};
		int used = 0;
		for (int b = 0; b < 3; b++) {
			for (int i = 0; i < 8; i++) {
				// Operand b counts as used only if flipping it changes some result bit.
				if (((rop3 >> i) & 1) != ((rop3 >> (i ^ (1 << b))) & 1)) used |= 1 << b;
			}
		}
		StringBuilder code = new StringBuilder();
		boolean firstTerm = true;
		for (int i = 0; i < 8; i++) {
			// Skips minterms that are 0 or that set an unused operand, so each product over the
			// used operands appears once.
			if ((i & ~used) != 0 || ((rop3 >> i) & 1) == 0) continue;
			boolean first = true;
			for (int b = 0; b < 3; b++) {
				if ((used & (1 << b)) == 0) continue;
				code.append(names[b]).append((i & (1 << b)) != 0 ? "" : "n");
				if (!first) code.append("a");
				first = false;
			}
			// Reverse Polish: every term after the first is followed by "o", so three terms give
			// T1 T2 o T3 o.
			if (!firstTerm) code.append("o");
			firstTerm = false;
		}
		return code.toString();
	}

	// ------------------------------------------------------------------------------------------------------
	// dumps: the text goes to the calling object's output
	// ------------------------------------------------------------------------------------------------------

	public static void consol(String text, Counter counter, byte[] bytes, RDPObject caller) {
		consol(text + " " + counter, bytes, caller);
	}

	public static void consol(Counter counter, byte[] bytes, RDPObject caller) {
		consol(counter.toString(), bytes, caller);
	}

	public static void consol(String text, RDPObject object, byte[] bytes, RDPObject caller) {
		consol(text + " " + object.getClass().getSimpleName(), bytes, caller);
	}

	public static void consol(RDPObject object, byte[] bytes, RDPObject caller) {
		consol(object.getClass().getSimpleName(), bytes, caller);
	}

	public static void consol(String text, byte[] data, RDPObject caller) {
		consol(text, data, 16, caller);
	}

	public static void consol(byte[] data, RDPObject caller) {
		consol("", data, 16, caller);
	}

	/**
	 * Title line, "size=N(hex)" and the bytes in hex, bytesPerLine to a line.
	 */
	public static void consol(String text, byte[] data, int bytesPerLine, RDPObject caller) {
		// 300 bytes give "size=300(012C)". Lines end in \r\n whatever SEPARATOR is.
		caller.out((empty(text) ? "" : text + ":\r\n") + "size=" + data.length + "(" + String.format("%04X", data.length) + ")\r\n"
				+ byteToNumber(data, 0, data.length, bytesPerLine, "", " "));
	}

	public static void consol(String text, int[] data, int perLine, RDPObject caller) {
		caller.out((empty(text) ? "" : text + ":\r\n") + "size=" + data.length + "\r\n" + intToNumber32(data, perLine));
	}

	// ------------------------------------------------------------------------------------------------------
	// files and class path
	// ------------------------------------------------------------------------------------------------------

	public static byte[] getBytes(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	public static byte[] getBytes(String path) throws IOException {
		return getBytes(new File(path));
	}

	public static void putBytes(File file, byte[] data) throws IOException {
		// Creates the file, or replaces its whole contents.
		Files.write(file.toPath(), data);
	}

	public static void putBytes(String path, byte[] data) throws IOException {
		putBytes(new File(path), data);
	}

	public static byte[] get(InputStream is) throws IOException {
		// Reads to the end of the stream. The caller still closes is.
		return is.readAllBytes();
	}

	/**
	 * Appends every *.jar of dir to the class path of the loader that loaded the RDP classes, so
	 * that a class of those jars is found through any RDP class (RDPUsbProviderLocal.isLib). Since
	 * Java 9 that loader is no URLClassLoader; this calls its appendToClassPathForInstrumentation,
	 * which needs the JVM option --add-opens java.base/jdk.internal.loader=ALL-UNNAMED (or
	 * "Add-Opens: java.base/jdk.internal.loader" in the manifest of a jar started with -jar).
	 */
	public static void addJarFilesToClassPath(File dir, Resources resources) throws Exception {
		// The suffix test ignores case. listFiles gives null when dir is no directory or cannot be
		// read.
		File[] files = dir.listFiles((d, name) -> name.toLowerCase().endsWith(".jar"));
		if (files == null || files.length == 0) return;
		ClassLoader classLoader = RDPUtils.class.getClassLoader();
		Method method = null;
		// getDeclaredMethod sees only one class, so the search walks up the superclasses.
		for (Class<?> c = classLoader.getClass(); c != null && method == null; c = c.getSuperclass()) {
			try {
				method = c.getDeclaredMethod("appendToClassPathForInstrumentation", String.class);
			} catch (NoSuchMethodException e) {
			}
		}
		if (method == null) {
			resources.outw(RDPUtils.class.getName(), "addJarFilesToClassPath", "Class loader " + classLoader.getClass().getName() + " takes no jars.");
			return;
		}
		try {
			// Throws InaccessibleObjectException, a RuntimeException, when jdk.internal.loader is
			// not opened.
			method.setAccessible(true);
		} catch (RuntimeException e) {
			resources.outw(RDPUtils.class.getName(), "addJarFilesToClassPath", "Start Java with --add-opens java.base/jdk.internal.loader=ALL-UNNAMED to use " + dir.getPath());
			return;
		}
		for (File file : files) {
			// A failing invoke throws out of the loop, and the jars added before it stay on the
			// class path.
			method.invoke(classLoader, file.getAbsolutePath());
			resources.outi(RDPUtils.class.getName(), "addJarFilesToClassPath", file.getPath());
		}
	}

	// ------------------------------------------------------------------------------------------------------
	// embedded images and Swing
	// ------------------------------------------------------------------------------------------------------

	/**
	 * The image "name.png" from the field nameArray of RDPArraysImg; a blank transparent 16x16
	 * image where there is no such field, no data or the data is unreadable.
	 */
	public static Image getImage(String name) {
		Image image = null;
		try {
			int dot = name.lastIndexOf('.');
			// The extension is dropped, so "icon.png" and "icon" both read iconArray. A missing or
			// non-static field ends in the blank image.
			byte[] array = (byte[]) RDPArraysImg.class.getField((dot < 0 ? name : name.substring(0, dot)) + "Array").get(null);
			if (array != null && array.length > 0) image = ImageIO.read(new ByteArrayInputStream(array));
		} catch (Exception e) {
			// no such image: the blank one below
		}
		// ImageIO.read gives null for an unknown format, which also ends in the blank image.
		return (image == null) ? new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB) : image;
	}

	public static Image getImage(String name, int width, int height) {
		return getImage(name).getScaledInstance(width, height, Image.SCALE_SMOOTH);
	}

	public static ImageIcon getIcon(String name, int width, int height) {
		return new ImageIcon(getImage(name, width, height));
	}

	/**
	 * null when the file is no readable image.
	 */
	public static ImageIcon getIcon(File file, int width, int height) throws IOException {
		Image image = ImageIO.read(file);
		return (image == null) ? null : new ImageIcon(image.getScaledInstance(width, height, Image.SCALE_SMOOTH));
	}

	public static void toFront(JFrame frame) {
		// Always-on-top only for a moment, so the window comes forward without staying above the
		// others.
		frame.setAlwaysOnTop(true);
		frame.toFront();
		frame.requestFocus();
		frame.setAlwaysOnTop(false);
	}

	public static JPanel createVerticalPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		return panel;
	}

	public static JPanel createHorizontalPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		return panel;
	}

	/**
	 * Fixes the maximum height to the preferred height; the width may grow, so a field without a
	 * column count fills its row.
	 */
	public static void fixJComponentMaxSize(JComponent component) {
		// Short.MAX_VALUE serves as an unbounded width that BoxLayout may stretch to.
		component.setMaximumSize(new Dimension(Short.MAX_VALUE, component.getPreferredSize().height));
	}

	public static void fixJComponentSize(JComponent component) {
		Dimension size = component.getPreferredSize();
		// With minimum and maximum equal to preferred, BoxLayout neither stretches nor shrinks it.
		component.setMinimumSize(size);
		component.setMaximumSize(size);
	}

	/**
	 * Gives every component the largest preferred width and height among them as its preferred,
	 * minimum and maximum size.
	 */
	public static void makeSameSize(JComponent[] components) {
		// An empty array changes nothing.
		Dimension size = new Dimension();
		for (JComponent component : components) {
			Dimension d = component.getPreferredSize();
			size.width = Math.max(size.width, d.width);
			size.height = Math.max(size.height, d.height);
		}
		for (JComponent component : components) {
			// Each component gets its own Dimension objects, so none shares one with another.
			component.setPreferredSize(new Dimension(size));
			component.setMinimumSize(new Dimension(size));
			component.setMaximumSize(new Dimension(size));
		}
	}

	public static void setGroupAlignmentX(List<JComponent> components, float alignment) {
		for (JComponent component : components) component.setAlignmentX(alignment);
	}

	public static void setGroupAlignmentY(List<JComponent> components, float alignment) {
		for (JComponent component : components) component.setAlignmentY(alignment);
	}

	// ------------------------------------------------------------------------------------------------------
	// protocol texts
	// ------------------------------------------------------------------------------------------------------

	/**
	 * A 16-byte GUID in packet form as upper-case 8-4-4-4-12 hex without braces; the first three
	 * fields are little-endian.
	 */
	public static String guidToGlobalMediaTypeIdentifier(byte[] guid) {
		return guidToGlobalMediaTypeIdentifier(guid, false);
	}

	public static String guidToGlobalMediaTypeIdentifier(byte[] guid, boolean braces) {
		// Bytes 33 22 11 00 55 44 77 66 88 99 AA BB CC DD EE FF give
		// 00112233-4455-6677-8899-AABBCCDDEEFF.
		String text = String.format("%08X-%04X-%04X-%s-%s", getBytes32(guid, 0, true), getBytes16(guid, 4, true), getBytes16(guid, 6, true),
				byteToNumber(guid, 8, 2, 16, "", ""), byteToNumber(guid, 10, 6, 16, "", ""));
		return braces ? "{" + text + "}" : text;
	}

	/**
	 * Names of the map's flags set in value, joined with "|".
	 */
	public static String getFlags(Map<Integer, String> names, int value) {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<Integer, String> entry : names.entrySet()) {
			// Key 0 is skipped because it would match every value. A multi-bit key shows only when
			// all its bits are set. Names follow the map's iteration order.
			if (entry.getKey() != 0 && (value & entry.getKey()) == entry.getKey()) add(sb, entry.getValue(), "|");
		}
		return sb.toString();
	}

}
