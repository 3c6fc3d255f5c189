package com.quaviza.xml.parser;

import java.util.Map;

/**
 * Receives the events XmlParser produces while it reads a document, in document order.
 */
public interface DocumentHandler {
	/** Called once before the first character is read. */
	void begin();

	/**
	 * A start tag, also for self-closing tags (followed at once by endTag) and processing
	 * instructions, whose tag names start with "?".
	 *
	 * @param tag the tag's local name, e.g. "sp" for "p:sp"
	 * @param params attribute names (prefixes kept, e.g. "r:id") to decoded values; the map is
	 *        reused for the next tag
	 * @param element the tag's namespace prefix, e.g. "p", or "" when it has none
	 * @param type the offset of the tag's '&lt;' in the character stream
	 */
	void startTag(String tag, Map params, String element, int type);

	/** An end tag, with the local name and prefix as in startTag. */
	void endTag(String tag, String element);

	/** A markup declaration such as DOCTYPE, without its "&lt;!" and "&gt;". */
	void handleDirective(String value);

	/** Character data between tags, with entities decoded. */
	void text(String value);

	/** The text of a comment, without "&lt;!--" and "--&gt;". */
	void comment(String value);

	/** Called once after the last character, also when parsing fails. */
	void close();
}
