/*
 * Runs the RDP client against a real freerdp-shadow-cli server that mirrors a private Xvfb display
 * whose root is filled with ROOT. Class setup starts Xvfb, writes a SAM file for user tester with
 * winpr-hash, starts the server on a free loopback port with authentication and NLA, and waits
 * until it accepts a socket; Assume skips the class when the server binary is absent. Each test
 * launches a frame from args into the shared field, which the After method closes. Output is
 * checked through a pixel of the session image, and input through xdotool or xev on the X display.
 */
package com.syrevia.rdp.view.local;

import static com.syrevia.rdp.view.local.RDPClientXrdpTest.await;
import static com.syrevia.rdp.view.local.RDPClientXrdpTest.close;
import static com.syrevia.rdp.view.local.RDPClientXrdpTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * RDPClient against freerdp-shadow-cli sharing its own Xvfb display, whose root is painted ROOT:
 * standard RDP security (no encryption on loopback) and NLA.
 */
public class RDPClientShadowTest {

	/** The same in 24 and in 16 bits per pixel (5-6-5 bits, widened by repeating high bits) */
	static final int ROOT = 0x3165ce;
	static Process xvfb, shadow;
	static String display;
	static int port;
	static File dir;
	RDPFrame frame;

	@BeforeClass
	public static void startShadow() throws Exception {
		Assume.assumeTrue(new File("/usr/bin/freerdp-shadow-cli").exists());
		dir = Files.createTempDirectory("shadow").toFile();
		xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-screen", "0", "1024x768x24", "-nolisten", "tcp", "-noreset")
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// -displayfd 1 makes Xvfb write the display number it picked to stdout, so the first line
		// read gives the display without choosing a free one beforehand.
		display = ":" + new BufferedReader(new InputStreamReader(xvfb.getInputStream())).readLine();
		run("xsetroot", "-display", display, "-solid", String.format("#%06x", ROOT));
		ProcessBuilder sam = new ProcessBuilder("winpr-hash", "-u", "tester", "-p", "Secret1", "-f", "sam");
		// The hash output goes into the file the server reads through /sam-file, so tester with
		// Secret1 is the account it accepts.
		sam.redirectOutput(new File(dir, "sam")).start().waitFor();
		port = RDPClientXrdpTest.freePort();
		ProcessBuilder builder = new ProcessBuilder("freerdp-shadow-cli", "/bind-address:127.0.0.1", "/port:" + port, "-auth",
				"+sec-nla", "/sam-file:" + dir + "/sam").redirectErrorStream(true).redirectOutput(new File(dir, "shadow.log"));
		// The server shadows the display DISPLAY names; HOME inside the temp directory keeps its
		// files there, where delete removes them.
		builder.environment().put("DISPLAY", display);
		builder.environment().put("HOME", dir.getPath());
		shadow = builder.start();
		// The lambda returns true once a loopback connection opens; while the server is not yet
		// listening the Socket constructor throws instead.
		await("shadow listens", () -> {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return true;
			}
		});
	}

	@AfterClass
	public static void stop() throws Exception {
		for (Process process : new Process[] { shadow, xvfb }) {
			// Both fields stay null when setup ended before starting them, for example when Assume
			// skipped the class.
			if (process != null) {
				process.destroy();
				process.waitFor();
			}
		}
		RDPClientXrdpTest.delete(dir);
	}

	@After
	public void closeSession() throws Exception {
		close(frame);
	}

	static String run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Output is read to end of stream before waitFor, so a command cannot stall on a full
		// pipe; stderr is merged into the returned text.
		String out = new String(process.getInputStream().readAllBytes());
		process.waitFor();
		return out;
	}

	String[] args(String security, String... more) {
		String[] args = { "-server", "127.0.0.1", "-port", "" + port, "-sec_protocols", security, "-size", "1024x768",
				"-color_depth", "24" };
		// Defaults come first and extras after, e.g. args("rdp", "-size", "800x600") adds a second
		// -size after 1024x768.
		String[] all = new String[args.length + more.length];
		System.arraycopy(args, 0, all, 0, args.length);
		System.arraycopy(more, 0, all, args.length, more.length);
		return all;
	}

	void awaitRootColour() throws Exception {
		// The pixel lies outside the 200x200 xev window at the top left, so only the root fill is
		// expected there.
		await("root colour", () -> (frame.getRDPSession().getRDPBufferedImage().getBufferedImage().getRGB(600, 500) & 0xffffff) == ROOT);
	}

	/** The client's pointer lands at (x, y) of the shadowed display. */
	void moveMouse(int x, int y) throws Exception {
		RDPPanel panel = frame.getRDPPanel();
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
		// The trailing space matters: for 100,100 the output starts "x:100 y:100 ", which a line
		// for y 1000 would not match.
		await("pointer at " + x + "," + y,
				() -> run("env", "DISPLAY=" + display, "xdotool", "getmouselocation").startsWith("x:" + x + " y:" + y + " "));
	}

	@Test
	public void standardSecurityViewAndInput() throws Exception {
		frame = launch(args("rdp", "-size", "800x600"));
		awaitRootColour();
		// the server's Demand Active keeps its 1024x768 desktop, and the shown panel takes that size
		await("panel of the desktop size", () -> frame.getRDPPanel().getSize().equals(new Dimension(1024, 768)));
		// xev's window at the top left gets the keys while the pointer is over it
		File events = new File(dir, "xev.txt");
		// The window covers 0,0 to 200,200, so moving the pointer to 100,100 puts it inside and
		// the keys reach it.
		Process xev = new ProcessBuilder("xev", "-display", display, "-geometry", "200x200+0+0").redirectOutput(events).start();
		try {
			await("xev window", () -> new String(Files.readAllBytes(events.toPath())).contains("MapNotify"));
			moveMouse(100, 100);
			RDPPanel panel = frame.getRDPPanel();
			for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED }) {
				// A press then a release of VK_A with 'a'; xev logs the delivered key as "(keysym
				// 0x61, a)".
				panel.dispatchEvent(new KeyEvent(panel, id, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a', KeyEvent.KEY_LOCATION_STANDARD));
			}
			await("key a in xev", () -> new String(Files.readAllBytes(events.toPath())).contains("(keysym 0x61, a)"));
		} finally {
			// Reached even when an await fails, so xev does not outlive the test.
			xev.destroy();
			xev.waitFor();
		}
	}

	@Test
	public void nlaWithCredentialsFromLogonPanel() throws Exception {
		// The user fills in the modal dialog that -logon_panel opens before connecting, then OK
		Thread user = new Thread(() -> {
			try {
				await("logon dialog", () -> {
					for (Window window : Window.getWindows()) {
						// Under the tree lock a showing dialog has posted its COMPONENT_SHOWN, on which
						// JOptionPane resets its value: the answer must come after it
						synchronized (window.getTreeLock()) {
							if (!(window instanceof JDialog && "Logon".equals(((JDialog) window).getTitle()) && window.isShowing())) {
								continue;
							}
						}
						SwingUtilities.invokeAndWait(() -> {
							try {
								List<JTextField> fields = find(window, JTextField.class, new ArrayList<>());
								// The first text field in tree order is left alone; the second and
								// third take user name and password.
								fields.get(1).setText("tester");
								fields.get(2).setText("Secret1");
							} finally {
								// In finally, so the answer is given and the modal dialog closes
								// even if the field lookup throws, which would otherwise leave
								// launch blocked.
								find(window, JOptionPane.class, new ArrayList<>()).get(0).setValue(JOptionPane.OK_OPTION);
							}
						});
						return true;
					}
					return false;
				});
			} catch (Throwable e) {
			}
		});
		user.start();
		frame = launch(args("nla", "-logon_panel"));
		// Joining first means the dialog has been answered before the session is checked.
		user.join();
		// 2 is PROTOCOL_HYBRID in RDP security negotiation, the CredSSP protocol that NLA runs on.
		assertEquals(2, frame.getRDPSession().getSelectedProtocol());
		awaitRootColour();
		moveMouse(300, 200);
	}

	/**
	 * Depth-first, adding a component before its children, so indexes follow tree order; the list
	 * passed in is filled and returned.
	 */
	static <T> List<T> find(Component component, Class<T> type, List<T> found) {
		if (type.isInstance(component)) {
			found.add(type.cast(component));
		}
		for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
			find(child, type, found);
		}
		return found;
	}

	@Test
	public void nlaWrongPasswordEndsInError() throws Exception {
		File log = new File(dir, "client.log");
		frame = launch(args("nla", "-username", "tester", "-password", "Wrong1", "-error", "-log", log.getPath()));
		// With a wrong password the session must not be connected, and "NLA failed" must appear
		// both in the session's errors and in the log file given by -log.
		assertFalse(frame.getRDPSession().isRDPConnections());
		assertTrue(frame.getRDPSession().getErrors().toString().contains("NLA failed"));
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("NLA failed"));
	}
}
