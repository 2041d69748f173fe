package com.syrevia.rdp.channels.virtual;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.RDPChannelObject;
import com.syrevia.rdp.launch.LaunchRDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.ServerNetworkData;

/**
 * The server's side of a session built from command-line options as the client builds it: the
 * server's network data registers the channels, server PDUs go to a channel through the queue the
 * session hands channel data to, and what the client writes to its connection is read back.
 */
class ServerSide {

	final RDPSession session;
	final LinkedBlockingQueue<byte[]> sent = new LinkedBlockingQueue<byte[]>();

	ServerSide(String... args) {
		session = new LaunchRDPSession().launch(ServerSide.class, args);
		// Server Network Data: I/O channel 1003, the requested virtual channels 1004, 1005, ...
		int count = session.getVirtualChannels().size();
		// TS_UD_SERVER_NET: type and length, then MCSChannelId and channelCount make 8 bytes,
		// followed by 2 bytes per channel id.
		ByteBuffer data = le(8 + 2 * count).putShort((short) 0x0C03).putShort((short) (8 + 2 * count));
		data.putShort((short) 1003).putShort((short) count);
		for (int i = 0; i < count; i++) {
			// Ids follow the order of getVirtualChannels.
			data.putShort((short) (1004 + i));
		}
		new ServerNetworkData(session).setData(data.array(), session.createCounter());
		// the server's security data chose no encryption (as over TLS)
		session.setCrypt(false);
		// the connection writes each PDU with one call
		session.getRDPConnection().setOutputStream(new DataOutputStream(new OutputStream() {
			@Override
			public void write(int b) {
				// A byte-by-byte write fails the test, because each captured array must be one
				// whole PDU.
				throw new UnsupportedOperationException();
			}

			@Override
			public void write(byte[] b, int off, int len) {
				// Copied because the caller may reuse its buffer.
				sent.add(Arrays.copyOfRange(b, off, off + len));
			}
		}));
	}

	static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** The channel of that class that the options created. */
	<T extends RDPChannelObject> T channel(Class<T> type) {
		for (RDPChannelObject channel : session.getVirtualChannels()) {
			if (type.isInstance(channel)) {
				return type.cast(channel);
			}
		}
		throw new AssertionError(type.getSimpleName() + " not created");
	}

	/** Hands the channel one server PDU in a single chunk (CHANNEL_FLAG_FIRST | CHANNEL_FLAG_LAST). */
	void send(RDPChannelObject channel, byte[] pdu) {
		// CHANNEL_PDU_HEADER: the total length, then flags 3.
		channel.getChannelQueue().userDataFromServer(le(8 + pdu.length).putInt(pdu.length).putInt(3).put(pdu).array(), null);
	}

	/**
	 * The next PDU the client sent, after the TPKT (4), X.224 (3), MCS Send Data Request (6 and
	 * a PER length of 1 or 2) and channel PDU (8) headers, waited for up to 5 s.
	 */
	ByteBuffer received() throws InterruptedException {
		byte[] b = sent.poll(5, TimeUnit.SECONDS);
		if (b == null) {
			throw new AssertionError("the client sent nothing");
		}
		// The TPKT, X.224 and MCS headers end at 13. A set high bit in byte 13 means a two-byte
		// PER length; for example, 0x81 gives 13 + 2 + 8 = 23.
		int start = 22 + ((b[13] & 0x80) != 0 ? 1 : 0);
		return ByteBuffer.wrap(Arrays.copyOfRange(b, start, b.length)).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** Stops the session's queue threads. */
	void close() {
		session.stopQueues();
	}
}
