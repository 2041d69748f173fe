package com.syrevia.rdp.types.usb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.RDPChannelObject;
import com.syrevia.rdp.channels.virtual.RDPChannelDRDYNVC;
import com.syrevia.rdp.launch.LaunchRDPSession;
import com.syrevia.rdp.protocols.rdpeusb.deviceSinkInterface.AddDeviceMessage;
import com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures.TS_URB_SELECT_CONFIGURATION_RESULT;
import com.syrevia.rdp.types.remote.RemoteDataHandler;
import com.syrevia.rdp.types.remote.RemoteDataManager;
import com.syrevia.rdp.types.remote.usb.RemoteDataHandlerUSB;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDeviceDescriptor;
import com.syrevia.rdp.types.usb.remote.RDPUsbManagerRemote;
import com.syrevia.rdp.view.local.RDPClient;
import com.syrevia.stubs.usb.StubUsbDevice;
import com.syrevia.stubs.usb.StubUsbManager;

/**
 * USB redirection (URBDRC over drdynvc) with the stand-in device, local and lent by a
 * RemoteDataManager on 127.0.0.1; the server's side is played as wire bytes.
 */
public class UsbRedirectionTest {

	/**
	 * PROXY and STUB are flag bits OR-ed into the first word of a message beside the interface id;
	 * CALLBACK is the interface id that redirect registers for the device and then expects every
	 * URB completion on.
	 */
	static final int PROXY = 0x40000000, STUB = 0x80000000, CALLBACK = 0x10;
	/**
	 * Each entry holds the bytes written between two flushes of the session's output stream, so
	 * one entry is one frame; dvc() waits at most 10 seconds for the next one.
	 */
	final LinkedBlockingQueue<byte[]> sent = new LinkedBlockingQueue<>();
	final LaunchRDPSession launcher = new LaunchRDPSession();
	RDPSession session;
	RDPChannelDRDYNVC drdynvc;
	RemoteDataManager server;

	@After
	public void close() {
		// Only set once launch or a test body has built a session; the remote data manager is
		// closed after the queues stop.
		if (session != null) {
			session.stopQueues();
			session.getRemoteDataManager().close();
		}
		if (server != null) server.close();
		// Present only when the options started a remote server, as in
		// remoteServerPrintsAPortAClientCanUse.
		if (launcher.getRemoteDataManagerServer() != null) launcher.getRemoteDataManagerServer().close();
	}

	/** The session as the program builds it from the options; what it sends is collected frame by frame. */
	void launch(String... args) {
		session = launcher.launch(RDPClient.class, args);
		// as after a TLS connection, where the server's security data asks for no RDP encryption
		session.setCrypt(false);
		// write and flush are synchronized on the same stream, so a flush cannot snapshot a frame
		// while another thread is halfway through writing it.
		session.getRDPConnection().setOutputStream(new DataOutputStream(new OutputStream() {
			final ByteArrayOutputStream frame = new ByteArrayOutputStream();
			public synchronized void write(int b) {
				frame.write(b);
			}
			public synchronized void flush() {
				sent.add(frame.toByteArray());
				frame.reset();
			}
		}));
		for (RDPChannelObject channel : session.getVirtualChannels()) {
			// If several drdynvc channels were listed, the last one wins.
			if (channel instanceof RDPChannelDRDYNVC) drdynvc = (RDPChannelDRDYNVC) channel;
		}
		assertNotNull("no drdynvc channel", drdynvc);
	}

	/**
	 * Each int becomes 4 little-endian bytes; le(0x100) gives 00 01 00 00.
	 */
	static byte[] le(int... values) {
		ByteBuffer b = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
		for (int v : values) b.putInt(v);
		return b.array();
	}

	static byte[] cat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts) out.write(part, 0, part.length);
		return out.toByteArray();
	}

	static byte[] bytes(ByteBuffer b, int length) {
		byte[] d = new byte[length];
		b.get(d);
		return d;
	}

	/** A DVC PDU from the server, as one static channel chunk handed on as the session does. */
	void fromServer(byte[] dvc) {
		// The 8-byte channel PDU header holds the total length and flags 3, which marks the chunk
		// as both first and last.
		drdynvc.getChannelQueue().userDataFromServer(cat(le(dvc.length, 3), dvc), null);
	}

	void data(int channel, byte[]... message) {
		// The header byte 0x30 and a one-byte channel id come before the joined message parts;
		// reply() expects the same two bytes back.
		fromServer(cat(new byte[] {0x30, (byte) channel}, cat(message)));
	}

	/** The next DVC PDU the client sent: after TPKT, X.224, the MCS send data request and the channel PDU header. */
	byte[] dvc() throws InterruptedException {
		byte[] f = sent.poll(10, TimeUnit.SECONDS);
		assertNotNull("no reply", f);
		// After 13 fixed bytes comes a length whose high bit means two bytes instead of one, then
		// the 8-byte channel header; f[13] = 0x0C starts the PDU at 13 + 1 + 8 = 22, and f[13] =
		// 0x81 starts it at 23.
		return Arrays.copyOfRange(f, 13 + ((f[13] & 0x80) != 0 ? 2 : 1) + 8, f.length);
	}

	ByteBuffer reply(int channel) throws InterruptedException {
		byte[] d = dvc();
		assertEquals(0x30, d[0]);
		assertEquals(channel, d[1]);
		return ByteBuffer.wrap(Arrays.copyOfRange(d, 2, d.length)).order(ByteOrder.LITTLE_ENDIAN);
	}

	void open(int channel) throws InterruptedException {
		// The create request names the URBDRC channel; the client must answer with the same header
		// and a status word of 0.
		fromServer(cat(new byte[] {0x10, (byte) channel}, "URBDRC\0".getBytes()));
		assertArrayEquals(cat(new byte[] {0x10, (byte) channel}, le(0)), dvc());
		// RIM capabilities exchange, then CHANNEL_CREATED on the channel notification interface
		data(channel, le(0, 1, 0x100, 1));
		assertArrayEquals(le(0, 1, 1, 0), reply(channel).array());
		data(channel, le(2 | PROXY, 2, 0x100, 1, 0, 0));
		assertArrayEquals(le(3 | PROXY, 2, 0x100, 1, 0, 0), reply(channel).array());
	}

	/** A URB completion on the registered callback interface; returns its output buffer. */
	byte[] completion(int messageId, int functionId, int requestId, int outputBufferSize) throws InterruptedException {
		ByteBuffer b = reply(2);
		assertArrayEquals(le(CALLBACK | PROXY, messageId, functionId, requestId), bytes(b, 16));
		ByteBuffer result = ByteBuffer.wrap(bytes(b, b.getInt())).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("USBD status", 0, result.getInt(4));
		assertEquals("HResult", 0, b.getInt());
		assertEquals(outputBufferSize, b.getInt());
		return bytes(b, b.remaining());
	}

	static byte[] urb(int function, int requestId, byte[] body) {
		ByteBuffer b = ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN);
		// The size field counts the 8-byte header too, so a 4-byte body gives a size of 12.
		return b.putShort((short) (8 + body.length)).putShort((short) function).putInt(requestId).put(body).array();
	}

	byte[] transferIn(int messageId, byte[] urb, int outputBufferSize) {
		// Function 0x105 with the URB length, the URB itself and the output buffer size the server
		// expects back.
		return cat(le(0, messageId, 0x105, urb.length), urb, le(outputBufferSize));
	}

	/** A standard IN request of one byte, asked of the stand-in directly. */
	static int controlTransfer(StubUsbDevice device, int request, int recipient) {
		List<byte[]> data = new LinkedList<>();
		device.controlTransfer((byte) (0x80 | recipient), (byte) request, (short) 0, (short) 0, data, 1);
		// The byte is sign-extended, so a reply of 0x80 or more would come back negative.
		return data.get(0)[0];
	}

	/** MS-RDPEUSB from the server's side: control channel, device channel, descriptors, configuration, vendor requests. */
	void redirect(StubUsbDevice device) throws Exception {
		fromServer(new byte[] {0x50, 0, 1, 0});
		// Only the command byte of the capability answer is checked.
		assertEquals(0x50, dvc()[0]);
		open(1);
		// the release of the channel notification interface makes the client announce its device
		data(1, le(2, 3, 1));
		assertArrayEquals(le(1 | PROXY, 0, 0x100), reply(1).array());
		open(2);
		data(2, le(2, 4, 1));
		ByteBuffer b = reply(2);
		// ADD_DEVICE on the device sink interface (its MessageId is the client's choice)
		assertEquals(1 | PROXY, b.getInt(0));
		assertEquals(0x101, b.getInt(8));
		AddDeviceMessage add = new AddDeviceMessage(session);
		add.setData(b.array(), session.createCounter(12));
		assertTrue(new String(add.getHardwareIds(), StandardCharsets.UTF_16LE).startsWith("USB\\VID_0525&PID_A4A0&REV_0100\0"));
		// Every later device message is addressed to this id with PROXY set; the client's replies
		// carry STUB instead.
		int u = add.getUsbDevice() | PROXY;

		data(2, le(u, 5, 0x104, 0, 0x409));
		// The reply text is 13 UTF-16LE characters, 26 bytes, including its terminating zero.
		b = reply(2);
		assertArrayEquals(le(add.getUsbDevice() | STUB, 5, 13), bytes(b, 12));
		assertEquals("USB stand-in\0", new String(bytes(b, 26), StandardCharsets.UTF_16LE));
		assertEquals(0, b.getInt());

		// Registers CALLBACK as the interface on which this device's completions arrive; no reply
		// is read for it.
		data(2, le(u, 6, 0x101, 1, CALLBACK));
		// IOCTL_TSUSBGD_IOCTL_USBDI_QUERY_BUS_TIME
		data(2, le(u, 7, 0x103, 0x224000, 0, 4, 77));
		b = reply(2);
		assertArrayEquals(le(CALLBACK | PROXY, 7, 0x100, 77, 0, 4, 4), bytes(b, 28));
		// IO_CONTROL with IOCTL_INTERNAL_USB_GET_PORT_STATUS: enabled and connected
		data(2, le(u, 12, 0x102, 0x220013, 0, 4, 78));
		assertArrayEquals(le(CALLBACK | PROXY, 12, 0x100, 78, 0, 4, 4, 3), reply(2).array());

		// GET_DESCRIPTOR (device)
		data(2, transferIn(8, urb(0x0B, 8, new byte[] {0, 1, 0, 0}), 18));
		assertArrayEquals(device.descriptor(1, 0, 0), completion(8, 0x101, 8, 18));

		// SELECT_CONFIGURATION 2 with interface 0 in alternate setting 1 (two pipes) and an
		// interface 1 that the configuration does not hold
		byte[] pipe = le(0, 0x1000, 0);
		// Each pipe entry is 12 bytes, and interface 0 asks for alternate setting 1 with two
		// pipes.
		byte[] iface = cat(new byte[] {40, 0, 2, 0, 0, 1, 0, 0}, le(2), pipe, pipe);
		// The entry for interface 1 is 12 bytes long, as its first byte says, and lists no pipes.
		byte[] missing = cat(new byte[] {12, 0, 0, 0, 1, 0, 0, 0}, le(0));
		// Ends with the first 9 bytes of configuration descriptor 2, which is the configuration
		// header.
		byte[] select = cat(new byte[] {1, 0, 0, 0}, le(2), iface, missing, Arrays.copyOf(device.descriptor(2, 1, 0), 9));
		data(2, transferIn(9, urb(0x00, 9, select), 0));
		b = reply(2);
		assertArrayEquals(le(CALLBACK | PROXY, 9, 0x102, 9), bytes(b, 16));
		assertEquals("configuration", 2, controlTransfer(device, 8, 0));
		assertEquals("alternate setting", 1, controlTransfer(device, 10, 1));
		TS_URB_SELECT_CONFIGURATION_RESULT result = new TS_URB_SELECT_CONFIGURATION_RESULT(session);
		// The counter starts at 8, skipping the start of the result before its interface list.
		result.setData(bytes(b, b.getInt()), session.createCounter(8));
		assertEquals(0, b.getInt());
		assertEquals(0x82, result.getInterfaces().get(0).getPipes().get(0).getEndpointAddress() & 0xFF);
		// Both interfaces from the request come back in the result, including the one the
		// configuration does not hold.
		assertEquals(2, result.getInterfaces().size());

		// vendor OUT 0x5B writes, vendor IN 0x5C reads back
		byte[] out = urb(0x17, 10, cat(le(0), new byte[] {0, 0x5B, 0, 0, 0, 0, 0, 0}));
		// Message 0x106 carries the URB, then a 4-byte length and the OUT data "ping"; its
		// completion has no output.
		data(2, le(u, 10, 0x106, out.length), out, le(4), "ping".getBytes());
		assertEquals(0, completion(10, 0x102, 10, 4).length);
		data(2, transferIn(11, urb(0x17, 11, cat(le(1), new byte[] {0, 0x5C, 0, 0, 0, 0, 0, 0})), 4));
		assertEquals("ping", new String(completion(11, 0x101, 11, 4)));
	}

	@Test(timeout = 60000)
	public void redirectsALocalDevice() throws Exception {
		launch("-server", "127.0.0.1", "-redirect_usb", "usb4java,0525:A4A0");
		// found through usbProvidersMap; with no USB bus here its scan lists nothing
		assertEquals("usb4java", session.getRDPUsbManagers().get(0).getRDPUsbType());
		StubUsbDevice device = new StubUsbDevice(session);
		session.addRDPUsbManager(new StubUsbManager(session, device));
		redirect(device);
	}

	@Test(timeout = 60000)
	public void redirectsADeviceLentByARemoteDataManager() throws Exception {
		server = new RemoteDataManager();
		StubUsbDevice device = new StubUsbDevice(server);
		server.setRdpUsbProvider(new StubUsbManager(server, device));
		server.startRemoteDataManagerServer(0);
		launch("-server", "127.0.0.1", "-redirect_usb", "remote,address=127.0.0.1,port=" + server.getServerSocket().getLocalPort() + ",type=stub,0525:A4A0");
		redirect(device);
	}

	@Test(timeout = 60000)
	public void aSecondReleaseDoesNotAnnounceTheDeviceAgain() throws Exception {
		launch("-server", "127.0.0.1", "-redirect_usb", "usb4java,0525:A4A0");
		session.addRDPUsbManager(new StubUsbManager(session, new StubUsbDevice(session)));
		fromServer(new byte[] {0x50, 0, 1, 0});
		assertEquals(0x50, dvc()[0]);
		open(1);
		data(1, le(2, 3, 1));
		assertArrayEquals(le(1 | PROXY, 0, 0x100), reply(1).array());
		data(1, le(2, 4, 1));
		// A second release of the channel notification interface must not produce another frame
		// within one second.
		assertNull("the device is announced twice", sent.poll(1, TimeUnit.SECONDS));
	}

	@Test(timeout = 30000)
	public void aDeviceListWithNoReplyEndsEmpty() throws Exception {
		// The socket accepts connections but never answers, so the device list has to come back
		// empty rather than hang past the test timeout.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			session = new RDPSession();
			assertEquals(0, new RDPUsbManagerRemote(session, "127.0.0.1", silent.getLocalPort(), "stub").getRDPUsbDevices().size());
		}
	}

	@Test
	public void aDeviceWithoutDescriptorIsFilteredOut() {
		RDPSession s = new RDPSession();
		StubUsbDevice device = new StubUsbDevice(s);
		// A device whose descriptor is null must not match, even among devices asked for by VID
		// and PID.
		StubUsbDevice blank = new StubUsbDevice(s) {
			public RemoteDeviceDescriptor getRemoteDeviceDescriptor() {
				return null;
			}
		};
		StubUsbManager manager = new StubUsbManager(s, blank, device);
		assertEquals(Arrays.asList(device), manager.getRDPUsbDevices(Arrays.asList(new USBData(s, 0x0525, 0xA4A0))));
		// A VID and PID that no device has gives null.
		assertNull(manager.getRDPUsbDevice(new USBData(s, 0x1234, 0x5678)));
	}

	@Test(timeout = 60000)
	public void remoteServerPrintsAPortAClientCanUse() throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Console output is captured to read the port; the finally block restores it even if
		// launch throws.
		System.setOut(new PrintStream(printed, true));
		try {
			launcher.launch(RDPClient.class, new String[] {"-run_remote_server", "0", "-show_remote_port"});
		} finally {
			System.setOut(console);
		}
		// The first "port N" in the captured text is the port the client connects to.
		Matcher port = Pattern.compile("port (\\d+)").matcher(printed.toString());
		assertTrue(printed.toString(), port.find());
		session = new RDPSession();
		RDPUsbManagerRemote client = new RDPUsbManagerRemote(session, "127.0.0.1", Integer.parseInt(port.group(1)), "usb4java");
		assertTrue(client.isReady());
		assertEquals(0, client.getRDPUsbDevices().size());
		// the server built its usb4java manager, which loads and finds no devices (no USB bus)
		for (RemoteDataHandler handler : launcher.getRemoteDataManagerServer().getListConnections().get(0).getRemoteDataHandlers()) {
			if (handler instanceof RemoteDataHandlerUSB) assertTrue(((RemoteDataHandlerUSB) handler).getRdpUsbManager().isReady());
		}
	}
}
