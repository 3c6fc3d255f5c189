/*
 * Editable text of one run: insertText and deleteAt change the shown text and record TextSteps,
 * and undo reverses the last step and moves the page cursor. Edits lock the page and undo unlocks
 * it; applyEdit picks insert or delete, then pushes to UndoStack.
 */
package com.quaviza.layout;

import android.text.TextUtils;

import com.quaviza.history.Batch;
import com.quaviza.history.Editable;
import com.quaviza.history.TextStep;
import com.quaviza.history.UndoStack;
import com.quaviza.platform.ContextHelper;

public class TextRun implements Editable {
	/**
	 * Text as set, after any symbol font remapping; edits never change it.
	 */
	private String rawText = "";
	private String displayText = "";
	private int caretPosition = 0;
	private PageTextLayout page = null;
	/**
	 * Serialises insertText, deleteAt and undo, which all rewrite displayText and history.
	 */
	private final Object lock = new Object();

	public RunStyle font = new RunStyle();

	public Batch history = new Batch();
	public boolean dirty = false;
	/**
	 * Set on the run that stands for a line break (a:br).
	 */
	public boolean lineBreak = false;

	public TextRun() {

	}

	public void setPage(PageTextLayout page) {
		this.page = page;
	}

	/**
	 * Font faces, outline, link colour and hyperlinks are not copied.
	 */
	public void copyStyle(RunStyle copyFrom) {
		font.bold = copyFrom.bold;
		font.italic = copyFrom.italic;
		font.underline = copyFrom.underline;
		font.strikethrough = copyFrom.strikethrough;
		font.color = copyFrom.color;
		font.size = copyFrom.size;
		font.script = copyFrom.script;
		font.spacing = copyFrom.spacing;
		font.shader = copyFrom.shader;
	}

	public void setText(String newText) {
		if (newText == null)
			newText = "";
		// symbol fonts use the upper byte
		if (font.isSymbolFont()) {
			char[] chars = newText.toCharArray();
			for (int c = 0; c < chars.length; c++) {
				// Maps Latin-1 characters into the 0xF000 range, so 'A' (0x0041) becomes 0xF041;
				// characters above 255 stay as they are.
				if (chars[c] <= 255)
					chars[c] = (char) (0xf000 | (chars[c] & 0x00ff));
			}
			rawText = new String(chars);
		} else
			rawText = newText;
		displayText = new String(rawText);
	}

	public String getText() {
		return displayText;
	}

	/**
	 * ix must lie in 0..length of displayText or substring throws; inserting "xy" at 1 in "abc"
	 * gives "axybc" with step 1..3.
	 */
	public void insertText(String text, int ix) {
		synchronized (lock) {
			TextStep step = new TextStep();
			step.start = ix;
			step.end = ix + text.length();
			step.text = text;
			step.markInsert();
			String prefix = displayText.substring(0, ix) + text;
			displayText = prefix + displayText.substring(ix, displayText.length());
			history.addStep(step);
			if (page != null)
				page.lock();
		}
	}

	public void deleteAt(int position) {
		synchronized (lock) {
			// Removes the character before position, like a backspace: position 2 in "abc" removes
			// "b" and records step 1..2; 0 or past the end does nothing.
			if (!TextUtils.isEmpty(displayText) && position <= displayText.length() && position > 0) {
				TextStep step = new TextStep();
				step.start = position - 1;
				step.end = position;
				step.text = displayText.substring(position - 1, position);
				step.markDelete();
				history.addStep(step);
				displayText = displayText.substring(0, position - 1)
						+ displayText.substring(position, displayText.length());
				if (page != null)
					page.lock();
			}
		}

	}

	@Override
	public void undo() {
		synchronized (lock) {
			if (history.hasSteps()) {
				TextStep step = (TextStep) history.removeStepAt(history.size() - 1);
				int offset = 0;
				String suffix = "";
				// A delete step puts its text back at start with the caret after it; an insert
				// step cuts start..end, so undoing step 1..3 on "axybc" gives "abc" with caret 1.
				if (!step.isInsert()) {
					String prefix = displayText.substring(0, step.start) + step.text;
					suffix = displayText.substring(step.start, displayText.length());
					displayText = prefix + suffix;
					offset = step.start + step.text.length();
				} else {
					suffix = displayText.substring(step.end, displayText.length());
					displayText = displayText.substring(0, step.start) + suffix;
					offset = step.start;
				}
				if (page != null) {
					page.unlock();
					page.placeCursor(true, this, offset);
				}
			}
		}
	}

	/**
	 * Null or empty newText means delete before offset; pageId stays -1 when the run has no page.
	 */
	public void applyEdit(ContextHelper context, String newText, int offset, boolean force) {
		if (TextUtils.isEmpty(newText))
			deleteAt(offset);
		else
			insertText(newText, offset);
		int pageId = -1;
		if (page != null)
			pageId = page.getPageID();
		UndoStack.push(context, this, force, pageId);
	}

	public int getTextSize() {
		return displayText.length();
	}

}
