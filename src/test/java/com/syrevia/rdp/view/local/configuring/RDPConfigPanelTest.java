/*
 * Tests for the configurator that need a real display, run against a config file in a fresh temp
 * directory. Each test builds a panel through createPanel and checks the text from createConfig,
 * createCommandLine, a save, or a close, against the options given. Sessions are then started from
 * the saved file, through LaunchRDPSession or RDPClient, to check that the settings come back.
 * close() disposes every open frame and deletes the temp directory after each test.
 */
package com.syrevia.rdp.view.local.configuring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.launch.LaunchRDPSession;
import com.syrevia.rdp.view.local.RDPClient;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * The configurator under a real display: what Save and the command-line tab hold, and a saved
 * file run through the client.
 */
public class RDPConfigPanelTest {

	File dir;

	@After
	public void close() throws Exception {
		// Frame.getFrames covers the JFrame that createPanel shows, so no window outlives a test.
		for (Frame frame : Frame.getFrames()) frame.dispose();
		if (dir != null) {
			// Only the top level of the directory is deleted; the directory's own delete succeeds
			// only once it is empty.
			for (File f : dir.listFiles()) f.delete();
			dir.delete();
		}
	}

	RDPConfigPanel createPanel(String... options) throws Exception {
		// On a headless machine the test is skipped rather than failed.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// A directory a test has already made is kept, so a file written before this call is the
		// one the panel loads.
		if (dir == null) dir = Files.createTempDirectory("rdpcfg").toFile();
		RDPConfigPanel panel = new RDPConfigPanel();
		JFrame frame = new JFrame("configurator");
		// The caller's options come after the config file arguments.
		List<String> args = new ArrayList<String>(Arrays.asList("-config_file", new File(dir, "test.rdp").getPath(), "-output_panel"));
		args.addAll(Arrays.asList(options));
		frame.add(panel.createPanel(args.toArray(new String[0])));
		frame.setSize(800, 600);
		frame.setVisible(true);
		return panel;
	}

	String save(RDPConfigPanel panel) throws Exception {
		((JCheckBox) panel.getComponent("configurator")).setSelected(false);
		assertTrue(panel.saveConfig());
		return new String(Files.readAllBytes(new File(dir, "test.rdp").toPath()), "UTF-8");
	}

	@Test
	public void saveAndCommandLineHoldTheSettingsAndTheFileStartsASession() throws Exception {
		RDPConfigPanel panel = createPanel("-server", "127.0.0.1", "-port", "3390", "-username", "alice");

		String config = panel.createConfig();
		assertTrue(config, config.contains("server=127.0.0.1\r\n"));
		assertTrue(config, config.contains("port=3390\r\n"));
		assertTrue(config, config.contains("username=alice\r\n"));
		assertTrue(config, config.contains("configurator="));

		String commandLine = panel.createCommandLine();
		assertTrue(commandLine, commandLine.startsWith("java -jar graperdp.jar"));
		assertTrue(commandLine, commandLine.contains(" -server 127.0.0.1"));
		assertTrue(commandLine, commandLine.contains(" -port 3390"));
		assertTrue(commandLine, commandLine.contains(" -username alice"));

		String saved = save(panel);
		assertTrue(saved, saved.contains("server=127.0.0.1\r\n"));
		assertFalse(saved, saved.contains("configurator="));

		LaunchRDPSession launch = new LaunchRDPSession(panel);
		// The session reads the file just saved, so its address, port and user name prove the save
		// round-trips.
		RDPSession session = launch.launch(RDPClient.class,
				launch.getRDPCommandLine(new String[] {"-config_file", new File(dir, "test.rdp").getPath()}));
		assertNotNull(session);
		assertEquals("127.0.0.1", session.getAddress());
		assertEquals(3390, session.getPort());
		assertEquals("alice", session.getUserName());
		// close() stops no session, so it is stopped here.
		session.stopQueues();
	}

	@Test
	public void closingKeepsTheOptionsWithoutAControl() throws Exception {
		dir = Files.createTempDirectory("rdpcfg").toFile();
		File file = new File(dir, "test.rdp");
		// The file exists before the panel opens; redirect_usb and lib_folder are the options this
		// test expects to survive a close without a control.
		Files.write(file.toPath(), "port=3390\r\nredirect_usb=usb4java,0525:A4A0\r\nlib_folder=/tmp\r\n".getBytes("UTF-8"));
		createPanel().closeRDPPanel();

		String saved = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(saved, saved.contains("redirect_usb=usb4java,0525:A4A0\r\n"));
		assertTrue(saved, saved.contains("lib_folder=/tmp\r\n"));
		// indexOf equal to lastIndexOf means the port line is written once, not duplicated.
		assertTrue(saved, saved.indexOf("port=3390\r\n") >= 0 && saved.indexOf("port=") == saved.lastIndexOf("port="));
	}

	@Test
	public void runConfigFileReportsToThePanel() throws Exception {
		RDPConfigPanel panel = createPanel("-version");
		assertTrue(save(panel).contains("version="));
		// The console is cleared so that only the output of the run below is checked.
		panel.getEditorTabConsol().setText("");

		new RDPClient(new String[] {"-config_file", new File(dir, "test.rdp").getPath()}, panel);

		String console = panel.getEditorTabConsol().getText();
		assertTrue(console, console.contains("0.14 beta"));
	}

	@Test
	public void theConfiguredDefaultPrinterStaysTheDefault() throws Exception {
		// Two printers, only the second with true in its last field; both lines must come back
		// with their flags unchanged.
		RDPConfigPanel panel = createPanel("-printer", "P1,Queue1,drv,false", "-printer", "P2,Queue2,drv,true");
		String config = panel.createConfig();
		assertTrue(config, config.contains("printer=P1,Queue1,drv,false\r\n"));
		assertTrue(config, config.contains("printer=P2,Queue2,drv,true\r\n"));
	}
}
