/*
 * Registry entry that PageWriter.register fills with a paragraph's runs and a BlipFillNode status.
 */
package com.quaviza.h.text;

import java.util.List;

public class TextSpacing {
	final PageWriter registry;
	List runs;
	BlipFillNode state;

	public TextSpacing(PageWriter registry) {
		this.registry = registry;
		state = new BlipFillNode();
	}

}
