package com.syrevia.rdp.view.local;

import static com.syrevia.rdp.view.local.RDPClientXrdpTest.await;

import java.awt.Cursor;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.launch.LaunchRDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.ServerNetworkData;

/**
 * Server updates given as wire bytes to a session and frame built as RDPClient builds them: fast-path
 * PDUs through RDPSession.readData, slow-path share data PDUs through the I/O channel.
 */
public class RDPSessionUpdatesTest {

	/**
	 * The session is built as RDPClient builds it but never connected, and updates are fed to it
	 * directly.
	 */
	final RDPSession session = new LaunchRDPSession().launch(RDPClient.class,
			new String[] { "-server", "127.0.0.1", "-size", "64x64", "-color_depth", "24" });
	final RDPFrame frame = new RDPFrame(session);

	@After
	public void close() {
		session.stopQueues();
		frame.getFrame().dispose();
	}

	static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** TS_UPDATE_BITMAP_DATA: one uncompressed 24 bpp 4x2 rectangle at (8, 8) in one colour. */
	static byte[] bitmapUpdate(int rgb) {
		// 4 bytes of update header (type 1, one rectangle), 18 of TS_BITMAP_DATA and 24 of pixels:
		// 4 x 2 pixels at 3 bytes each.
		ByteBuffer b = le(4 + 18 + 24).putShort((short) 1).putShort((short) 1);
		// The inclusive bounds 8..11 by 8..9 match the 4x2 size, and (10, 9), which awaitColour
		// reads, lies inside them.
		b.putShort((short) 8).putShort((short) 8).putShort((short) 11).putShort((short) 9);
		// Flags 0 means uncompressed, and the bitmap is 24 bytes long.
		b.putShort((short) 4).putShort((short) 2).putShort((short) 24).putShort((short) 0).putShort((short) 24);
		for (int i = 0; i < 8; i++) {
			// Each pixel is written blue, green, red.
			b.put((byte) rgb).put((byte) (rgb >> 8)).put((byte) (rgb >> 16));
		}
		return b.array();
	}

	/** A fast-path PDU (no encryption) of one update with that code and fragmentation. */
	void fastPath(int code, int fragmentation, byte[] data) {
		// The 6 bytes are the header byte, the two-byte length (0x80, then the low byte), the
		// update header and the 2-byte size. The total must stay below 256.
		session.readData(le(6 + data.length).put((byte) 0).put((byte) 0x80).put((byte) (6 + data.length))
				.put((byte) (code | fragmentation << 4)).putShort((short) data.length).put(data).array());
	}

	void awaitColour(int rgb) throws Exception {
		await("bitmap in the image", () -> (session.getRDPBufferedImage().getBufferedImage().getRGB(10, 9) & 0xffffff) == rgb);
	}

	@Test
	public void fragmentedFastPathBitmap() throws Exception {
		byte[] update = bitmapUpdate(0x123456);
		fastPath(1, 2, Arrays.copyOfRange(update, 0, 6));
		// Fragmentation 2, 3, 1 marks the first, next and last pieces: 6 + 24 + 16 bytes of the
		// 46-byte update.
		fastPath(1, 3, Arrays.copyOfRange(update, 6, 30));
		fastPath(1, 1, Arrays.copyOfRange(update, 30, update.length));
		awaitColour(0x123456);
	}

	@Test
	public void slowPathBitmapShowsPanel() throws Exception {
		byte[] update = bitmapUpdate(0x654321);
		// Share Control Header (data PDU) and Share Data Header (pduType2 2, update)
		ByteBuffer pdu = le(18 + update.length).putShort((short) (18 + update.length)).putShort((short) 0x17).putShort((short) 1007);
		pdu.putInt(0x103ea).put((byte) 0).put((byte) 1).putShort((short) (4 + update.length)).put((byte) 2).put((byte) 0).putShort((short) 0);
		// Server Network Data with the I/O channel 1003 only; the session in its capability state
		new ServerNetworkData(session).setData(le(8).putShort((short) 0x0C03).putShort((short) 8).putShort((short) 1003).array(),
				session.createCounter());
		session.setSessionState(2);
		session.getRDPChannelIO().userDataFromServer(pdu.put(update).array(), session.createCounter(), null);
		awaitColour(0x654321);
		await("frame shown", () -> frame.getFrame().isVisible());
	}

	@Test
	public void colourPointerBecomesCursor() throws Exception {
		// TS_COLORPOINTERATTRIBUTE: cache index 0, hot spot (1, 1), 2x2, AND mask 4 and XOR mask 12 bytes
		ByteBuffer pointer = le(14 + 12 + 4).putShort((short) 0).putShort((short) 1).putShort((short) 1);
		pointer.putShort((short) 2).putShort((short) 2).putShort((short) 4).putShort((short) 12);
		pointer.put(new byte[] { 0, 0, (byte) 0xff, 0, 0, (byte) 0xff, 0, 0, (byte) 0xff, 0, 0, (byte) 0xff });
		// Type 9 is the colour pointer update. Its last 4 bytes, left zero by allocate, are the
		// AND mask.
		fastPath(9, 0, pointer.array());
		await("custom cursor", () -> frame.getRDPPanel().getCursor().getType() == Cursor.CUSTOM_CURSOR);
	}
}
