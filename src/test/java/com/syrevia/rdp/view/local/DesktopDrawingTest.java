package com.syrevia.rdp.view.local;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

import com.syrevia.rdp.RDPBufferedImage;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.main.RDPChannelIO;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.FastPathOrdersUpdate;

/** The session's image drawn from a fast-path orders update, and the panel painting that image. */
public class DesktopDrawingTest {

	RDPSession session = new RDPSession();

	@After
	public void stop() {
		session.stopQueues();
	}

	@Test
	public void unknownSecondaryOrderIsSkippedByItsLength() {
		byte[] orders = { 2, 0,
				// secondary order type 6 (none defined): 6-byte header and 10 bytes, orderLength 16 - 13 = 3
				3, 3, 0, 0, 0, 6, 9, 10, 0x7F, 1, 1, 1, 1, 1, 1, 1,
				// OpaqueRect (type 10) at 10,20, 30x40, colour 11 22 33
				9, 10, 0x7F, 10, 0, 20, 0, 30, 0, 40, 0, 0x11, 0x22, 0x33 };
		BufferedImage image = draw(orders);
		assertEquals(0, image.getRGB(9, 20) & 0xffffff);
		assertEquals(0x112233, image.getRGB(10, 20) & 0xffffff);
		assertEquals(0x112233, image.getRGB(39, 59) & 0xffffff);
		assertEquals(0, image.getRGB(40, 60) & 0xffffff);
	}

	/** The session's image after a fast-path orders update at 24 bits per pixel. */
	BufferedImage draw(byte[] orders) {
		RDPChannelIO io = new RDPChannelIO(session);
		io.setPreferredBitsPerPixel(24);
		session.getChannels().put(1003, io);
		FastPathOrdersUpdate update = new FastPathOrdersUpdate(session);
		update.setData(orders, session.createCounter());
		session.setDataFromRDPServer(update);
		return session.getRDPBufferedImage().getBufferedImage();
	}

	@Test
	public void lineToIsDrawnInThePenColour() {
		// LineTo (type 9), all ten fields: from 16,5 to 32,5, background colour AA BB CC,
		// R2_COPYPEN, solid, width 1, pen colour 11 22 33
		byte[] orders = { 1, 0, 9, 9, (byte) 0xFF, 3, 1, 0, 16, 0, 5, 0, 32, 0, 5, 0,
				(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, 0x0D, 0, 1, 0x11, 0x22, 0x33 };
		assertEquals(0x112233, draw(orders).getRGB(20, 5) & 0xffffff);
	}

	@Test
	public void clipPastTheBufferPaintsWhatLiesInside() {
		BufferedImage image = session.getRDPBufferedImage().getBufferedImage();
		int w = image.getWidth(), h = image.getHeight();
		image.setRGB(w - 1, h - 1, 0x123456);
		BufferedImage screen = new BufferedImage(w + 50, h + 50, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = screen.createGraphics();
		g.setClip(w - 10, h - 10, 40, 40);
		new RDPPanel(session).paint(g);
		g.dispose();
		assertEquals(0x123456, screen.getRGB(w - 1, h - 1) & 0xffffff);
	}

	@Test
	public void sixteenBitWhitenessAndPaletteCopy() {
		RDPBufferedImage rdpImage = session.getRDPBufferedImage();
		BufferedImage image = rdpImage.getBufferedImage();
		// WHITENESS (ROP 0xFF) at 16 bpp: the image holds 24-bit RGB, so white is 0xFFFFFF
		session.setColorDepth(16);
		rdpImage.doROP(0xFF, 0, 0, 2, 2, 0, 0, "DstBlt");
		assertEquals(0xFFFFFF, image.getRGB(1, 1) & 0xffffff);
		// 8 bpp source indices copied from row 0 (srcY 0) go through the palette
		java.awt.image.IndexColorModel palette = new java.awt.image.IndexColorModel(8, 2,
				new byte[]{0, 0x12}, new byte[]{0, 0x34}, new byte[]{0, 0x56});
		rdpImage.ropCopyArea(4, 4, 2, 1, new int[]{1, 0}, 2, 0, 0, palette);
		assertEquals(0x123456, image.getRGB(4, 4) & 0xffffff);
		assertEquals(0, image.getRGB(5, 4) & 0xffffff);
	}
}
