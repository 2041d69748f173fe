package com.syrevia.rdp.channels.virtual;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;

/**
 * Licensing on the I/O channel: the server's License Request handed over as the reader thread
 * hands it (state 1, with its parsed security header), the client's reply read off the wire.
 */
public class LicensingTest {

	ServerSide server;
	File license;

	@After
	public void close() {
		server.close();
		if (license != null) license.delete();
	}

	/** Server License Request (MS-RDPELE 2.2.2.1): fixed random, empty product info, RSA key exchange, no certificate, no scopes. */
	static byte[] licenseRequest() {
		// Preamble: LICENSE_REQUEST, version 3, size 64 = 4 + random 32 + product info 12 + key
		// exchange blob 8 + certificate blob 4 + scope count 4.
		ByteBuffer b = ServerSide.le(64).put((byte) 1).put((byte) 3).putShort((short) 64);
		b.put(new byte[32]).putInt(0).putInt(0).putInt(0);
		// Key exchange blob type 0x0D holding RSA (1); certificate blob type 3 of length 0.
		return b.putShort((short) 0x0D).putShort((short) 4).putInt(1).putShort((short) 3).putShort((short) 0).putInt(0).array();
	}

	/** Hands the request with the given security header flags; returns the client's reply from its security header on. */
	ByteBuffer reply(int flags) throws Exception {
		server.session.getRDPChannelIO().userDataFromServer(licenseRequest(), server.session.createCounter(), server.session.createSecurityHeader(flags));
		byte[] b = server.sent.poll(5, TimeUnit.SECONDS);
		// The security header follows TPKT, X.224 and MCS, 14 bytes, or 15 with a 2-byte PER
		// length.
		int start = 14 + ((b[13] & 0x80) != 0 ? 1 : 0);
		return ByteBuffer.wrap(Arrays.copyOfRange(b, start, b.length)).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** A saved licence's HWID is RC4 with the licensing key, a fresh stream for each Client License Information. */
	@Test
	public void savedLicenseHwid() throws Exception {
		license = File.createTempFile("license", ".bin");
		Files.write(license.toPath(), new byte[] { 1, 2, 3 });
		server = new ServerSide("-server", "127.0.0.1", "-load_license", license.getPath());
		server.session.setSessionState(1);
		byte[] first = reply(0x80).array();
		// A continued RC4 stream would encrypt the second HWID differently, so equal blobs show a
		// fresh stream per message.
		byte[] second = reply(0x80).array();
		// the encrypted HWID blob's 20 bytes stand before the 16-byte MAC
		byte[] hwid = Arrays.copyOfRange(second, second.length - 36, second.length - 16);
		assertArrayEquals(Arrays.copyOfRange(first, first.length - 36, first.length - 16), hwid);
		Cipher rc4 = Cipher.getInstance("ARCFOUR");
		// ARCFOUR is the JCE name for RC4.
		rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(server.session.getRDPLicenseSecure().getLicenseKey(), "ARCFOUR"));
		assertArrayEquals(rc4.update(server.session.getHardwareIdentification()), hwid);
	}

	/** With RDP encryption on, the reply is encrypted only when the server set SEC_LICENSE_ENCRYPT_CS. */
	@Test
	public void encryptOnlyWhenServerAsks() throws Exception {
		server = new ServerSide("-server", "127.0.0.1");
		server.session.setSessionState(1);
		server.session.setCrypt(true);
		// Zero randoms give fixed keys so encryption can run without a real exchange.
		server.session.getRDPSecure().setClientRandom(new byte[32]);
		server.session.getRDPSecure().setServerRandom(new byte[32]);
		server.session.getRDPSecure().generateKeys();
		// 0x80 is SEC_LICENSE_PKT; SEC_ENCRYPT (0x08) appears only when the server sent
		// SEC_LICENSE_ENCRYPT_CS (0x200).
		assertEquals(0x80, reply(0x80).getShort(0));
		assertEquals(0x88, reply(0x80 | 0x200).getShort(0));
	}
}
