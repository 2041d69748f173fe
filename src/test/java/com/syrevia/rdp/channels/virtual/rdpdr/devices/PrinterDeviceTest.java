package com.syrevia.rdp.channels.virtual.rdpdr.devices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

import javax.print.PrintServiceLookup;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * A print job of the server (create, writes, close on rdpdr) printed by the devices that
 * -printer and -net_raw_printer add: on the CUPS queue "PDF" and on a raw TCP printer.
 */
public class PrinterDeviceTest {

	// the subject marks the job in the PDF that cups-pdf makes of it
	static final String SUBJECT = "rdpdr-" + System.nanoTime();
	/**
	 * The pdfmark sets the PDF's Subject, so this job's PDF can be told apart from others in the
	 * folder.
	 */
	static final byte[] PAGE = ("%!PS\n[ /Subject (" + SUBJECT + ") /DOCINFO pdfmark\n/Helvetica findfont 24 scalefont setfont\n72 720 moveto (rdpdr) show\n").getBytes();
	static final byte[] END = "showpage\n".getBytes();
	static final int FAILED = 0xC00000C6;

	RDPDRPeer peer;

	@After
	public void close() {
		if (peer != null) {
			peer.close();
		}
	}

	/** Announces the printers and returns the id of the only one after checking its name and flags. */
	int printer(String dosName, String name, boolean isDefault) throws Exception {
		ByteBuffer list = peer.announce(true);
		assertEquals(1, list.getInt());
		assertEquals(4, list.getInt()); // RDPDR_DTYP_PRINT
		int id = list.getInt();
		byte[] dos = new byte[8];
		list.get(dos);
		// PreferredDosName is 8 NUL-padded bytes; trim drops the NULs.
		assertEquals(dosName, new String(dos, "US-ASCII").trim());
		// DeviceDataLength; then come Flags, CodePage and the name lengths.
		list.getInt();
		assertEquals(isDefault ? 2 : 0, list.getInt() & 2); // RDPDR_PRINTER_ANNOUNCE_FLAG_DEFAULTPRINTER
		list.getInt();
		int pnp = list.getInt(), driver = list.getInt(), printer = list.getInt();
		// Skips CachedFieldsLen and the PnP and driver names.
		list.position(list.position() + 4 + pnp + driver);
		byte[] printerName = new byte[printer];
		list.get(printerName);
		assertEquals(name + "\0", new String(printerName, "UTF-16LE"));
		return id;
	}

	/** Create, two writes and close of one job; returns the IoStatus of each answer. */
	int[] job(int id) throws Exception {
		int[] status = new int[4];
		// The four steps use CompletionIds 1 to 4, which completion checks.
		peer.io(id, 1, 0, new byte[32]); // IRP_MJ_CREATE, path length 0
		status[0] = peer.completion(peer.next(0x4943), id, 1);
		byte[][] data = { PAGE, END };
		for (int i = 0; i < 2; i++) {
			// MajorFunction 4 (write): Length, then Offset and padding as 28 zero bytes.
			peer.io(id, 2 + i, 4, RDPDRPeer.le(32 + data[i].length).putInt(data[i].length).put(new byte[28]).put(data[i]).array());
			ByteBuffer answer = peer.next(0x4943);
			status[1 + i] = peer.completion(answer, id, 2 + i);
			assertEquals(data[i].length, answer.getInt());
		}
		peer.io(id, 4, 2, new byte[32]); // IRP_MJ_CLOSE
		status[3] = peer.completion(peer.next(0x4943), id, 4);
		return status;
	}

	@Test(timeout = 60000)
	public void printsAJobOnTheLocalQueue() throws Exception {
		// Skipped where no print service is named PDF.
		Assume.assumeTrue(Arrays.stream(PrintServiceLookup.lookupPrintServices(null, null)).anyMatch(s -> s.getName().equals("PDF")));
		File pdfs = new File(System.getProperty("user.home"), "PDF");
		// Set one second back so that a file time rounded down still counts.
		long start = System.currentTimeMillis() - 1000;
		peer = new RDPDRPeer("-printer", "PRN1,PDF,MS Publisher Imagesetter,true");
		assertArrayEquals(new int[4], job(printer("PRN1", "PDF", true)));
		// cups-pdf writes the PDF once the job has passed its filters
		while (!printed(pdfs, start)) {
			Thread.sleep(200);
		}
	}

	/** Whether a PDF written in dir since the given time carries SUBJECT. */
	static boolean printed(File dir, long since) throws Exception {
		File[] files = dir.listFiles(f -> f.lastModified() >= since);
		for (int i = 0; files != null && i < files.length; i++) {
			// ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as text.
			if (new String(Files.readAllBytes(files[i].toPath()), "ISO-8859-1").contains("/Subject(" + SUBJECT + ")")) {
				return true;
			}
		}
		return false;
	}

	@Test(timeout = 30000)
	public void printsAJobOnANetworkPrinter() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			listener.setSoTimeout(10000);
			// the only printer becomes the default one
			peer = new RDPDRPeer("-net_raw_printer", "LPT2,Raw,Generic,127.0.0.1," + listener.getLocalPort() + ",false");
			assertArrayEquals(new int[4], job(printer("LPT2", "Raw", true)));
			try (Socket printer = listener.accept()) {
				ByteArrayOutputStream written = new ByteArrayOutputStream();
				written.write(PAGE);
				written.write(END);
				// readAllBytes returns only once the client closes its connection, so the job's
				// close must end it.
				assertArrayEquals(written.toByteArray(), printer.getInputStream().readAllBytes());
			}
		}
	}

	@Test(timeout = 30000)
	public void failsAJobThePrinterCannotTake() throws Exception {
		int port;
		// The port is closed again before use, so nothing listens on it.
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = listener.getLocalPort();
		}
		peer = new RDPDRPeer("-net_raw_printer", "LPT3,Gone,Generic,127.0.0.1," + port + ",true");
		// Every step fails, the create included.
		assertArrayEquals(new int[] { FAILED, FAILED, FAILED, FAILED }, job(printer("LPT3", "Gone", true)));
	}
}
