package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.XmlParser;

/**
 * The '?' that ends a processing instruction such as &lt;?xml ...?&gt;: on '&gt;' it is delivered,
 * as a self-closing tag is, as a start and an end tag named "?xml".
 */
public class FieldState extends ListState {
	public FieldState(XmlParser parser) {
		super(parser, '?');
	}
}
