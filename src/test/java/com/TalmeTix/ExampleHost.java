package com.TalmeTix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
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
		writePng(root, out);
		System.out.println("root view written to " + out);
		reader.toFinish();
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
