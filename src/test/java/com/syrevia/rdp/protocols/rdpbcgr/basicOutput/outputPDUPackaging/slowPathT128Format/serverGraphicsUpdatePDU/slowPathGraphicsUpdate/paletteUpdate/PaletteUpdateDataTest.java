/*
 * Parses a palette update of two colours and checks that each entry takes exactly three bytes,
 * that the trailing byte is left unread, and that the colour model gets opaque colours.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverGraphicsUpdatePDU.slowPathGraphicsUpdate.paletteUpdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class PaletteUpdateDataTest {

	@Test
	public void entriesAreRedGreenBlueWithoutPad() {
		RDPSession session = new RDPSession();
		// updateType UPDATETYPE_PALETTE, pad, 2 colours, then one byte that is not part of it
		byte[] bytes = { 2, 0, 0, 0, 2, 0, 0, 0, (byte) 0xFF, 0, 0, 1, 2, 3, 9 };
		PaletteUpdateData palette = new PaletteUpdateData(session);
		Counter counter = session.createCounter();
		palette.setData(bytes, counter);
		// 14 = 8 header bytes + 2 entries x 3 bytes, so the final 9 is never read.
		assertEquals(14, counter.getCounter());
		assertEquals(0xFFFF0000, palette.getIndexColorModel().getRGB(0));
		assertEquals(0xFF010203, palette.getIndexColorModel().getRGB(1));
		assertArrayEquals(new byte[] { 1, 2, 3 }, palette.getPaletteEntries().get(1).getData());
	}
}
