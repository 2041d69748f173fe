/*
 * Keeps a command word and a parameter line built from space-separated parts, and toString joins
 * the two with one space.
 */
package com.syrevia.rdp.launch;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPSimpleObject;

public class CommandLine extends RDPSimpleObject {

	public CommandLine() {
		super();
	}

	public CommandLine(Resources rr) {
		super(rr);
	}

	String command = "";
	StringBuffer line = new StringBuffer();

	// The first character of the given text is skipped.
	public CommandLine(final String val) {
		super();
		// The text must be non-null and at least one character long, or substring throws; for
		// example "/run " becomes the command "run".
		setCommand(val.substring(1).trim());
	}

	public CommandLine(final String val, Resources rr) {
		super(rr);
		setCommand(val.substring(1).trim());
	}

	public void addParameter(final String val) {
		// Each part gets a leading space, which getLine trims off again.
		line.append(" ").append(val.trim());
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String val) {
		command = val;
	}

	public String getLine() {
		return line.toString().trim();
	}

	public String toString() {
		return getCommand() + " " + getLine();
	}

	public void setLine(final String val) {
		line = new StringBuffer(" "+val);
	}

}
