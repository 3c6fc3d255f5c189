/*
 * Evaluates a hand-built CustomGeometry through PathContext, resolving adjust values, guide
 * formulas and the text rect against a 200 by 100 shape extent.
 */
package com.quaviza.lineend;

import static org.junit.Assert.assertEquals;

import com.quaviza.detect.XmlNode;
import com.quaviza.detect.lineend.AvList;
import com.quaviza.detect.lineend.CustomGeometry;
import com.quaviza.detect.lineend.GuideElement;
import com.quaviza.detect.lineend.GuideList;
import com.quaviza.detect.lineend.RectGuide;

import org.junit.Test;

public class PathContextTest {

	static XmlNode guide(XmlNode list, String name, String formula) {
		GuideElement gd = new GuideElement();
		gd.putAttribute("name", name);
		gd.putAttribute("fmla", formula);
		list.addChild(gd);
		return list;
	}

	/** Adjust values replace the defaults, guides see them and the built-ins, and rect gives the text box. */
	@Test
	public void evaluatesGuidesOfAShape() {
		CustomGeometry geometry = new CustomGeometry();
		geometry.putChild("avLst", guide(new AvList(), "adj", "val 16667"));
		XmlNode guides = guide(new GuideList(), "x1", "*/ ss adj 100000");
		guide(guides, "x2", "+- r 0 x1");
		guide(guides, "a", "at2 w w");
		geometry.putChild("gdLst", guides);
		RectGuide rect = new RectGuide();
		rect.putAttribute("l", "x1");
		rect.putAttribute("r", "x2");
		geometry.putChild("rect", rect);
		ShapeExtent shape = new ShapeExtent();
		shape.left = 1000;
		shape.right = 1200;
		shape.bottom = 100;

		PathContext context = new PathContext(shape);
		// The adj 50000 passed here replaces the default 16667. Width is 1200 - 1000 = 200 and
		// height 100, so ss is 100 and x1 = 100 * 50000 / 100000 = 50; x2 = r - x1 = 200 - 50 =
		// 150, so r is the width, not 1200. at2 w w is 45 degrees, 2700000 in 60000ths.
		context.process(geometry, (AvList) guide(new AvList(), "adj", "val 50000"));

		assertEquals(50, context.pathBounds.left, 1e-9);
		assertEquals(150, context.pathBounds.right, 1e-9);
		assertEquals(100, context.pathBounds.bottom, 1e-9);
		assertEquals(150, context.value2Number("x2", 0), 1e-9);
		assertEquals(100, context.value2Number("10", 20), 1e-9);
		assertEquals(2700000, context.angle2Number("a"), 1e-6);
	}
}
