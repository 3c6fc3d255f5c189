package com.quaviza.xml.parser.filter;

/**
 * Decides which characters of the input XmlParser gets to see.
 */
public interface CharFilter {
	/** @return true to keep the character, false to drop it */
	boolean accept(char c);
}
