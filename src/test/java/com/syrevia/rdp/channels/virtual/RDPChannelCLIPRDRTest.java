package com.syrevia.rdp.channels.virtual;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.syrevia.rdp.types.clipboard.DIBClipboardHandler;
import com.syrevia.rdp.types.clipboard.ImageSelection;
import com.syrevia.rdp.view.local.RDPPanel;

/**
 * -clipboard: the server's cliprdr PDUs against the local clipboard of the X display, with the
 * session's panel registered as RDPFrame registers it.
 */
public class RDPChannelCLIPRDRTest {

	ServerSide server;
	RDPChannelCLIPRDR channel;
	RDPPanel panel;
	Clipboard clipboard;

	@Before
	public void setUp() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		server = new ServerSide("-server", "127.0.0.1", "-clipboard");
		channel = server.channel(RDPChannelCLIPRDR.class);
		panel = new RDPPanel(server.session);
		// Without this listener the server's clipboard data would not reach the panel.
		server.session.addServerDataListener(panel);
		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.close();
		}
	}

	/** CLIPRDR_HEADER msgType, msgFlags, dataLen, then the data. */
	void send(int msgType, int msgFlags, byte[] data) {
		server.send(channel, ServerSide.le(8 + data.length).putShort((short) msgType).putShort((short) msgFlags)
				.putInt(data.length).put(data).array());
	}

	/** The client's next PDU, checked for type and flags; its data, without the 4 padding bytes. */
	ByteBuffer received(int msgType, int msgFlags) throws Exception {
		ByteBuffer pdu = server.received();
		assertEquals(msgType, pdu.getShort());
		assertEquals(msgFlags, pdu.getShort());
		int dataLen = pdu.getInt();
		assertEquals(dataLen + 4, pdu.remaining());
		// Drops the 4 bytes after dataLen, so rest() yields the data alone.
		pdu.limit(pdu.limit() - 4);
		return pdu;
	}

	/** Format ids of a Format List with short (32-byte) format names. */
	static int[] formatIds(ByteBuffer list) {
		// Each short-name entry is a 4-byte id plus a 32-byte name.
		int[] ids = new int[list.remaining() / 36];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = list.getInt(list.position() + 36 * i);
		}
		return ids;
	}

	static byte[] formatList(int formatId) {
		return ServerSide.le(36).putInt(formatId).array();
	}

	static byte[] rest(ByteBuffer b) {
		return Arrays.copyOfRange(b.array(), b.position(), b.limit());
	}

	@Test
	public void localClipboardToServer() throws Exception {
		clipboard.setContents(new StringSelection("Hi \u00fc"), null);
		// the panel gains focus before the server's clipboard is ready
		panel.sendClipboardData();
		send(1, 0, new byte[0]); // Monitor Ready
		// the formats the local clipboard holds, in the handlers' order: Unicode, then ANSI text
		assertArrayEquals(new int[] { 13, 1 }, formatIds(received(2, 0)));
		send(4, 0, ServerSide.le(4).putInt(13).array());
		// Response flag 1 is CB_RESPONSE_OK; text is UTF-16LE with a terminating null.
		assertArrayEquals("Hi \u00fc\0".getBytes("UTF-16LE"), rest(received(5, 1)));

		// an image copied locally: a 24-bit bottom-up DIB, rows of 4 pixels need no padding
		BufferedImage image = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
		ByteBuffer pixels = ServerSide.le(24);
		for (int y = 1; y >= 0; y--) {
			for (int x = 0; x < 4; x++) {
				// e.g. x 3, y 1 gives 0x4080C0 + 0x050000 = 0x4580C0.
				image.setRGB(x, y, 0x102030 * (x + 1) + 0x050000 * y);
				// DIB pixels are stored blue, green, red.
				pixels.put((byte) image.getRGB(x, y)).put((byte) (image.getRGB(x, y) >> 8)).put((byte) (image.getRGB(x, y) >> 16));
			}
		}
		clipboard.setContents(new ImageSelection(server.session, image), null);
		panel.sendClipboardData();
		assertArrayEquals(new int[] { 8 }, formatIds(received(2, 0)));
		send(4, 0, ServerSide.le(4).putInt(8).array());
		ByteBuffer dib = received(5, 1);
		// BITMAPINFOHEADER: 40, 4 x 2, 1 plane, 24 bits, BI_RGB, biSizeImage
		assertEquals(40, dib.getInt());
		assertEquals(4, dib.getInt());
		assertEquals(2, dib.getInt());
		assertEquals(1, dib.getShort());
		assertEquals(24, dib.getShort());
		assertEquals(0, dib.getInt());
		// biSizeImage 24 = 4 x 3 bytes x 2 rows; the 16 bytes skipped are resolutions and colour
		// counts.
		assertEquals(24, dib.getInt());
		dib.position(dib.position() + 16);
		assertArrayEquals(pixels.array(), rest(dib));

		// only the format last offered can be served
		send(4, 0, ServerSide.le(4).putInt(13).array());
		// Flag 2 is CB_RESPONSE_FAIL, with no data.
		assertEquals(0, received(5, 2).remaining());
	}

	@Test
	public void serverClipboardToLocal() throws Exception {
		send(2, 0, formatList(13));
		// Format List Response, flag 1 OK.
		assertEquals(0, received(3, 1).remaining()); // Format List Response OK
		assertEquals(13, received(4, 0).getInt()); // Format Data Request
		send(5, 1, "Gr\u00fc\u00dfe\0".getBytes("UTF-16LE"));
		assertEquals("Gr\u00fc\u00dfe", xclip("UTF8_STRING", "Gr\u00fc\u00dfe"));

		send(2, 0, formatList(1));
		received(3, 1);
		assertEquals(1, received(4, 0).getInt());
		send(5, 1, "abc\0".getBytes("US-ASCII"));
		assertEquals("abc", xclip("UTF8_STRING", "abc"));

		send(2, 0, formatList(8));
		received(3, 1);
		assertEquals(8, received(4, 0).getInt());
		// a 3 x 2 DIB with biSizeImage 0: each row of 9 bytes is padded to 12
		ByteBuffer dib = ServerSide.le(40 + 24).putInt(40).putInt(3).putInt(2).putShort((short) 1).putShort((short) 24);
		dib.position(40);
		for (int i = 0; i < 6; i++) {
			// Pixel i is blue 0x10 * i, green 0x80, red 0xFF - i; after each third pixel 3 pad
			// bytes.
			dib.put((byte) (0x10 * i)).put((byte) 0x80).put((byte) (0xFF - i));
			if (i % 3 == 2) {
				dib.position(dib.position() + 3);
			}
		}
		send(5, 1, dib.array());
		// ISO-8859-1 maps every byte to one char, so the PNG bytes survive the String.
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(xclip("image/png", null).getBytes("ISO-8859-1")));
		for (int i = 0; i < 6; i++) {
			// bottom-up: the first row in the DIB is the image's last
			assertEquals(Integer.toHexString(i), (0xFF - i) << 16 | 0x8000 | 0x10 * i, image.getRGB(i % 3, 1 - i / 3) & 0xFFFFFF);
		}

		// nothing the client handles: the list is refused and no data requested, the next PDU
		// answers the next Monitor Ready
		send(2, 0, formatList(49000));
		// 49000 is not a format the client handles: flag 2, and no Format Data Request follows.
		received(3, 2);
		send(1, 0, new byte[0]);
		received(2, 0);
	}

	/** Pixels of a DIB from the server as the DIB handler decodes it, top row first. */
	int[] dibPixels(ByteBuffer dib, int width, int height) throws Exception {
		int[] pixels = new int[width * height];
		new PixelGrabber(new DIBClipboardHandler(server.session).getBitmap(dib.array()), 0, 0, width, height, pixels, 0, width).grabPixels();
		return pixels;
	}

	@Test
	public void serverDibOf16And4Bits() throws Exception {
		// 1 x 2 at 16 bits (5-5-5), biSizeImage 0, no colour table: rows of 2 bytes padded to 4;
		// bottom row red, top row blue
		ByteBuffer dib = ServerSide.le(40 + 8).putInt(40).putInt(1).putInt(2).putShort((short) 1).putShort((short) 16);
		dib.position(40);
		// Top row 0x001F blue gives 0x1F << 3 = 0xF8 with low bits zero, unlike RDPUtils' 15-bit
		// conversion.
		dib.putShort((short) 0x7C00).putShort((short) 0).putShort((short) 0x001F);
		assertArrayEquals(new int[] { 0xFF0000F8, 0xFFF80000 }, dibPixels(dib, 1, 2));
		// 2 x 2 at 4 bits, 2 colours (black, 0x123456), rows of 1 byte padded to 4; the left pixel
		// is the high nibble: bottom row 1, 0; top row 0, 1
		dib = ServerSide.le(40 + 8 + 8).putInt(40).putInt(2).putInt(2).putShort((short) 1).putShort((short) 4);
		// Offset 32 is biClrUsed; then biClrImportant and two table entries stored blue, green,
		// red, reserved.
		dib.position(32);
		dib.putInt(2).putInt(0).putInt(0).putInt(0x123456);
		// Bottom row 0x10: left pixel colour 1, right colour 0; then 3 pad bytes.
		dib.put((byte) 0x10).position(dib.position() + 3);
		dib.put((byte) 0x01);
		assertArrayEquals(new int[] { 0xFF000000, 0xFF123456, 0xFF123456, 0xFF000000 }, dibPixels(dib, 2, 2));
	}

	/** The local clipboard as another X client reads it, once it is the expected text or not empty (5 s). */
	static String xclip(String target, String expected) throws Exception {
		String out = "";
		// Up to 50 tries 100 ms apart, stopping on the expected text or, with none given, on any
		// output.
		for (int i = 0; i < 50 && (expected == null ? out.isEmpty() : !out.equals(expected)); i++) {
			Thread.sleep(100);
			Process process = new ProcessBuilder("xclip", "-selection", "clipboard", "-t", target, "-o").redirectError(ProcessBuilder.Redirect.DISCARD).start();
			try (InputStream in = process.getInputStream()) {
				out = new String(in.readAllBytes(), expected == null ? "ISO-8859-1" : "UTF-8");
			}
			process.waitFor(5, TimeUnit.SECONDS);
			// Ends an xclip still running after the 5 s wait.
			process.destroy();
		}
		return out;
	}
}
