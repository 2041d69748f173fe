package com.syrevia.rdp.channels.virtual.rdpdr.devices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Smart card calls of the server (MS-RDPESC IOCTLs on rdpdr, NDR-encoded) answered by the device
 * that -smartcard adds for the vsmartcard reader, under the name the server sees.
 */
public class SmartCardDeviceTest {

	static final String READER = "Virtual PCD 00 00";

	RDPDRPeer peer;
	int id;
	int completionId;

	@Before
	public void redirect() throws Exception {
		CardTerminal terminal = null;
		try {
			terminal = TerminalFactory.getDefault().terminals().getTerminal(READER);
		} catch (Exception e) {
		}
		Assume.assumeTrue(terminal != null && terminal.isCardPresent());
		peer = new RDPDRPeer("-smartcard", READER + ",RDP Reader");
		// with a smart card the devices are announced before the user has logged on
		ByteBuffer list = peer.announce(false);
		assertEquals(1, list.getInt());
		assertEquals(0x20, list.getInt()); // RDPDR_DTYP_SMARTCARD
		id = list.getInt();
		assertEquals(0x4452414353L, list.getLong()); // "SCARD"
	}

	@After
	public void close() {
		if (peer != null) {
			peer.close();
		}
	}

	/** Sends an IOCTL whose input is the NDR call after the type serialization headers. */
	int send(int ioControlCode, ByteBuffer call) {
		byte[] ndr = new byte[(call.position() + 7) & ~7];
		System.arraycopy(call.array(), 0, ndr, 0, call.position());
		byte[] input = RDPDRPeer.le(16 + ndr.length).putLong(0xCCCCCCCC00081001L).putInt(ndr.length).putInt(0).put(ndr).array();
		peer.io(id, ++completionId, 14, RDPDRPeer.le(32 + input.length).putInt(2048).putInt(input.length).putInt(ioControlCode)
				.put(new byte[20]).put(input).array());
		return completionId;
	}

	/** The answer to the call sent as completionId, at its IoStatus. */
	ByteBuffer answer(int completionId) throws InterruptedException {
		ByteBuffer answer = peer.next(0x4943);
		assertEquals(id, answer.getInt());
		assertEquals(completionId, answer.getInt());
		return answer;
	}

	/** The NDR return of a call that succeeded, at its ReturnCode. */
	ByteBuffer call(int ioControlCode, ByteBuffer call) throws InterruptedException {
		ByteBuffer answer = answer(send(ioControlCode, call));
		assertEquals(0, answer.getInt());
		answer.position(answer.position() + 4 + 16);
		return answer;
	}

	byte[] establishContext() throws InterruptedException {
		ByteBuffer ret = call(0x00090014, RDPDRPeer.le(4).putInt(0)); // SCARD_SCOPE_USER
		assertEquals(0, ret.getInt());
		assertEquals(4, ret.getInt());
		ret.getInt();
		assertEquals(4, ret.getInt());
		byte[] context = new byte[4];
		ret.get(context);
		return context;
	}

	@Test(timeout = 30000)
	public void transmitsAnAPDUToTheCard() throws Exception {
		byte[] context = establishContext();

		// ListReadersW: no groups, SCARD_AUTOALLOCATE
		ByteBuffer ret = call(0x0009002C, RDPDRPeer.le(36).putInt(4).putInt(0x20000).putInt(0).putInt(0).putInt(0).putInt(-1).putInt(4).put(context));
		assertEquals(0, ret.getInt());
		int size = ret.getInt();
		ret.getInt();
		assertEquals(size, ret.getInt());
		byte[] readers = new byte[size];
		ret.get(readers);
		assertEquals("RDP Reader\0\0", new String(readers, "UTF-16LE"));

		// ConnectW: shared, T=0 or T=1; 11 characters in 22 bytes, padded to 24
		ret = call(0x000900B0, RDPDRPeer.le(64).putInt(0x20000).putInt(4).putInt(0x20004).putInt(2).putInt(3)
				.putInt(11).putInt(0).putInt(11).put("RDP Reader\0\0".getBytes("UTF-16LE")).putInt(4).put(context));
		assertEquals(0, ret.getInt());
		ret.position(ret.position() + 8); // context of the handle: none
		assertEquals(4, ret.getInt());
		ret.getInt();
		assertEquals(2, ret.getInt()); // SCARD_PROTOCOL_T1
		assertEquals(4, ret.getInt());
		byte[] handle = new byte[4];
		ret.get(handle);

		// Transmit: SELECT of the master file, no FCI wanted
		byte[] select = { 0, (byte) 0xA4, 0, 0x0C, 2, 0x3F, 0 };
		ret = call(0x000900D0, RDPDRPeer.le(80).putInt(4).putInt(0x20000).putInt(4).putInt(0x20004).putInt(2).putInt(0).putInt(0)
				.putInt(select.length).putInt(0x20008).putInt(0).putInt(0).putInt(258).putInt(4).put(context).putInt(4).put(handle)
				.putInt(select.length).put(select));
		assertEquals(0, ret.getInt());
		ret.getInt();
		size = ret.getInt();
		ret.getInt();
		assertEquals(size, ret.getInt());
		byte[] response = new byte[size];
		ret.get(response);
		assertArrayEquals(new byte[] { (byte) 0x90, 0 }, response);
	}

	@Test(timeout = 30000)
	public void answersCallsItCannotServeWithErrors() throws Exception {
		byte[] context = establishContext();
		// ConnectA to a reader that is not redirected
		ByteBuffer connect = RDPDRPeer.le(64).putInt(0x20000).putInt(4).putInt(0x20004).putInt(2).putInt(3)
				.putInt(11).putInt(0).putInt(11).put("No Reader\0\0\0".getBytes()).putInt(4).put(context);
		assertEquals(0xC0000001, answer(send(0x000900AC, connect)).getInt()); // STATUS_UNSUCCESSFUL
		// StatusA is not served
		assertEquals(0xC0000001, answer(send(0x000900C8, RDPDRPeer.le(4))).getInt());
		// a released context is no longer valid
		ByteBuffer contextCall = RDPDRPeer.le(16).putInt(4).putInt(0x20000).putInt(4).put(context);
		assertEquals(0, call(0x00090018, contextCall).getInt()); // SCARD_RELEASECONTEXT
		assertEquals(0x80100003, call(0x0009001C, contextCall).getInt()); // SCARD_ISVALIDCONTEXT: SCARD_E_INVALID_HANDLE
	}

	/** GetStatusChangeA with the given dwTimeOut, for the PnP pseudo-reader (21 bytes, padded to
	 * 24) and then the reader whose card the server knows present. */
	int getStatusChange(byte[] context, int timeout) {
		return getStatusChange(context, timeout, "\\\\?PnP?\\Notification", 0, "RDP Reader", 0x20);
	}

	/** GetStatusChangeA for two readers, each with the state the server knows. */
	int getStatusChange(byte[] context, int timeout, String first, int firstState, String second, int secondState) {
		byte[] a = Arrays.copyOf(first.getBytes(), (first.length() + 4) & ~3), b = Arrays.copyOf(second.getBytes(), (second.length() + 4) & ~3);
		return send(0x000900A0, RDPDRPeer.le(160 + a.length + b.length).putInt(4).putInt(0x20000).putInt(timeout).putInt(2).putInt(0x20004).putInt(4).put(context)
				.putInt(2).putInt(0x20008).putInt(firstState).putInt(0).putInt(0).put(new byte[36]).putInt(0x2000C).putInt(secondState).putInt(0).putInt(0).put(new byte[36])
				.putInt(first.length() + 1).putInt(0).putInt(first.length() + 1).put(a).putInt(second.length() + 1).putInt(0).putInt(second.length() + 1).put(b));
	}

	@Test(timeout = 30000)
	public void waitsForACardChangeUntilCancelled() throws Exception {
		byte[] context = establishContext();
		// GetStatusChangeA, INFINITE
		int waiting = getStatusChange(context, -1);
		assertNull(peer.sent.poll(1500, TimeUnit.MILLISECONDS));
		int cancel = send(0x000900A8, RDPDRPeer.le(16).putInt(4).putInt(0x20000).putInt(4).put(context)); // SCARD_CANCEL
		// in either order: SCARD_E_CANCELLED for the wait, success for the cancel
		int answered = 0;
		for (int i = 0; i < 2; i++) {
			ByteBuffer answer = peer.next(0x4943);
			assertEquals(id, answer.getInt());
			int completion = answer.getInt();
			answered |= (completion == waiting) ? 1 : (completion == cancel) ? 2 : 4;
			assertEquals(0, answer.getInt());
			answer.position(answer.position() + 4 + 16);
			assertEquals(completion == waiting ? 0x80100002 : 0, answer.getInt());
		}
		assertEquals(3, answered);
	}

	@Test(timeout = 30000)
	public void cancelEndsTheWaitThatReplacedAnother() throws Exception {
		byte[] context = establishContext();
		int first = getStatusChange(context, -1);
		Thread.sleep(500);
		int second = getStatusChange(context, -1);
		// the second wait on the context cancels the first
		ByteBuffer answer = answer(first);
		assertEquals(0, answer.getInt());
		answer.position(answer.position() + 4 + 16);
		assertEquals(0x80100002, answer.getInt()); // SCARD_E_CANCELLED
		int cancel = send(0x000900A8, RDPDRPeer.le(16).putInt(4).putInt(0x20000).putInt(4).put(context)); // SCARD_CANCEL
		int answered = 0;
		for (int i = 0; i < 2; i++) {
			ByteBuffer next = peer.next(0x4943);
			assertEquals(id, next.getInt());
			int completion = next.getInt();
			answered |= (completion == second) ? 1 : (completion == cancel) ? 2 : 4;
		}
		assertEquals(3, answered);
	}

	@Test(timeout = 30000)
	public void aCardInsertedIntoTheSecondReaderEndsTheWait() throws Exception {
		peer.close();
		peer = new RDPDRPeer("-smartcard", READER + ",RDP Reader", "-smartcard", "Virtual PCD 00 01,RDP Reader 2");
		id = peer.announce(false).getInt(12);
		byte[] context = establishContext();
		// INFINITE, the first reader's card present, the second reader empty
		int waiting = getStatusChange(context, -1, "RDP Reader", 0x20, "RDP Reader 2", 0x10);
		assertNull(peer.sent.poll(1500, TimeUnit.MILLISECONDS));
		ProcessBuilder card = new ProcessBuilder("vicc", "-t", "iso7816", "-P", "35964").redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD);
		card.environment().put("PYTHONPATH", "/usr/lib/python3/site-packages/virtualsmartcard:" + new File("stubs/python").getAbsolutePath());
		Process vicc = card.start();
		try {
			ByteBuffer answer = answer(waiting);
			assertEquals(0, answer.getInt());
			answer.position(answer.position() + 4 + 16);
			assertEquals(0, answer.getInt());
			answer.position(answer.position() + 12 + 48 + 4);
			assertEquals(0x22, answer.getInt() & 0x22); // SCARD_STATE_PRESENT | SCARD_STATE_CHANGED
		} finally {
			vicc.destroy();
			vicc.waitFor();
		}
	}
}
