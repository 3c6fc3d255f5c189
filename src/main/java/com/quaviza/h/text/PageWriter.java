package com.quaviza.h.text;

import com.tencent.archiver.file.ArchiveEntry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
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

	/**
	 * Writes the runs registered here into the slide part partPath of the deck at deckPath and
	 * saves the deck in place. pageId is the slide's index, which ShapeConverter.buildSlide
	 * numbers the slide's shapes with. The part is rewritten through TextBulletChar into a file
	 * that replaces it (ArchiveEntry.setPassword), the archive is rebuilt beside the deck
	 * (getEntryIndex), takes its place, and the deck's entries are read again from it (release).
	 *
	 * @return true when the deck was saved
	 */
	public boolean save(String deckPath, String partPath, int pageId) {
		File deck = new File(deckPath);
		File part = new File(deck.getAbsolutePath() + ".part.xml");
		File saved = new File(deck.getAbsolutePath() + ".saving");
		ArchiveEntry entry = ArchiveEntry.forPath(deckPath + ":" + partPath);
		boolean done = false;
		try {
			boolean written;
			try (InputStream in = entry.getInputStream()) {
				written = new TextBulletChar(part.getPath(), this, pageId).convert(in);
			}
			if (written) {
				entry.setPassword(part.getPath());
				done = ArchiveEntry.forPath(deckPath).getEntryIndex(saved.getPath()) == 0
						&& saved.renameTo(deck);
				// The deck's entries are read again, from the saved file when it took the deck's
				// place.
				entry.release();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			part.delete();
			saved.delete();
		}
		return done;
	}
}
