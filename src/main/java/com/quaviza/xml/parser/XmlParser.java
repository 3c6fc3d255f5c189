/*
 * Reads character input one char at a time and hands each char to the current ParserState, which
 * AttributeStates swaps as the markup changes. The states build tags, attributes and text in the
 * shared ParseBuffers. They then call openTag, closeTag, fireText and fireComment, which forward
 * the buffered data to every registered DocumentHandler. Each parse first resets the text buffer
 * and tag mark, returns to the run state and calls begin on all listeners. Calling close on every
 * listener and closing the reader happen in a finally block, so they run even if a state throws.
 */
package com.quaviza.xml.parser;

import com.quaviza.xml2.ParseException;
import com.quaviza.xml.parser.filter.CharFilter;
import com.quaviza.xml.parser.filter.FilteringReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class XmlParser {
	/**
	 * Copy-on-write, so a listener added or removed during a callback does not disturb the loop
	 * that is in progress.
	 */
	private final List listeners;
	private Charset charset;
    private CharFilter filter;
    private final ParseBuffers buffers;
    private final AttributeStates states;
    private TagState tagState;
    private ParserState handler;
    private String pendingText = null;
    private boolean keepWhitespace = true;
    /**
     * Counts characters already handed to a state. It is incremented after handle returns, so
     * while the char at zero-based position n is being handled it equals n.
     */
    private int charCount = 0;
    
	public XmlParser() {
		// Defaults to PPTX mode. Attribute names keep their case in every mode.
		this(true, Charset.defaultCharset());
	}
	public XmlParser(final boolean isPPTX, final Charset charset) {
		this.charset = charset;
		states = new AttributeStates(this, isPPTX);
		states.enterRun();
		// False keeps attribute names in their original case, because handlers look names up
		// case-sensitively.
		buffers = new ParseBuffers(false);
		listeners = new CopyOnWriteArrayList();
	}
	public XmlParser addListener(DocumentHandler listener){
		listeners.add(listener);
		return this;
	}
	public XmlParser removeListener(DocumentHandler listener){
		listeners.remove(listener);
		return this;
	}
	public void parseStream(InputStream input) throws ParseException, IOException {
		parse(new BufferedReader(new InputStreamReader(input, charset)));
	}
	public void parse(Reader reader) throws ParseException, IOException {
		parseReader(reader);
	}
	private void parseReader(Reader reader) throws ParseException, IOException {
        reset();
		for (DocumentHandler handler : (List<DocumentHandler>)listeners){
			handler.begin();
		}
		// The filter wraps the reader after begin has gone out, so the states only ever see
		// filtered characters.
		if (filter != null){
			reader = new FilteringReader(reader, filter);
		}
		char [] ch = new char[1];
		try {
			// Each character is handed to the current parser state
			while(-1 != reader.read(ch)){
				handler.handle(ch[0]);
				charCount++;
			}
		}finally {
			for (DocumentHandler handler : (List<DocumentHandler>)listeners){
				handler.close();
			}
			reader.close();
		}
	}

    protected void setHandler(ParserState state) {
        this.handler = state;
    }

    public XmlParser appendChar(char c) {
        buffers.getTextBuilder().append(c);
        return this;
    }

    public AttributeStates getStates() { return states; }

    public void fireText() {
        for (DocumentHandler handler : (List<DocumentHandler>)listeners){
            handler.text(buffers.getTextBuilder().toString());
        }
    }

    public void flush() {
        buffers.clearText();
    }

    public String getText() {
        return buffers.getTextBuilder().toString();
    }

    public ParseBuffers getBuffers() {
        return buffers;
    }

    public void openTag(){
        setTagState(TagState.OPEN );
        String tagName = getBuffers().getCurrentTagName();
        Map atts = buffers.getAttributes();
        // For a tag name starting with '?' (a processing instruction), the scratch builder is
        // emptied before listeners are told. A null tag name would throw here.
        if (tagName.startsWith("?")) getBuffers().getScratchBuilder().setLength(0);
        // Directive text stored through setPendingText is delivered before the start tag, so
        // listeners receive it in document order.
        flushPending();
        for (DocumentHandler handler : (List<DocumentHandler>)listeners){
            handler.startTag(tagName, atts, buffers.getPendingRaw(), markIndex);
        }
        // The mark and the pending raw text are consumed by this one start event. closeTag reads
        // pendingRaw but leaves it in place.
        markIndex = -1;
        getBuffers().clearPendingRaw();
    }

    /**
     * Sends the pending directive once and then clears it. An empty string is neither sent nor
     * cleared.
     */
    private void flushPending() {
        if (pendingText != null && pendingText.length() > 0) {
            for (DocumentHandler handler : (List<DocumentHandler>)listeners) {
                handler.handleDirective(pendingText);
            }
            pendingText = null;
        }
    }

    public void closeTag(){
        setTagState(TagState.CLOSE);
        flushPending();
        for (DocumentHandler handler : (List<DocumentHandler>)listeners){
            handler.endTag(buffers.getCurrentTagName(), buffers.getPendingRaw());
        }
    }

    public void setPendingText(String text){
        this.pendingText = text;
    }

    public void fireComment() {
        flushPending();
        for (DocumentHandler handler : (List<DocumentHandler>)listeners){
            handler.comment(buffers.getTextBuilder().toString());
        }
    }

    public String getTagName(){
        return buffers.getCurrentTagName();
    }

    public TagState getTagState() {
        return tagState;
    }

    private void setTagState(TagState tagState) {
        this.tagState = tagState;
    }

    public boolean isKeepWhitespace() {
        return keepWhitespace;
    }
    public String getRawText() {
        return buffers.getTextBuilder().toString();
    }
    public int getTextLength() {
        return buffers.getTextBuilder() != null ? buffers.getTextBuilder().length() : 0;
    }

    public XmlParser appendText(String txt){
        buffers.getTextBuilder().append(txt);
        return this;
    }

    /**
     * Runs at the start of every parse. It empties the text buffer but leaves the tag name, the
     * attributes, pendingRaw and pendingText as they were.
     */
    public void reset(){
        flush();
        markIndex = -1;
        charCount = 0;
        states.enterRun();
    }

    private int markIndex = -1;
    // Remembers the position of the last read character for the next open tag event
    public void markTag(){
        markIndex = charCount-1;
    }
}
