package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;

/**
 * A declaration such as &lt;!DOCTYPE ...&gt; up to the '&gt;' outside quotes and outside its
 * internal subset [...]. Its text (without "&lt;!" and "&gt;") is handed to the listeners'
 * handleDirective before the next tag event.
 */
public class SectionState extends ParserState {
	public SectionState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) {
		StringBuilder scratch = buffers().getScratchBuilder();
		if (c == '>' && isComplete(scratch)) {
			parser.setPendingText(scratch.toString());
			scratch.setLength(0);
			states().enterRun();
		} else {
			scratch.append(c);
		}
	}

	/** True when the declaration read so far has no open quote or '['. */
	private static boolean isComplete(CharSequence decl) {
		char quote = 0;
		int depth = 0;
		for (int i = 0; i < decl.length(); i++) {
			char ch = decl.charAt(i);
			if (quote != 0) {
				if (ch == quote) quote = 0;
			} else if (ch == '"' || ch == '\'') {
				quote = ch;
			} else if (ch == '[') {
				depth++;
			} else if (ch == ']') {
				depth--;
			}
		}
		return quote == 0 && depth <= 0;
	}
}
