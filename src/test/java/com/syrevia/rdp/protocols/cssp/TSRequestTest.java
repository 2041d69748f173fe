/*
 * Encodes a TSRequest holding a negotiation token and a 200-byte pubKeyAuth to DER, checks the
 * long-form length headers at fixed offsets, then decodes the same bytes into a fresh TSRequest
 * and compares the fields.
 */
package com.syrevia.rdp.protocols.cssp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.cssp.tsRequest.NegoData;

public class TSRequestTest {

	@Test
	public void writtenAndReadBack() {
		RDPSession session = new RDPSession();
		byte[] token = { 'N', 'T', 'L', 'M' };
		byte[] pubKeyAuth = new byte[200];
		Arrays.fill(pubKeyAuth, (byte) 0x5A);
		TSRequest request = new TSRequest(session);
		NegoData negoData = new NegoData(session);
		negoData.setNegoToken(token);
		request.setNegoTokens(negoData);
		request.setPubKeyAuth(pubKeyAuth);

		// The 228 bytes are the 3-byte SEQUENCE header plus its 225 bytes of contents.
		byte[] der = request.getData();
		// Lengths of 128..255 take the long form 0x81 xx: SEQUENCE of 225 bytes, OCTET STRING of 200
		assertEquals(228, der.length);
		assertArrayEquals(new byte[] { 0x30, (byte) 0x81, (byte) 0xE1 }, Arrays.copyOf(der, 3));
		assertArrayEquals(new byte[] { 0x04, (byte) 0x81, (byte) 0xC8 }, Arrays.copyOfRange(der, 25, 28));

		TSRequest response = new TSRequest(session);
		response.setData(der, session.createCounter());
		// No version was set on the request, so the 2 read back is what getData writes by default;
		// authInfo was never set, so it decodes as absent.
		assertEquals(2, response.getVersion());
		assertArrayEquals(token, response.getNegoTokens().getNegoToken());
		assertArrayEquals(pubKeyAuth, response.getPubKeyAuth());
		assertNull(response.getAuthInfo());
	}
}
