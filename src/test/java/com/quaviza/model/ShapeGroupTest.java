/*
 * Builds a page with one PageItem by hand, a rectangle path with fill, outline and a text body,
 * renders it through ShapeGroup.createBitmap and checks colours at sample pixels.
 */
package com.quaviza.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.quaviza.layout.PageTextLayout;
import com.quaviza.layout.TextParagraph;
import com.quaviza.layout.TextRun;
import com.quaviza.platform.ContextHelper;
import com.quaviza.shape.BrushStyle;
import com.quaviza.shape.PathCommand;
import com.quaviza.shape.PathRenderer;
import com.quaviza.shape.PathShape;
import com.quaviza.shape.SolidFill;
import com.quaviza.shape.StrokeStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeGroupTest {

	/**
	 * Only x1 and y1 are set, which is all that move, line and close commands use here.
	 */
	static PathCommand command(int type, float x, float y) {
		PathCommand c = new PathCommand();
		c.type = type;
		c.x1 = x;
		c.y1 = y;
		return c;
	}

	/**
	 * A 200x100 page, drawn at twice its size, with a yellow 120x60 rectangle at (20, 20) outlined in
	 * blue and holding the black text "Hello".
	 */
	@Test
	public void drawsShapeWithItsText() {
		ContextHelper context = new ContextHelper();
		ShapeGroup page = new ShapeGroup(0);
		page.frame.width = 200;
		page.frame.height = 100;

		PageItem item = new PageItem(false, context);
		item.flags.x = item.flags.translateX = 20;
		item.flags.y = item.flags.translateY = 20;
		item.flags.width = 120;
		item.flags.height = 60;
		item.bounds2.set(0, 0, 120, 60);
		item.setFill(new SolidFill(Color.YELLOW));
		item.outline = new StrokeStyle();
		item.outline.strokeWidth = 4;
		item.outline.strokeFill = new BrushStyle();
		item.outline.strokeFill.color = Color.BLUE;
		PathShape rect = new PathShape();
		rect.stroked = true;
		rect.segments.add(command(PathCommand.CMD_MOVE, 0, 0));
		rect.segments.add(command(PathCommand.CMD_LINE, 120, 0));
		rect.segments.add(command(PathCommand.CMD_LINE, 120, 60));
		rect.segments.add(command(PathCommand.CMD_LINE, 0, 60));
		rect.segments.add(command(PathCommand.CMD_CLOSE, 0, 0));
		item.pathList = new PathRenderer();
		item.pathList.paths.add(rect);

		TextRun run = new TextRun();
		run.font.size = 30;
		run.font.color = Color.BLACK;
		run.setText("Hello");
		PageTextLayout paragraph = new PageTextLayout(context);
		paragraph.addRun(run);
		TextParagraph body = new TextParagraph();
		body.addRun(paragraph);
		item.setContent(body);
		page.addChild(item);

		// The 200x100 page drawn at 400x200 scales by 2, so the rectangle spans 40..280 by 40..160
		// px.
		Bitmap bitmap = page.createBitmap(400, 200);
		assertNotNull(bitmap);
		// (20, 20) is page (10, 10), outside the rectangle; (270, 150) is page (135, 75), inside
		// the fill clear of the 4-unit outline; (40, 150) is page (20, 75), on the left edge where
		// the outline is drawn.
		assertEquals(Color.WHITE, bitmap.getPixel(20, 20));
		assertEquals(Color.YELLOW, bitmap.getPixel(270, 150));
		assertEquals(Color.BLUE, bitmap.getPixel(40, 150));
		// Pixels dark in both red and blue are neither yellow fill, blue outline nor white, so
		// they are counted as black text.
		int ink = 0;
		for (int y = 40; y < 160; y++)
			for (int x = 40; x < 280; x++)
				if (Color.red(bitmap.getPixel(x, y)) < 100 && Color.blue(bitmap.getPixel(x, y)) < 100)
					ink++;
		assertTrue("no text drawn in the shape", ink > 200);
	}
}
