package com.syrevia.rdp.channels.virtual.rdpdr.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.RDPChannelRDPDR;
import com.syrevia.rdp.launch.LaunchRDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.ServerNetworkData;

/**
 * The server's side of rdpdr for a session that LaunchRDPSession builds from the options: server
 * PDUs go to the channel as the session's channel queue hands them on, and the client's PDUs are
 * read back from the bytes the session writes to its connection.
 */
class RDPDRPeer extends OutputStream {

	final RDPSession session;
	final RDPChannelRDPDR channel;
	final LinkedBlockingQueue<ByteBuffer> sent = new LinkedBlockingQueue<ByteBuffer>();
	final ByteArrayOutputStream frame = new ByteArrayOutputStream();

	RDPDRPeer(String... options) {
		List<String> args = new ArrayList<String>(Arrays.asList("-server", "127.0.0.1"));
		args.addAll(Arrays.asList(options));
		session = new LaunchRDPSession().launch(RDPDRPeer.class, args.toArray(new String[0]));
		// Server Network Data: I/O channel 1003, then 1004 for rdpdr, the only virtual channel
		new ServerNetworkData(session).setData(new byte[] { 3, 12, 12, 0, (byte) 0xEB, 3, 1, 0, (byte) 0xEC, 3 }, session.createCounter());
		channel = session.getRDPChannelRDPDR();
		// a TLS session: its Server Security Data (encryption method 0) turns encryption off
		session.setCrypt(false);
		session.getRDPConnection().setOutputStream(new DataOutputStream(this));
	}

	static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** One server PDU in one chunk (CHANNEL_FLAG_FIRST | CHANNEL_FLAG_LAST). */
	void send(byte[] pdu) {
		// CHANNEL_PDU_HEADER: the length of the PDU, then flags 3.
		channel.userDataFromServer(le(8 + pdu.length).putInt(pdu.length).putInt(3).put(pdu).array(), session.createCounter(), null);
	}

	/** Device I/O Request (MS-RDPEFS 2.2.1.4) with the body of its major function. */
	void io(int deviceId, int completionId, int majorFunction, byte[] body) {
		// Header, DeviceId, FileId 0, CompletionId, MajorFunction and MinorFunction 0 make 24
		// bytes before the body.
		send(le(24 + body.length).putShort((short) 0x4472).putShort((short) 0x4952).putInt(deviceId).putInt(0)
				.putInt(completionId).putInt(majorFunction).putInt(0).put(body).array());
	}

	/** The next PDU the client sent, positioned after its shared header, which must be packetId. */
	ByteBuffer next(int packetId) throws InterruptedException {
		ByteBuffer pdu = sent.poll(20, TimeUnit.SECONDS);
		assertNotNull("no answer from the client", pdu);
		assertEquals(0x4472, pdu.getShort());
		assertEquals(packetId, pdu.getShort());
		return pdu;
	}

	/** Device I/O Completion (MS-RDPEFS 2.2.1.5) for deviceId and completionId: returns its IoStatus. */
	int completion(ByteBuffer pdu, int deviceId, int completionId) {
		assertEquals(deviceId, pdu.getInt());
		assertEquals(completionId, pdu.getInt());
		return pdu.getInt();
	}

	/** Server Announce, Client ID Confirm and, if asked, User Logged On; returns the Device List Announce. */
	ByteBuffer announce(boolean loggedOn) throws InterruptedException {
		send(le(12).putShort((short) 0x4472).putShort((short) 0x496E).putShort((short) 1).putShort((short) 12).putInt(7).array());
		// The Client Announce Reply carries clientId at offset 8, after the shared header and
		// version, and it must echo 7.
		assertEquals(7, next(0x4343).getInt(8));
		next(0x434E);
		send(le(12).putShort((short) 0x4472).putShort((short) 0x4343).putShort((short) 1).putShort((short) 12).putInt(7).array());
		next(0x4350);
		if (loggedOn) {
			// Passing false is for devices that are announced without User Logged On.
			send(le(4).putShort((short) 0x4472).putShort((short) 0x554C).array());
		}
		return next(0x4441);
	}

	@Override
	public void close() {
		session.stopQueues();
	}

	@Override
	public synchronized void write(int b) {
		frame.write(b);
	}

	@Override
	public synchronized void write(byte[] b, int off, int len) {
		frame.write(b, off, len);
	}

	/** The session flushes after each frame: TPKT, X.224 data, MCS Send Data Request, channel PDU header. */
	@Override
	public synchronized void flush() {
		byte[] bytes = frame.toByteArray();
		// The next frame starts empty.
		frame.reset();
		// Byte 13 starts the PER length, which is two bytes when its high bit is set; for example,
		// 0x81 gives 13 + 2 + 8 = 23.
		int at = 13 + (((bytes[13] & 0x80) != 0) ? 2 : 1) + 8;
		sent.add(ByteBuffer.wrap(Arrays.copyOfRange(bytes, at, bytes.length)).order(ByteOrder.LITTLE_ENDIAN));
	}
}
