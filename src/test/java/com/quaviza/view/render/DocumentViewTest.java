/*
 * Writes a three-slide deck, opens it through TalmeTix into a FrameLayout set as a Robolectric
 * activity's content, and drives the resulting DocumentView with synthetic touches. open() waits
 * until the listener has collected a result bundle with code 19, then takes the view as the root's
 * first child. ink() and touch() map slide points to view pixels the same way: an 8 px margin, 720
 * pt of slide width filling the rest of the root's width, slides stacked with 8 px gaps, then the
 * view's scroll subtracted. await() advances the main looper until a condition holds. close()
 * calls toFinish after each test.
 */
package com.quaviza.view.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.TalmeTix.TalmeTix;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The document view as the host drives it: TalmeTix opens a deck into the host's root view, and
 * the user's touches go to the view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentViewTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Bundles collected by the reader's listener, read by open().
	 */
	final List<Bundle> results = new ArrayList<Bundle>();
	FrameLayout root;
	TalmeTix reader;
	DocumentView view;

	/** Three 720x540 slides, each with a text box at (400,300,280,120). */
	@Before
	public void open() throws Exception {
		File deck = tmp.newFile("deck.pptx");
		try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(deck)) {
			for (int i = 0; i < 3; i++) {
				XSLFTextBox text = show.createSlide().createTextBox();
				text.setAnchor(new Rectangle(400, 300, 280, 120));
				text.setText("Hello world " + i);
			}
			show.write(out);
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new FrameLayout(activity);
		activity.setContentView(root);
		reader = new TalmeTix();
		// The files and cache directories of the activity serve as the reader's library paths.
		reader.setLibsPath(activity.getFilesDir().getPath(), activity.getCacheDir().getPath());
		reader.setActivity(activity);
		reader.setRootView(root);
		reader.setListener((code, obj, obj1) -> {
			// Only bundles arriving with code 19 are kept.
			if (code == 19)
				results.add((Bundle) obj);
		});
		reader.openBook(deck.getPath(), "pptx");
		await(() -> results.size() > 0);
		// The first such bundle reports errcode 0 and the detected type pptx.
		assertEquals(0, results.get(0).getInt("errcode"));
		assertEquals("pptx", results.get(0).getString("realtype"));
		view = (DocumentView) root.getChildAt(0);
	}

	@After
	public void close() {
		reader.toFinish();
	}

	/**
	 * Polls up to 500 times. Each round advances the main looper by 10 ms and sleeps 10 ms, so
	 * both posted tasks and background threads progress. The assertion fails if the condition is
	 * still false after about 5 s.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Counts the root view's dark pixels in the text box of a slide, where it is on screen now. */
	int ink(int slide) {
		// Pixels per slide point: the root width minus the two 8 px margins, over 720 pt. A 736 px
		// root gives 1.
		float unit = (root.getWidth() - 2 * 8f) / 720;
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Screen top of the text box: the margin, plus the slide's offset of (540 × unit + 8) per
		// slide, plus the box's y of 300 pt, minus the scroll. With unit 1, slide 2 and no scroll,
		// that is 8 + 2 × 548 + 300 = 1404.
		int top = Math.round(8 + slide * (540 * unit + 8) + 300 * unit) - view.getScrollY(), dark = 0;
		// Rows are clamped to the bitmap, so a box partly off screen counts only its visible part.
		// Columns run from the box's left at 400 pt to its right at 680 pt.
		for (int y = Math.max(0, top); y < Math.min(bitmap.getHeight(), top + 120 * unit); y++)
			for (int x = Math.round(8 + 400 * unit); x < 8 + 680 * unit; x++)
				dark += Color.red(bitmap.getPixel(x, y)) < 128 ? 1 : 0;
		return dark;
	}

	/** Touches at a point of slide 0 (in slide points), held for holdMs. */
	void touch(float x, float y, long holdMs) throws InterruptedException {
		float unit = (root.getWidth() - 2 * 8f) / 720;
		// Slide 0 only: no slide offset is added.
		float vx = 8 + x * unit, vy = 8 + y * unit - view.getScrollY();
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, vx, vy, 0));
		// The looper is advanced for the hold time while the finger is down, so a long press can
		// fire. The 400 ms after lifting lets any pending tap handling run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, vx, vy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	void swipeUp() {
		long down = SystemClock.uptimeMillis();
		// One finger moves upward from y 380 to 50 in 50 px steps, which scrolls the content
		// toward later slides.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 380, 0));
		for (int y = 350; y >= 50; y -= 50)
			view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 50, 0));
	}

	@Test
	public void showsTheSlideInTheRootView() throws Exception {
		await(() -> ink(0) > 20);
	}

	@Test
	public void scrollsToLaterSlides() throws Exception {
		assertTrue(reader.isDocumentTop());
		// One swipe covers only a part of three stacked slides, so several swipes are needed to
		// reach slide 2.
		for (int i = 0; i < 5; i++)
			swipeUp();
		await(() -> ink(2) > 20);
		assertFalse(reader.isDocumentTop());
	}

	/**
	 * Two fingers at y 200, placed symmetrically around x 160 at a distance of span; a span of 100
	 * puts them at 110 and 210. DOWN and UP carry only the first pointer, and every other action
	 * carries both.
	 */
	static MotionEvent pinch(long down, int action, float span) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 160 + (i == 0 ? -span : span) / 2;
			coords[i].y = 200;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		int count = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? 1 : 2;
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	void pinch(float from, float to) {
		long down = SystemClock.uptimeMillis();
		// Puts pointer index 1 into the action for the second finger's down and up.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_DOWN, from));
		view.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_DOWN | second, from));
		// Ten moves change the span linearly from from to to.
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10));
		view.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_UP | second, to));
		view.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_UP, to));
	}

	@Test
	public void pinchZoomStaysBetweenMinAndMaxScale() throws Exception {
		// Two spreads from 100 to 1000 px each push the zoom past its upper bound, where the scale
		// is clamped to maxScale. The single pinch that follows is clamped at minScale.
		pinch(100, 1000);
		pinch(100, 1000);
		assertEquals(view.maxScale, view.scale, 0.001f);
		pinch(1000, 100);
		assertEquals(view.minScale, view.scale, 0.001f);
	}

	@Test
	public void aTapSelectsAShape() throws Exception {
		await(() -> ink(0) > 20);
		// (540, 360) lies inside the text box, which covers 400..680 and 300..420. (200, 500) lies
		// outside it, and a tap there clears the selection.
		touch(540, 360, 0);
		assertEquals(EditState.selected, view.editState);
		assertFalse(view.selection.isEmpty());
		touch(200, 500, 0);
		assertTrue(view.selection.isEmpty());
	}

	@Test
	public void aLongPressOnTextReportsTheSelectedText() throws Exception {
		await(() -> ink(0) > 20);
		// A 600 ms press near the start of the text enters text selection and yields non-empty
		// selected text.
		touch(430, 312, 600);
		assertEquals(EditState.tabSelecting, view.editState);
		assertFalse(view.getSelectedGroup().getSelectedText().isEmpty());
	}

	@Test
	public void toFinishStopsTheWorkers() throws Exception {
		reader.toFinish();
		// After toFinish no thread named with "Tile" remains, and the view has been removed from
		// the root. close() still calls toFinish again after this test.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			assertFalse(thread.getName(), thread.getName().startsWith("Tile"));
		assertEquals(0, root.getChildCount());
	}
}
