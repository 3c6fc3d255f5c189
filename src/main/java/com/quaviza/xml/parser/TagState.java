package com.quaviza.xml.parser;

/**
 * Kind of the last tag event XmlParser delivered.
 */
public enum TagState {
	OPEN, CLOSE
}
