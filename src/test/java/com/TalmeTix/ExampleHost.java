package com.TalmeTix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The example host (README): does the host's part and no more. Run by the "example" profile with
 * -Dfile=deck [-Dpassword=pwd] [-Dout=root.png]; not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHost {

	@Test
	public void run() throws Exception {
		String file = System.getProperty("file", "");
		String password = System.getProperty("password", "");
		String out = System.getProperty("out", "root.png");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);

		Host host = new Host(true);
		host.print = true;
		TalmeTix reader = new TalmeTix();
		reader.setLibsPath(activity.getFilesDir().getPath(), activity.getCacheDir().getPath());
		reader.setActivity(activity);
		reader.setRootView(root);
		reader.setListener(host);
		reader.openBook(file, file.toLowerCase().endsWith(".ppt") ? "ppt" : "pptx");
		Host.await(() -> host.count(19) > 0);
		if (password.length() > 0) {
			Bundle in = new Bundle();
			in.putString("pwd", password);
			Bundle answer = new Bundle();
			reader.doAction(309, in, answer);
			int before = host.count(19);
			Host.await(() -> host.count(19) > before);
		}
		settle();
		writePng(root, out);
		System.out.println("root view written to " + out);
		// Swipes up one screen at a time, as a user would, and writes each screen while the deck moves.
		View view = root.getChildCount() > 0 ? root.getChildAt(0) : root;
		for (int screen = 1, before = -1; view.getScrollY() != before && screen < 100; screen++) {
			before = view.getScrollY();
			swipeUp(view, root.getHeight() * 0.9f);
			settle();
			if (view.getScrollY() != before) {
				String png = out.replaceFirst("(\\.png)?$", "-" + screen + ".png");
				writePng(root, png);
				System.out.println("screen " + screen + " written to " + png);
			}
		}
		reader.toFinish();
	}

	/** Gives the tile workers time to draw the pages on screen. */
	static void settle() throws InterruptedException {
		long until = System.currentTimeMillis() + 3000;
		Host.await(() -> System.currentTimeMillis() > until);
	}

	/** A slow swipe up by distance pixels: down, moves every 10 ms, a pause, up (no fling). */
	static void swipeUp(View view, float distance) {
		long down = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() * 0.95f;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, y - distance * i / 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, x, y - distance, 0));
	}

	static void writePng(View view, String path) throws Exception {
		int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream os = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
	}
}
