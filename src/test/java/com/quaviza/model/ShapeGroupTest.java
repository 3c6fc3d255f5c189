package com.quaviza.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.quaviza.shape.BrushStyle;
import com.quaviza.shape.LayeredElement;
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

	static PathCommand command(int type, float x, float y) {
		PathCommand c = new PathCommand();
		c.type = type;
		c.x1 = x;
		c.y1 = y;
		return c;
	}

	/** A 200x100 page, drawn at twice its size, with a yellow 120x60 rectangle at (20, 20) outlined in blue. */
	@Test
	public void drawsFilledAndOutlinedShape() {
		ShapeGroup page = new ShapeGroup(0);
		page.frame.width = 200;
		page.frame.height = 100;

		LayeredElement shape = new LayeredElement();
		shape.flags.x = shape.flags.translateX = 20;
		shape.flags.y = shape.flags.translateY = 20;
		shape.flags.width = 120;
		shape.flags.height = 60;
		shape.background = new SolidFill(Color.YELLOW);
		shape.foreground = new StrokeStyle();
		shape.foreground.strokeWidth = 4;
		shape.foreground.strokeFill = new BrushStyle();
		shape.foreground.strokeFill.color = Color.BLUE;
		PathShape rect = new PathShape();
		rect.stroked = true;
		rect.segments.add(command(PathCommand.CMD_MOVE, 0, 0));
		rect.segments.add(command(PathCommand.CMD_LINE, 120, 0));
		rect.segments.add(command(PathCommand.CMD_LINE, 120, 60));
		rect.segments.add(command(PathCommand.CMD_LINE, 0, 60));
		rect.segments.add(command(PathCommand.CMD_CLOSE, 0, 0));
		shape.compositor = new PathRenderer();
		shape.compositor.paths.add(rect);
		page.addChild(shape);

		Bitmap bitmap = page.createBitmap(400, 200);
		assertNotNull(bitmap);
		assertEquals(Color.WHITE, bitmap.getPixel(20, 20));
		assertEquals(Color.YELLOW, bitmap.getPixel(150, 100));
		assertEquals(Color.BLUE, bitmap.getPixel(40, 100));
		assertEquals(Color.WHITE, bitmap.getPixel(300, 100));
	}
}
