/*
 * Tests RDPChannelRDPDR with a temporary folder shared as drive X. ServerSide feeds the channel
 * server PDUs and hands back the client's replies. Each test call builds on the one below it: core
 * adds the RDPDR header, io wraps a Device I/O Request for device 1 and checks the reply's header,
 * and create, information, read and close build their bodies on io. The completionId field is
 * shared state: it goes up once per io call, so each reply must match the latest request.
 * fileLifeOnTheDrive runs the announce handshake before its file requests, and createDispositions
 * sends file requests with no handshake.
 */
package com.syrevia.rdp.channels.virtual;

import static com.syrevia.rdp.interfaces.RDPProtocolVariables.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * -fs X,DRIVE,folder: the server's rdpdr PDUs (MS-RDPEFS) against a temporary folder.
 */
public class RDPChannelRDPDRDriveTest {

	/**
	 * NTSTATUS values expected in IoStatus; io compares them in hex.
	 */
	static final int STATUS_NO_SUCH_FILE = 0xC000000F, STATUS_OBJECT_NAME_COLLISION = 0xC0000035,
			STATUS_NO_MORE_FILES = 0x80000006;

	Path dir;
	ServerSide server;
	RDPChannelRDPDR channel;
	/**
	 * Incremented before each request, so the first request uses 1.
	 */
	int completionId;

	@Before
	public void setUp() throws Exception {
		// Each test gets a new folder. The -fs option shares it as device X.
		dir = Files.createTempDirectory("drive");
		server = new ServerSide("-server", "127.0.0.1", "-fs", "X,DRIVE," + dir);
		channel = server.channel(RDPChannelRDPDR.class);
	}

	@After
	public void tearDown() throws Exception {
		server.close();
		try (Stream<Path> paths = Files.walk(dir)) {
			// Reverse order lists children before their parents, so each folder is empty when it
			// is deleted.
			paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}

	/** RDPDR_CTYP_CORE PDU with the packet id and body. */
	void core(int packetId, byte[] body) {
		// 0x4472 is the RDPDR_CTYP_CORE component. The 4 extra bytes are the component and packet
		// id shorts.
		server.send(channel, ServerSide.le(4 + body.length).putShort((short) 0x4472).putShort((short) packetId).put(body).array());
	}

	/** Device I/O Request on device 1; the answer's body after its IoStatus, checked with status. */
	ByteBuffer io(int fileId, int major, int minor, int status, ByteBuffer body) throws Exception {
		// The 20 bytes are DeviceId 1, FileId, CompletionId, MajorFunction and MinorFunction,
		// followed by the body.
		core(0x4952, ServerSide.le(20 + body.capacity()).putInt(1).putInt(fileId).putInt(++completionId).putInt(major)
				.putInt(minor).put(body.array()).array());
		ByteBuffer answer = server.received();
		// Read little-endian, so 0x4472 is the component and 0x4943 the packet id.
		assertEquals(0x49434472, answer.getInt()); // Device I/O Response
		assertEquals(1, answer.getInt());
		assertEquals(completionId, answer.getInt());
		// Comparing hex strings makes a failure show the two statuses in hex.
		assertEquals(Integer.toHexString(status), Integer.toHexString(answer.getInt()));
		return answer;
	}

	static byte[] utf16(String s) throws Exception {
		// The terminator is part of the name. For example, "\a.txt" is 7 characters, so 14 bytes.
		return (s + "\0").getBytes("UTF-16LE");
	}

	/** DR_CREATE_REQ; returns the FileId. */
	int create(String path, int disposition, int options, int status) throws Exception {
		byte[] name = utf16(path);
		// DesiredAccess 0, AllocationSize 0, FileAttributes 0, SharedAccess 7, CreateDisposition.
		// With CreateOptions and PathLength this makes the 32-byte fixed part.
		ByteBuffer b = ServerSide.le(32 + name.length).putInt(0).putLong(0).putInt(0).putInt(7).putInt(disposition);
		return io(0, IRP_MJ_CREATE, 0, status, b.putInt(options).putInt(name.length).put(name)).getInt();
	}

	/** DR_DRIVE_QUERY_INFORMATION_REQ / DR_DRIVE_SET_INFORMATION_REQ; the answer after its Length. */
	ByteBuffer information(int fileId, int major, int informationClass, byte[] buffer) throws Exception {
		ByteBuffer answer = io(fileId, major, 0, 0, ServerSide.le(32 + buffer.length).putInt(informationClass)
				.putInt(buffer.length).put(new byte[24]).put(buffer));
		// Skips the reply's Length, so the caller starts at the information buffer.
		answer.getInt();
		return answer;
	}

	static ByteBuffer readWrite(int length, long offset, byte[] data) {
		// Length, Offset and 20 bytes of padding make the 32-byte header.
		return ServerSide.le(32 + data.length).putInt(length).putLong(offset).put(new byte[20]).put(data);
	}

	byte[] read(int fileId, long offset) throws Exception {
		// Asks for up to 100 bytes. The reply's Length gives how many came back.
		ByteBuffer answer = io(fileId, IRP_MJ_READ, 0, 0, readWrite(100, offset, new byte[0]));
		byte[] data = new byte[answer.getInt()];
		answer.get(data);
		return data;
	}

	void close(int fileId) throws Exception {
		io(fileId, IRP_MJ_CLOSE, 0, 0, ServerSide.le(32));
	}

	@Test
	public void fileLifeOnTheDrive() throws Exception {
		// Server Announce 1.12 → Client Announce Reply and Client Name; Client ID Confirm → Core
		// Capability Response; User Logged On → Device List Announce
		core(0x496E, ServerSide.le(8).putShort((short) 1).putShort((short) 12).putInt(5).array());
		assertEquals(0x43434472, server.received().getInt());
		assertEquals(0x434E4472, server.received().getInt());
		core(0x4343, ServerSide.le(8).putShort((short) 1).putShort((short) 12).putInt(5).array());
		assertEquals(0x43504472, server.received().getInt());
		core(0x554C, new byte[0]);
		ByteBuffer announce = server.received();
		assertEquals(0x44414472, announce.getInt());
		assertEquals(1, announce.getInt()); // one device: RDPDR_DTYP_FILESYSTEM, id 1, "X"
		assertEquals(8, announce.getInt());
		assertEquals(1, announce.getInt());
		assertEquals('X', announce.get());

		int file = create("\\a.txt", 2, 0, 0); // FILE_CREATE
		assertEquals(0, Files.size(dir.resolve("a.txt")));
		// The write reply's first int after IoStatus is the byte count written.
		assertEquals(5, io(file, IRP_MJ_WRITE, 0, 0, readWrite(5, 0, "hello".getBytes())).getInt());
		assertEquals("hello", new String(Files.readAllBytes(dir.resolve("a.txt"))));
		assertEquals("hello", new String(read(file, 0)));
		assertEquals(0, read(file, 5).length); // end of file
		// FileEndOfFileInformation (class 20) with 2 cuts "hello" to "he".
		information(file, IRP_MJ_SET_INFORMATION, 20, ServerSide.le(8).putLong(2).array()); // FileEndOfFileInformation
		assertEquals("he", new String(Files.readAllBytes(dir.resolve("a.txt"))));
		// FileBasicInformation: the creation time, not the (older) last write time
		Files.setLastModifiedTime(dir.resolve("a.txt"), FileTime.fromMillis(1000000000000L));
		ByteBuffer basic = information(file, IRP_MJ_QUERY_INFORMATION, 4, new byte[0]);
		long creationTime = basic.getLong();
		basic.getLong();
		// Times are in 100 ns units, so 10000000 * 3600 * 24 * 365 is one year. The last write
		// time was set to 1000000000000 ms since 1970, so creation must be more than a year later.
		assertTrue(creationTime > basic.getLong() + 10000000L * 3600 * 24 * 365);
		// FileRenameInformation with a drive path
		byte[] name = utf16("\\b.txt");
		// ReplaceIfExists 0 and RootDirectory 0, then FileNameLength and the name: 6 + 14 bytes.
		information(file, IRP_MJ_SET_INFORMATION, 10, ServerSide.le(6 + name.length).put((byte) 0).put((byte) 0)
				.putInt(name.length).put(name).array());
		close(file);
		assertFalse(Files.exists(dir.resolve("a.txt")));
		assertTrue(Files.exists(dir.resolve("b.txt")));

		// the drive's root: FileBothDirectoryInformation, one entry, then no more files
		int root = create("", 1, 1, 0); // FILE_OPEN, FILE_DIRECTORY_FILE
		// FileFsVolumeInformation: the label after SupportsObjects and the Reserved byte
		ByteBuffer volume = information(root, IRP_MJ_QUERY_VOLUME_INFORMATION, 1, new byte[0]);
		// VolumeLabelLength follows VolumeCreationTime (8) and VolumeSerialNumber (4).
		byte[] label = new byte[volume.getInt(volume.position() + 12)];
		volume.position(volume.position() + 18);
		volume.get(label);
		assertEquals(dir.getFileName() + "\0", new String(label, "UTF-16LE"));
		byte[] pattern = utf16("\\*");
		// FsInformationClass 3, InitialQuery 1, PathLength, 23 bytes of padding: 32 bytes before
		// the pattern.
		ByteBuffer query = ServerSide.le(32 + pattern.length).putInt(3).put((byte) 1).putInt(pattern.length).put(new byte[23]).put(pattern);
		ByteBuffer entry = io(root, IRP_MJ_DIRECTORY_CONTROL, IRP_MN_QUERY_DIRECTORY, 0, query);
		entry.position(entry.position() + 4);
		int start = entry.position();
		// Offset 40 comes after NextEntryOffset, FileIndex and four 8-byte times. EndOfFile is 2
		// after the truncation.
		assertEquals(2, entry.getLong(start + 40)); // EndOfFile
		byte[] entryName = new byte[entry.getInt(start + 60)];
		// 94 = 64 (after FileNameLength) + EaSize 4 + ShortNameLength 1 + Reserved 1 + ShortName
		// 24.
		entry.position(start + 94);
		entry.get(entryName);
		assertEquals("b.txt\0", new String(entryName, "UTF-16LE"));
		// Clears the InitialQuery byte at offset 4. Sent again, the same buffer reports the end of
		// the listing.
		query.put(4, (byte) 0); // not the initial query
		io(root, IRP_MJ_DIRECTORY_CONTROL, IRP_MN_QUERY_DIRECTORY, STATUS_NO_MORE_FILES, query);
		close(root);

		// FileDispositionInformation: deleted on close
		file = create("\\b.txt", 1, 0, 0);
		// DeletePending 1 only marks the file; it stays on disk until the handle is closed.
		information(file, IRP_MJ_SET_INFORMATION, 13, new byte[] { 1 });
		assertTrue(Files.exists(dir.resolve("b.txt")));
		close(file);
		assertFalse(Files.exists(dir.resolve("b.txt")));
		create("\\b.txt", 1, 0, STATUS_NO_SUCH_FILE);
	}

	@Test
	public void createDispositions() throws Exception {
		Path old = Files.write(dir.resolve("old.txt"), "old".getBytes());
		// FILE_CREATE fails on an existing name and leaves the old content as it was.
		create("\\old.txt", 2, 0, STATUS_OBJECT_NAME_COLLISION); // FILE_CREATE
		assertArrayEquals("old".getBytes(), Files.readAllBytes(old));
		create("\\new.txt", 4, 0, STATUS_NO_SUCH_FILE); // FILE_OVERWRITE
		assertFalse(Files.exists(dir.resolve("new.txt")));
		create("\\new.txt", 0, 0, 0); // FILE_SUPERSEDE
		assertTrue(Files.exists(dir.resolve("new.txt")));
		create("\\old.txt", 5, 0, 0); // FILE_OVERWRITE_IF
		assertEquals(0, Files.size(old));
		// Only these two names are left, so no failed disposition created a file.
		String[] names = dir.toFile().list();
		Arrays.sort(names);
		assertArrayEquals(new String[] { "new.txt", "old.txt" }, names);
	}
}
