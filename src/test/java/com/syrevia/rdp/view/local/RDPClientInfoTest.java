package com.syrevia.rdp.view.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrevia.rdp.launch.LaunchRDPSession;
import com.syrevia.rdp.launch.Parameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The client's options that need no server, run as RDPClient runs them, with its console output.
 * Every run has options, so neither default.rdp nor the configurator is involved.
 */
public class RDPClientInfoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Runs the client with System.out captured as UTF-8, so Cyrillic text survives. The old stream
	 * is restored even if the client throws.
	 */
	static String run(String... args) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			new RDPClient(args);
		} finally {
			System.setOut(old);
		}
		return bytes.toString("UTF-8");
	}

	@Test
	public void helpListsEveryOptionAndTheShowValuesItNamesAreAccepted() throws Exception {
		String help = run("-help");
		for (Parameter parameter : new LaunchRDPSession().getParameters()) {
			// Each option must start a line and be followed by a space, so a name cannot match a
			// longer one that begins with it.
			assertTrue(parameter.getName(), help.contains(System.lineSeparator() + "-" + parameter.getName() + " "));
		}
		// every value the help names for -show is one that -show takes
		List<String> args = new LinkedList<String>();
		Matcher m = Pattern.compile("show (\\w+)").matcher(help);
		while (m.find()) {
			args.add("-show");
			args.add(m.group(1));
		}
		// Each match adds two arguments, so at least three -show values must be named.
		assertTrue(args.size() >= 6);
		// "is badly" is the client's text for a rejected value, as the next test shows.
		assertFalse(run(args.toArray(new String[0])).contains("is badly"));
	}

	@Test
	public void showListsPrintersAndCodePagesAndRejectsUnknownValues() throws Exception {
		String out = run("-show", "printer", "-show", "codepage");
		assertTrue(out, out.contains("\"PDF\""));
		assertTrue(out, Pattern.compile("(?m)^windows-1251 \\(ANSI Cyrillic; Cyrillic \\(Windows\\)\\) \\.+ = 1251$").matcher(out).find());
		assertTrue(out, Pattern.compile("(?m)^IBM037 \\(IBM EBCDIC US-Canada\\) \\.+ = 37$").matcher(out).find());

		File missing = new File(tmp.getRoot(), "missing.txt");
		// "printers" is rejected while "printer" is accepted, and the missing language file is
		// still reported in the same run.
		out = run("-show", "printers", "-load_lang", missing.getPath());
		assertTrue(out, out.contains("show printers is badly"));
		assertTrue(out, out.contains("Please use next arguments: printer|smartcard|codepage|"));
		assertTrue(out, out.contains("File " + missing.getPath() + " is not found."));
	}

	@Test
	public void savedLanguageFileLoadsBackAndItsTextIsPrinted() throws Exception {
		File file = tmp.newFile("lang.txt");
		// One run loads the file, saves it over itself and prints the codepage list. The file
		// starts empty.
		String[] args = {"-load_lang", file.getPath(), "-save_lang", file.getPath(), "-show", "codepage"};
		assertTrue(run(args).contains("Codepage:"));

		// the saved line of that text gets a value with a line break, "=" and Cyrillic letters
		String changed = "";
		StringBuilder lines = new StringBuilder();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			// Every saved line is eight upper-case hex digits, "=", and a non-empty text.
			assertTrue(line, line.matches("[0-9A-F]{8}=.+"));
			if (line.endsWith("=Codepage")) {
				// The first 9 characters keep the key and its "=". "&#13;&#10;" stands for CR LF,
				// and "a=b" checks that only the first "=" splits the line.
				changed = line.substring(0, 9) + "Кодовая&#13;&#10;страница a=b";
				line = changed;
			}
			lines.append(line).append("\r\n");
		}
		assertFalse(changed.isEmpty());
		Files.write(file.toPath(), lines.toString().getBytes(StandardCharsets.UTF_8));

		// the loaded text is what the client prints, and saving writes the same file again
		assertTrue(run(args).contains("Кодовая\r\nстраница a=b:" + System.lineSeparator()));
		// Lines end in CR LF and the escapes are written back, so the file matches the one written
		// above byte for byte.
		assertEquals(lines.toString(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}
}
