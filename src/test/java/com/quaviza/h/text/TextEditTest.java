/*
 * Builds a one-run paragraph "Hello", inserts, deletes and breaks a line through
 * TextParagraph.extendSelection, then undoes the edits one at a time from the UndoStack attached
 * to the context, checking the text after each and what a PageWriter receives in between.
 */
package com.quaviza.h.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.RectF;

import com.quaviza.history.UndoStack;
import com.quaviza.layout.PageTextLayout;
import com.quaviza.layout.TextParagraph;
import com.quaviza.layout.TextRun;
import com.quaviza.platform.ContextHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Typing into a shape's text (TextParagraph, PageTextLayout, TextRun), undoing it through the
 * UndoStack, and handing the edited runs to a PageWriter.
 */
@RunWith(RobolectricTestRunner.class)
public class TextEditTest {

	@Test
	public void typesDeletesBreaksLinesAndUndoes() {
		ContextHelper context = new ContextHelper();
		UndoStack.attach(context);
		TextParagraph text = new TextParagraph();
		PageTextLayout paragraph = new PageTextLayout(context);
		TextRun run = new TextRun();
		run.setText("Hello");
		paragraph.addRun(run);
		text.addRun(paragraph);
		int layer = new SelectionCursor(0).nextId();
		text.layoutSelection(new RectF(0, 0, 400, 200), layer);
		// Cursor 5 is the end of "Hello"; the edits give "Hello you", then a one-character delete
		// for "Hello yo", then a line break.
		paragraph.setCursor(5);

		text.extendSelection(" you", false);
		text.extendSelection("", true);
		text.extendSelection("\n", false);
		assertEquals("Hello yo\n", paragraph.getText());

		UndoStack.pop(context);
		assertEquals("Hello yo", paragraph.getText());
		UndoStack.pop(context);
		assertEquals("Hello you", paragraph.getText());

		// The writer gets the runs as they stand after two undos, "Hello you", keyed by "p" plus
		// the next id after the layout's layer.
		PageWriter writer = new PageWriter();
		text.applyStyle(writer);
		String key = "p" + new SelectionCursor(layer).nextIdString();
		assertEquals("Hello you", ((NamedTextStyle) writer.getRuns(key).get(0)).text);
		UndoStack.pop(context);
		assertEquals("Hello", paragraph.getText());
		// Three edits made three undo entries; once all are popped, pop returns null.
		assertNull(UndoStack.pop(context));
	}
}
