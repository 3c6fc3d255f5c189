package com.quaviza.xml2;

/**
 * Thrown by XmlParser when the input is not well-formed XML.
 */
public class ParseException extends Exception {
	public ParseException(String message) {
		super(message);
	}
}
