package com.quaviza.convert.style;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The DrawingML preset colour names (ST_PresetColorVal) mapped to "#RRGGBB" strings that
 * Color.parseColor reads, made from ShapeConverter's table. Keys are case-sensitive, as in the file format.
 */
public class PresetColorMap extends HashMap {

	public PresetColorMap() {
		for (Object entry : ShapeConverter.getColorMap().entrySet()) {
			Map.Entry color = (Map.Entry) entry;
			put(color.getKey(), String.format(Locale.ROOT, "#%06X", (Integer) color.getValue() & 0xFFFFFF));
		}
	}
}
