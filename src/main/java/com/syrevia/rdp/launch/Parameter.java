package com.syrevia.rdp.launch;

/**
 * One command-line option for the help text: its name, a short title and the help text with
 * an example.
 */
public class Parameter {

	String name = "";
	String title = "";
	String example = "";

	/**
	 * The fields default to empty strings, but the constructor stores whatever it is given,
	 * including null.
	 */
	public Parameter(String name, String title, String example) {
		this.name = name;
		this.title = title;
		this.example = example;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getExample() {
		return example;
	}
}
