/*
 * Writes a one-slide deck whose only text box, "Hello", covers the whole slide, and opens it with
 * PptxInnerReader in a Robolectric activity. The test double taps the view until edit mode gives a
 * non-empty cursor path, then types through the view's InputConnection and key events, and closes
 * the reader. The edits trace as: " you" gives "Hello you", deleting two characters gives "Hello
 * y", "o" gives "Hello yo", Enter gives a line break, then "2" and "!" are typed, and Ctrl+Z takes
 * back the "!". The saved slide XML and POI's reread text must both hold "Hello yo\n2".
 */
package com.quaviza.view.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Path;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import com.quaviza.pptx.reader.PptxInnerReader;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/**
 * Editing through the document view: a double tap on a text box starts editing, the input method
 * types, deletes, breaks the line and undoes with Ctrl+Z, and closing the reader saves the text into the deck.
 */
@RunWith(RobolectricTestRunner.class)
public class EditSaveTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each event is recycled right after it is dispatched.
	 */
	static void tap(View view, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void typedTextIsSavedIntoTheDeck() throws Exception {
		File deck = tmp.newFile("edit.pptx");
		try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(deck)) {
			XSLFTextBox box = show.createSlide().createTextBox();
			// The box spans the full 720x540 slide, so any point on the slide hits it.
			box.setAnchor(new Rectangle2D.Double(0, 0, 720, 540));
			box.setText("Hello");
			show.write(out);
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		PptxInnerReader reader = new PptxInnerReader();
		reader.setActivity(activity);
		reader.setRootView(root);
		reader.openBook(deck.getPath(), "pptx");
		DocumentView view = (DocumentView) root.getChildAt(0);
		Path cursor = new Path();

		// Double taps until the page is laid out and its text has a cursor.
		for (int i = 0; i < 300 && cursor.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			// The middle of the slide, which the text box covers.
			float x = view.getWidth() / 2f;
			// With the slide filling the width, its height is width × 540/720 = width × 3/4, so
			// half of it is width × 3/8.
			float y = view.getWidth() * 3 / 8f;
			long t = SystemClock.uptimeMillis();
			// Two down/up pairs 150 ms apart form a double tap.
			tap(view, t, MotionEvent.ACTION_DOWN, x, y);
			tap(view, t + 50, MotionEvent.ACTION_UP, x, y);
			tap(view, t + 150, MotionEvent.ACTION_DOWN, x, y);
			tap(view, t + 200, MotionEvent.ACTION_UP, x, y);
			shadowOf(Looper.getMainLooper()).idle();
			if (view.isFrameEditMode())
				view.getSelectedGroup().appendSelected(cursor, 100, 100);
		}

		InputConnection connection = view.onCreateInputConnection(new EditorInfo());
		connection.commitText(" you", 1);
		connection.deleteSurroundingText(2, 0);
		connection.commitText("o", 1);
		// Enter arrives as a key event, not as committed text, and is saved as a "\n" inside the
		// a:t element.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		connection.commitText("2", 1);
		connection.commitText("!", 1);
		// Ctrl+Z is expected to undo only the last commit, "!".
		view.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z, 0, KeyEvent.META_CTRL_ON));
		// Finishing the reader writes the edited text back into the deck file.
		reader.toFinish();

		try (ZipFile zip = new ZipFile(deck)) {
			String xml = new String(zip.getInputStream(zip.getEntry("ppt/slides/slide1.xml")).readAllBytes(),
					StandardCharsets.UTF_8);
			assertTrue(xml, xml.contains(">Hello yo\n2</a:t>"));
		}
		try (XMLSlideShow show = new XMLSlideShow(new FileInputStream(deck))) {
			assertEquals("Hello yo\n2", ((XSLFTextBox) show.getSlides().get(0).getShapes().get(0)).getText());
		}
	}
}
