/*
 * Each test builds the wire bytes in little-endian ByteBuffers, parses them in steps with one
 * advancing counter, and checks the decoded length, offset and data. The write bytes are parsed
 * twice, once by a drive device and once by a printer device, and each pass starts with a new
 * counter.
 */
package com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.RDPChannelRDPDR;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.fileSystem.local.LocalFileSystemDevice;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.printers.LocalPrinterDevice;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequest;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.SharedHeader;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerDriveReadRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerDriveWriteRequest;
import com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages.ServerPrinterWriteRequest;

/**
 * DR_READ_REQ / DR_WRITE_REQ (MS-RDPEFS 2.2.1.4.3/2.2.1.4.4) read from their wire bytes the way
 * the rdpdr channel and the devices do: shared header, DR_DEVICE_IOREQUEST, then the request
 * object the device picks for the major function, all with one counter.
 */
public class DeviceReadWriteRequestTest {

	/**
	 * JUnit creates a new instance for each test method, so no two tests share this session.
	 */
	RDPSession session = new RDPSession();

	/** RDPDR_CTYP_CORE / PAKID_CORE_DEVICE_IOREQUEST, device 1, file 7, completion 9. */
	static ByteBuffer ioRequest(int majorFunction, int bodyLength) {
		// The buffer holds 4 bytes of shared header and 20 of DR_DEVICE_IOREQUEST (device, file,
		// completion, major and minor function), then room for the body that the caller appends.
		ByteBuffer b = ByteBuffer.allocate(4 + 20 + bodyLength).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) 0x4472).putShort((short) 0x4952);
		b.putInt(1).putInt(7).putInt(9).putInt(majorFunction).putInt(0);
		return b;
	}

	/** Length, Offset, 20 padding bytes. */
	static ByteBuffer readWrite(ByteBuffer b, int length, long offset) {
		// The body is 4 (Length) + 8 (Offset) + 20 padding = 32 bytes, the size callers pass to
		// ioRequest before adding any write data.
		b.putInt(length).putLong(offset);
		return b.put(new byte[20]);
	}

	/**
	 * Reads the shared header, lets the channel create the packet object for it, and reads that
	 * object with the same counter, so on return the counter sits at byte 24, the start of the
	 * request body.
	 */
	DeviceIORequest header(byte[] bytes, Counter counter) {
		SharedHeader sharedHeader = new SharedHeader(session);
		sharedHeader.setData(bytes, counter);
		RDPData pack = new RDPChannelRDPDR(session).createPacketId(sharedHeader);
		pack.setData(bytes, counter);
		assertTrue(pack instanceof DeviceIORequest);
		return (DeviceIORequest) pack;
	}

	@Test
	public void driveReadRequest() {
		byte[] bytes = readWrite(ioRequest(3, 32), 4096, 0x123456789AL).array();
		Counter counter = session.createCounter();
		DeviceIORequest io = header(bytes, counter);
		RDPData request = new LocalFileSystemDevice(session).getFileSystemIORequest(io);
		request.setData(bytes, counter);

		assertTrue(request instanceof ServerDriveReadRequest);
		ServerDriveReadRequest read = (ServerDriveReadRequest) request;
		assertEquals(4096, read.getLength());
		assertEquals(0x123456789AL, read.getOffset());
		// The read request keeps the very DeviceIORequest object it was created from.
		assertSame(io, read.getDeviceIORequest());
		assertEquals(7, io.getFileId());
		assertEquals(bytes.length, counter.getCounter());
	}

	@Test
	public void driveAndPrinterWriteRequest() {
		byte[] data = "hello".getBytes();
		// Length 5 and the 5 data bytes make a 37-byte body; the offset 0x100000002 has bits set
		// in both 32-bit halves, so both halves are checked as read.
		byte[] bytes = readWrite(ioRequest(4, 32 + data.length), data.length, 0x100000002L).put(data).array();

		Counter counter = session.createCounter();
		RDPData request = new LocalFileSystemDevice(session).getFileSystemIORequest(header(bytes, counter));
		request.setData(bytes, counter);
		assertTrue(request instanceof ServerDriveWriteRequest);
		DeviceWriteRequest write = (DeviceWriteRequest) request;
		assertEquals(5, write.getLength());
		assertEquals(0x100000002L, write.getOffset());
		assertArrayEquals(data, write.getWriteData());
		assertEquals(bytes.length, counter.getCounter());

		// A new counter is used because the same bytes are parsed again from the start, this time
		// by the printer device.
		counter = session.createCounter();
		request = new LocalPrinterDevice(session).getPrinterIORequest(header(bytes, counter));
		request.setData(bytes, counter);
		assertTrue(request instanceof ServerPrinterWriteRequest);
		assertArrayEquals(data, ((DeviceWriteRequest) request).getWriteData());
		assertEquals(bytes.length, counter.getCounter());
	}
}
