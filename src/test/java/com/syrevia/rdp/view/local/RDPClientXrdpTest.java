/*
 * Starts a local xrdp server from an edited copy of the system's xrdp.ini and launches the client
 * against it with several security settings. Each test polls the client's image until pixels of
 * the login screen appear, and some then type a key and wait for it to be drawn. The class shares
 * one xrdp process at 40-bit encryption; the FIPS test starts and removes its own. Every wait goes
 * through await, which retries its condition every 100 ms for up to 30 s.
 */
package com.syrevia.rdp.view.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.function.IntPredicate;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.main.RDPChannelIO;
import com.syrevia.rdp.launch.LaunchRDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.ClientInputEventPDUData;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.SlowPathInputEvent;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent.MouseEvent;

/**
 * RDPClient against xrdp on 127.0.0.1, with 40-bit and FIPS standard RDP security and with TLS: the client's
 * image must hold xrdp's login screen, drawn with orders, the bitmap cache and glyphs.
 */
public class RDPClientXrdpTest {

	/**
	 * These are shared by the whole class and cleaned up in stopXrdp; they stay null when the
	 * assumption in startXrdp skips the class, and the cleanup allows for that.
	 */
	static Process xrdp;
	static int port;
	static File dir;
	/**
	 * The current test's frame, which closeSession closes after each test.
	 */
	RDPFrame frame;

	@BeforeClass
	public static void startXrdp() throws Exception {
		Assume.assumeTrue(new File("/usr/sbin/xrdp").exists());
		dir = Files.createTempDirectory("xrdp").toFile();
		port = freePort();
		xrdp = startXrdp(dir, port, "medium"); // 40-bit RC4
	}

	static Process startXrdp(File dir, int port, String cryptLevel) throws Exception {
		// Each replaceFirst matches one whole line (multiline ^), so a key that is missing from
		// the file is left as it is rather than added.
		String ini = new String(Files.readAllBytes(Paths.get("/etc/xrdp/xrdp.ini")))
				.replaceFirst("(?m)^port=.*", "port=tcp://127.0.0.1:" + port)
				.replaceFirst("(?m)^fork=.*", "fork=false")
				.replaceFirst("(?m)^crypt_level=.*", "crypt_level=" + cryptLevel)
				.replaceFirst("(?m)^LogFile=.*", "LogFile=" + dir + "/xrdp.log")
				.replaceFirst("(?m)^EnableSyslog=.*", "EnableSyslog=false");
		File file = new File(dir, "xrdp.ini");
		Files.write(file.toPath(), ini.getBytes());
		Process xrdp = new ProcessBuilder("/usr/sbin/xrdp", "-n", "-c", file.getPath()).redirectErrorStream(true)
				.redirectOutput(new File(dir, "out.txt")).start();
		// This returns only once a TCP connection to the port succeeds; a refused connect throws,
		// and await treats that as not yet met.
		await("xrdp listens", () -> {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return true;
			}
		});
		return xrdp;
	}

	@AfterClass
	public static void stopXrdp() throws Exception {
		if (xrdp != null) {
			xrdp.destroy();
			xrdp.waitFor();
		}
		delete(dir);
	}

	@After
	public void closeSession() throws Exception {
		close(frame);
	}

	@Test
	public void standardSecurity40BitKeepsWorkingAfterKeyUpdate() throws Exception {
		frame = launch("-server", "127.0.0.1", "-port", "" + port, "-sec_protocols", "rdp", "-size", "1024x768",
				"-color_depth", "24");
		awaitLoginScreen();
		// From the 4097th encrypted PDU on, the client encrypts with updated keys (MS-RDPBCGR 5.3.7)
		RDPSession session = frame.getRDPSession();
		RDPChannelIO io = session.getRDPChannelIO();
		// 4100 mouse events push the count of encrypted PDUs past 4096, so the key update has
		// already happened when typeKey checks that input still takes effect.
		for (int i = 0; i < 4100; i++) {
			ClientInputEventPDUData pdu = new ClientInputEventPDUData(session);
			SlowPathInputEvent event = new SlowPathInputEvent(session);
			event.setInputEventObject(new MouseEvent(session, 10, 10, 0x0800));
			pdu.getSlowPathInputEvents().add(event);
			io.sendPDU(pdu, io, io);
		}
		typeKey();
	}

	/** "a" typed in the client appears in xrdp's user name field, which has the focus. */
	void typeKey() throws Exception {
		BufferedImage image = frame.getRDPSession().getRDPBufferedImage().getBufferedImage();
		// Counts the black pixels in the user name field before typing; the wait succeeds once
		// there are more, because the drawn character adds some.
		int before = count(image, 452, 419, 650, 431, rgb -> rgb == 0);
		RDPPanel panel = frame.getRDPPanel();
		for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED }) {
			panel.dispatchEvent(new KeyEvent(panel, id, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a', KeyEvent.KEY_LOCATION_STANDARD));
		}
		await("typed key drawn", () -> count(image, 452, 419, 650, 431, rgb -> rgb == 0) > before);
	}

	@Test
	public void standardSecurityFips() throws Exception {
		File fipsDir = Files.createTempDirectory("xrdp").toFile();
		int fipsPort = freePort();
		Process fips = startXrdp(fipsDir, fipsPort, "fips");
		try {
			frame = launch("-server", "127.0.0.1", "-port", "" + fipsPort, "-sec_protocols", "rdp", "-size", "1024x768",
					"-color_depth", "24");
			awaitLoginScreen();
			assertEquals(16, frame.getRDPSession().getRDPSecure().getEncryptionMethod()); // xrdp chose FIPS
			typeKey();
		} finally {
			close(frame);
			// Cleared so that closeSession, which runs after this test too, finds nothing to
			// close.
			frame = null;
			fips.destroy();
			fips.waitFor();
			delete(fipsDir);
		}
	}

	@Test
	public void tlsWithLongUserName() throws Exception {
		// 100 characters make the X.224 length indicator of the Connection Request exceed 127
		frame = launch("-server", "127.0.0.1", "-port", "" + port, "-sec_protocols", "tls", "-size", "1024x768",
				"-color_depth", "24", "-username", new String(new char[100]).replace('\0', 'u'));
		awaitLoginScreen();
	}

	/** Background, glyphs of the white title "Login to ..." and the orange of the cached logo bitmap. */
	void awaitLoginScreen() throws Exception {
		BufferedImage image = frame.getRDPSession().getRDPBufferedImage().getBufferedImage();
		// Pixel (5,5) must have the background colour, the title band must hold more than 30 white
		// pixels, and the logo area more than 20 orange pixels: red above 0xc0, green below 0x80
		// and blue below 0x40.
		await("xrdp login screen", () -> (image.getRGB(5, 5) & 0xffffff) == 0x009cb5
				&& count(image, 340, 172, 680, 188, rgb -> rgb == 0xffffff) > 30
				&& count(image, 392, 219, 632, 358, rgb -> rgb >> 16 > 0xc0 && (rgb >> 8 & 0xff) < 0x80 && (rgb & 0xff) < 0x40) > 20);
	}

	// ---- shared with RDPClientShadowTest ----

	/** As RDPClient.launch: the session from the options, then the frame, then the connection. */
	static RDPFrame launch(String... args) {
		RDPSession session = new LaunchRDPSession().launch(RDPClient.class, args);
		RDPFrame frame = new RDPFrame(session);
		session.startConnections();
		return frame;
	}

	/**
	 * The session's own close, which closes the socket and disposes the frame; not after a failed
	 * start, which closed already (two disposes of one frame can hang).
	 */
	static void close(RDPFrame frame) throws Exception {
		if (frame != null && frame.getFrame().isDisplayable()) {
			frame.getRDPSession().clientCloseRDPConnection();
			await("frame disposed", () -> !frame.getFrame().isDisplayable());
		}
	}

	static int count(BufferedImage image, int x0, int y0, int x1, int y1, IntPredicate rgb) {
		int n = 0;
		for (int y = y0; y <= y1; y++) {
			for (int x = x0; x <= x1; x++) {
				// Both axes include their bounds, so 452..650 by 419..431 covers 199 x 13 pixels;
				// the alpha byte is masked off before the test.
				n += rgb.test(image.getRGB(x, y) & 0xffffff) ? 1 : 0;
			}
		}
		return n;
	}

	static void await(String what, Callable<Boolean> condition) throws Exception {
		// The sleep sits in the loop's update part, so the condition is tried at once and then
		// every 100 ms until 30 s have passed.
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			// An exception thrown by the condition counts as not yet met, and the condition is
			// tried again.
			try {
				if (condition.call()) {
					return;
				}
			} catch (Exception e) {
			}
		}
		fail("timed out: " + what);
	}

	static int freePort() throws Exception {
		// Port 0 makes the system pick a free port, which is read before the socket closes.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			return socket.getLocalPort();
		}
	}

	static void delete(File file) {
		// Works depth-first, so a directory's contents are removed before the directory itself,
		// because File.delete fails on a non-empty directory; a null file is ignored.
		File[] files = file == null ? null : file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		if (file != null) {
			file.delete();
		}
	}
}
