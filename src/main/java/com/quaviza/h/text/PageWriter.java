package com.quaviza.h.text;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageWriter {
	Map runsByKey = new HashMap();

	/**
	 * Unknown keys give null.
	 */
	public List getRuns(String key) {
		List runs = null;
		if (runsByKey.containsKey(key)) {
			TextSpacing entry = (TextSpacing) runsByKey.get(key);
			runs = entry.runs;
		}
		return runs;
	}

	public boolean isSpecial(String key) {
		boolean special = false;
		if (runsByKey.containsKey(key)) {
			TextSpacing entry = (TextSpacing) runsByKey.get(key);
			special = entry.state.state == 2;
		}
		return special;
	}

	/**
	 * A repeated key replaces the earlier entry. modified marks the entry so that isSpecial
	 * returns true.
	 */
	public void register(String key, List runs, boolean modified) {
		TextSpacing entry = new TextSpacing(this);
		if (modified)
			entry.state.setMarked();
		entry.runs = runs;
		runsByKey.put(key, entry);
	}

	public NamedTextStyle createRun(String text) {
		NamedTextStyle component = new NamedTextStyle(this);
		component.text = text;
		return component;
	}
}
