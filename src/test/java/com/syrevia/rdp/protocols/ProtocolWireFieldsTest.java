package com.syrevia.rdp.protocols;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.RDPCertificate;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientInfoPDU.clientInfoPDUData.infoPacket.InfoPacket;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.serverSecurityData.ServerCertificate;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.serverSecurityData.serverCertificate.ServerProprietaryCertificate;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.DrawingOrder;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.CacheBitmapRevision1;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.CacheBitmapRevision2;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.CacheBrush;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.commonStructures.TS_USBD_INTERFACE_INFORMATION;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.commonStructures.TS_USBD_PIPE_INFORMATION;

/**
 * Wire fields as the specs lay them out: the Client Info code page (MS-RDPBCGR 2.2.1.11.1.1),
 * the FIPS 3DES key expansion (5.3.5.2), the server certificates (2.2.1.4.3.1), the Cache
 * Bitmap and Cache Brush orders (MS-RDPEGDI 2.2.2.2.1.2.2, 2.2.2.2.1.2.3, 2.2.2.2.1.2.7) and
 * the USB interface information (MS-RDPEUSB 2.2.9.3.1).
 */
public class ProtocolWireFieldsTest {

	RDPSession session = new RDPSession();

	static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < b.length; i++) b[i] = (byte) values[i];
		return b;
	}

	static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	@Test
	public void clientInfoCodePageIsOne32BitField() throws Exception {
		InfoPacket infoPacket = new InfoPacket(session);
		infoPacket.setCodePage(0x0409);
		RDPDataBuffer buffer = session.createDataBuffer();
		infoPacket.getData(buffer);
		assertArrayEquals(bytes(0x09, 0x04, 0, 0), Arrays.copyOf(buffer.toByteArray(), 4));
	}

	@Test
	public void fipsKeyExpansionUsesTheKeyBytes() {
		// 21-byte key 00 00 01 00 .. 00. By the rule: each byte bit-reversed (01 -> 0x80, a byte
		// >= 0x80), so the 168-bit string has only bit 16 set; cut into 7-bit groups, each followed
		// by a 0 bit, it is set only in group 2 (bits 14-20), as its third bit: 0b0010000 << 1 =
		// 0x20; each byte reversed again (0x20 -> 0x04, 0 -> 0) and given odd parity in bit 0
		// (0x04 stays, 0 becomes 0x01).
		byte[] key = new byte[21];
		key[2] = 1;
		byte[] expected = new byte[24];
		Arrays.fill(expected, (byte) 1);
		expected[2] = 4;
		byte[] out = new byte[24];
		session.getRDPSecure().getRDPFIPSSecure().expandKeyBits(key, out);
		assertArrayEquals(expected, out);
	}

	/** Parses the server certificate as the Server Security Data carries it; all of it must be read. */
	RDPCertificate certificate(byte[] wire) {
		ServerCertificate serverCertificate = new ServerCertificate(session);
		Counter counter = session.createCounter();
		serverCertificate.setData(wire, counter);
		assertEquals(wire.length, counter.getCounter());
		return serverCertificate.getRDPCertificate();
	}

	@Test
	public void proprietaryCertificateSkipsTheModulusPadding() {
		// 64-bit key: keylen 16 = 8 modulus bytes + 8 zero pad bytes; signature blob of 8 bytes
		ByteBuffer b = le(12 + 4 + 20 + 16 + 4 + 8).putInt(1).putInt(1).putInt(1);
		b.putShort((short) 6).putShort((short) (20 + 16));
		b.putInt(0x31415352).putInt(16).putInt(64).putInt(7).putInt(0x10001);
		b.put(bytes(1, 2, 3, 4, 5, 6, 7, 8)).put(new byte[8]);
		b.putShort((short) 8).putShort((short) 8).put(bytes(9, 10, 11, 12, 13, 14, 15, 16));
		ServerProprietaryCertificate certificate = (ServerProprietaryCertificate) certificate(b.array());
		assertArrayEquals(bytes(1, 2, 3, 4, 5, 6, 7, 8), certificate.getModulus());
		assertEquals(8, certificate.getWSignatureBlobType());
		assertArrayEquals(bytes(9, 10, 11, 12, 13, 14, 15, 16), certificate.getSignatureBlob());
	}

	static byte[] der(int tag, byte[]... parts) throws Exception {
		ByteArrayOutputStream contents = new ByteArrayOutputStream();
		for (byte[] part : parts) contents.write(part);
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		result.write(tag);
		result.write(contents.size());
		contents.writeTo(result);
		return result.toByteArray();
	}

	/** An X.509 chain of two copies of a certificate with that version field (none for v1). */
	static byte[] chain(byte[] version) throws Exception {
		byte[] empty = der(0x30);
		// RSAPublicKey: modulus 0x00C1C2C3C4, exponent 65537
		byte[] key = der(0x30, der(0x02, bytes(0, 0xC1, 0xC2, 0xC3, 0xC4)), der(0x02, bytes(1, 0, 1)));
		byte[] spki = der(0x30, empty, der(0x03, bytes(0), key));
		// version, serialNumber, signature, issuer, validity, subject, subjectPublicKeyInfo
		byte[] tbs = der(0x30, version, der(0x02, bytes(1)), empty, empty, empty, empty, spki);
		byte[] cert = der(0x30, tbs, empty, der(0x03, bytes(0)));
		ByteBuffer b = le(8 + 2 * (4 + cert.length)).putInt(2).putInt(2);
		for (int i = 0; i < 2; i++) b.putInt(cert.length).put(cert);
		return b.array();
	}

	@Test
	public void x509CertificatesOfVersion1And3GiveTheirKey() throws Exception {
		for (byte[] version : new byte[][]{new byte[0], der(0xA0, der(0x02, bytes(2)))}) {
			RDPCertificate certificate = certificate(chain(version));
			assertArrayEquals(bytes(0xC4, 0xC3, 0xC2, 0xC1), certificate.getModulus());
			assertArrayEquals(bytes(1, 0, 1), certificate.getExponent());
		}
	}

	@Test
	public void uncompressedCacheBitmapRev2WithFlags() {
		// secondary order: orderLength, extraFlags = 16 bpp (4 << 3) | HEIGHT_SAME_AS_WIDTH (1 << 7),
		// orderType 4 (uncompressed); width 2, bitmapLength 8, cacheIndex 5, then the raw rows
		// bottom-up (RGB565): red, green; blue, white
		byte[] order = bytes(0x03, 0, 0, 0xA0, 0, 0x04, 0x02, 0x08, 0x05,
				0x00, 0xF8, 0xE0, 0x07, 0x1F, 0x00, 0xFF, 0xFF);
		DrawingOrder drawingOrder = new DrawingOrder(session);
		Counter counter = session.createCounter();
		drawingOrder.setData(order, counter);
		assertEquals(order.length, counter.getCounter());
		CacheBitmapRevision2 bitmap = (CacheBitmapRevision2) drawingOrder.getDrawingOrderObject();
		assertEquals(5, bitmap.getCacheIndex());
		assertArrayEquals(new int[]{0x0000FF, 0xFFFFFF, 0xFF0000, 0x00FF00}, bitmap.getPixels());
	}

	@Test
	public void cacheBitmapRev1RawAndCompressedWithHeader() {
		// orderType 0 (uncompressed), extraFlags 0: cacheId 0, pad, width 2, height 2, 16 bpp,
		// bitmapLength 8, cacheIndex 5, then raw rows bottom-up (RGB565): red, green; blue, white
		byte[] raw = bytes(0x03, 10, 0, 0, 0, 0x00, 0, 0, 2, 2, 16, 8, 0, 5, 0,
				0x00, 0xF8, 0xE0, 0x07, 0x1F, 0x00, 0xFF, 0xFF);
		// orderType 2 (compressed), extraFlags 0, so an 8-byte TS_CD_HEADER precedes the RLE data:
		// 4x2, bitmapLength 18; bottom row COLOR_RUN 4 red; top row fg run (red ^ blue), green, BG_RUN 2
		byte[] compressed = bytes(0x03, 20, 0, 0, 0, 0x02, 0, 0, 4, 2, 16, 18, 0, 6, 0,
				0, 0, 10, 0, 8, 0, 16, 0,
				0x64, 0x00, 0xF8, 0xC1, 0x1F, 0x00, 0x81, 0xE0, 0x07, 0x02);
		int[][] expected = {{0x0000FF, 0xFFFFFF, 0xFF0000, 0x00FF00},
				{0xFF00FF, 0x00FF00, 0xFF0000, 0xFF0000, 0xFF0000, 0xFF0000, 0xFF0000, 0xFF0000}};
		byte[][] orders = {raw, compressed};
		for (int i = 0; i < orders.length; i++) {
			DrawingOrder drawingOrder = new DrawingOrder(session);
			Counter counter = session.createCounter();
			drawingOrder.setData(orders[i], counter);
			assertEquals(orders[i].length, counter.getCounter());
			CacheBitmapRevision1 bitmap = (CacheBitmapRevision1) drawingOrder.getDrawingOrderObject();
			assertEquals(5 + i, bitmap.getCacheIndex());
			assertArrayEquals(expected[i], bitmap.getPixels());
		}
	}

	@Test
	public void compressedBrushIndicesStartAtTheHighBits() {
		// Cache Brush (type 7): entry 0, BMF_8BPP, 8x8, iBytes 20; first row E4 1B, then 4 colours
		byte[] order = bytes(0x03, 19, 0, 0, 0, 0x07, 0, 3, 8, 8, 0, 20,
				0xE4, 0x1B, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 4);
		DrawingOrder drawingOrder = new DrawingOrder(session);
		drawingOrder.setData(order, session.createCounter());
		int[] brush = ((CacheBrush) drawingOrder.getDrawingOrderObject()).getCompressedColorBrush().getBrushs();
		assertArrayEquals(new int[]{3, 2, 1, 0, 0, 1, 2, 3}, Arrays.copyOf(brush, 8));
	}

	@Test
	public void usbInterfaceInformationLengthCountsItself() {
		TS_USBD_INTERFACE_INFORMATION information = new TS_USBD_INTERFACE_INFORMATION(session);
		information.getTS_USBD_PIPE_INFORMATION().add(new TS_USBD_PIPE_INFORMATION(session));
		RDPDataBuffer buffer = session.createDataBuffer();
		information.getData(buffer);
		byte[] data = buffer.toByteArray();
		assertEquals(24, data.length);
		assertEquals(24, data[0]);
	}
}
