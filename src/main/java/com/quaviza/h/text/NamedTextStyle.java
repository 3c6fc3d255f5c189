/*
 * One run's text, made by PageWriter.createRun and written by TextBulletChar into a:t elements.
 */
package com.quaviza.h.text;

import java.util.Map;

public class NamedTextStyle {
	final PageWriter registry;
	String text;
	Map attributes;
	BlipFillNode state;

	public NamedTextStyle(PageWriter registry) {
		this.registry = registry;
		attributes = null;
		state = null;
	}
}
