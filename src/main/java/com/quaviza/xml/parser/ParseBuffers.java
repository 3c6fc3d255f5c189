/*
 * Holds the scratch data that the parser states build while reading markup: the current and last
 * tag names, the attribute name being read, its quote character, the collected attributes, and
 * reusable text builders. A tag is assembled in order. Setting its name empties the attribute map,
 * and then each attribute is stored by a setAttrName call followed by putAttributeValue. XmlParser
 * hands the resulting map and the pending raw text to its listeners.
 */
package com.quaviza.xml.parser;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParseBuffers {
    private final StringBuilder tagBuilder = new StringBuilder();
    private final StringBuilder valueBuilder = new StringBuilder();
    private final StringBuilder textBuilder = new StringBuilder();
    private final StringBuilder scratchBuilder = new StringBuilder();

    private String lastTagName = "";
    private String pendingRaw = "";

    /**
     * Insertion-ordered, so iteration follows the order in which attributes were read. The same
     * map instance is handed to listeners and is cleared by the next setTagName, so its contents
     * hold only until the next tag starts.
     */
    private final Map attributes = new LinkedHashMap();

    /**
     * When true, attribute names are stored lower-cased, while tag names are kept as given.
     * XmlParser keeps the case (false), since handlers look names up case-sensitively.
     */
    private final boolean lowerCaseNames;
    private String tagName;
    private String attrName;
    private char quote;
    private String prefix;
    
    public ParseBuffers(final boolean lowerCaseNames) {
        this.lowerCaseNames = lowerCaseNames;
    }

    /**
     * Also overwrites lastTagName and clears the attributes, so it must be called before any
     * attribute of the new tag is stored.
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;
        lastTagName = tagName;
        attributes.clear();
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public boolean hasAttrName() {
        return attrName != null;
    }

    /**
     * Stores value under the pending name and then clears that name, so a value that arrives with
     * no name set is dropped. A repeated name overwrites the earlier value but keeps its first
     * position in the map.
     */
    public void putAttributeValue(String value) {
        if (attrName != null) {
            if (lowerCaseNames) {
                attributes.put(attrName.toLowerCase(), value);
            } else {
                attributes.put(attrName, value);
            }
            attrName = null;
        }
    }

    public StringBuilder getTextBuilder() { return textBuilder; }   
	public String getCurrentTagName() { return tagName; }
	public Map getAttributes() {
		return attributes;
	}
	public StringBuilder getTagBuilder() { return tagBuilder; }
    public StringBuilder getValueBuilder() { return valueBuilder; }
    public StringBuilder getScratchBuilder() { return scratchBuilder; }
	public String getLastTagName() { return lastTagName; }
	public void setLastTagName(String lastTagName) { this.lastTagName = lastTagName; }
	public void setPendingRaw(String pendingRaw) { this.pendingRaw = pendingRaw; }
	public void clearPendingRaw() { this.pendingRaw = ""; }
	public String getPendingRaw() { return pendingRaw; }
	public void clearText() { textBuilder.setLength(0); }
	public void setQuote(char quote) {
		this.quote=quote;
	}
	public char getQuote() {
		return quote;
	}
	public String getPrefix() { return prefix; }
	public void setPrefix(String prefix) { this.prefix=prefix; }
}
