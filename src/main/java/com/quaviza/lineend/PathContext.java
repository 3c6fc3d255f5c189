package com.quaviza.lineend;

import com.quaviza.detect.XmlNode;
import com.quaviza.detect.lineend.AvList;
import com.quaviza.detect.lineend.CustomGeometry;

import java.util.HashMap;
import java.util.List;

/**
 * Evaluates a DrawingML geometry (custGeom or a preset definition) for one shape: the adjust
 * values (avLst, where the shape's own values replace the defaults of the same name), then the
 * guides (gdLst) in order, then the text rectangle (rect). Values are in EMU, relative to the
 * shape's top left; angles are in 60000ths of a degree.
 */
public class PathContext {
	/**
	 * The text rectangle of the geometry; the whole shape until process reads a rect.
	 */
	public ShapeExtent pathBounds = new ShapeExtent();
	/**
	 * The vertical scale the paths are drawn under.
	 */
	public float scaleY = 1.0f;

	private final double width;
	private final double height;
	private final HashMap<String, Double> guides = new HashMap<String, Double>();
	private PathList pathList = null;

	public PathContext(ShapeExtent bounds) {
		width = bounds.getWidth();
		height = bounds.getHeight();
		pathBounds.right = width;
		pathBounds.bottom = height;

		double ss = Math.min(width, height);
		guides.put("l", 0.0);
		guides.put("t", 0.0);
		guides.put("r", width);
		guides.put("b", height);
		guides.put("w", width);
		guides.put("h", height);
		guides.put("hc", width / 2);
		guides.put("vc", height / 2);
		guides.put("ls", Math.max(width, height));
		guides.put("ss", ss);
		guides.put("cd2", 10800000.0);
		guides.put("cd4", 5400000.0);
		guides.put("cd8", 2700000.0);
		guides.put("3cd4", 16200000.0);
		guides.put("3cd8", 8100000.0);
		guides.put("5cd8", 13500000.0);
		guides.put("7cd8", 18900000.0);
		for (int n : new int[] { 2, 3, 4, 5, 6, 8, 10, 12, 32 })
			guides.put("wd" + n, width / n);
		for (int n : new int[] { 2, 3, 4, 5, 6, 8, 10 })
			guides.put("hd" + n, height / n);
		for (int n : new int[] { 2, 4, 6, 8, 16, 32 })
			guides.put("ssd" + n, ss / n);
	}

	/**
	 * ratio is the preset's height-to-width ratio as first inserted. The guides are evaluated at
	 * the shape's real extent, so it does not change the result.
	 */
	public PathContext(ShapeExtent bounds, float ratio) {
		this(bounds);
	}

	public void process(CustomGeometry geometry, AvList adjustments) {
		if (geometry == null)
			return;
		XmlNode defaults = geometry.getChild("avLst");
		if (defaults != null && defaults.childList != null) {
			for (XmlNode gd : (List<XmlNode>) defaults.childList) {
				String name = gd.getAttribute("name");
				String formula = findFormula(adjustments, name);
				if (formula == null)
					formula = gd.getAttribute("fmla");
				if (name != null)
					guides.put(name, evaluate(formula));
			}
		}
		XmlNode list = geometry.getChild("gdLst");
		if (list != null && list.childList != null) {
			for (XmlNode gd : (List<XmlNode>) list.childList) {
				String name = gd.getAttribute("name");
				if (name != null)
					guides.put(name, evaluate(gd.getAttribute("fmla")));
			}
		}
		XmlNode rect = geometry.getChild("rect");
		if (rect != null) {
			if (rect.getAttribute("l") != null)
				pathBounds.left = value(rect.getAttribute("l"));
			if (rect.getAttribute("t") != null)
				pathBounds.top = value(rect.getAttribute("t"));
			if (rect.getAttribute("r") != null)
				pathBounds.right = value(rect.getAttribute("r"));
			if (rect.getAttribute("b") != null)
				pathBounds.bottom = value(rect.getAttribute("b"));
		}
		XmlNode paths = geometry.getChild("pathLst");
		pathList = paths instanceof PathList ? (PathList) paths : null;
	}

	public PathList getPathList() {
		return pathList;
	}

	/**
	 * A x coordinate of a path whose own width is pathWidth (0: the shape's), in shape EMU.
	 */
	public double value2Number(String value, long pathWidth) {
		double v = value(value);
		return pathWidth > 0 ? v * width / pathWidth : v;
	}

	/**
	 * A y coordinate of a path whose own height is pathHeight (0: the shape's), in shape EMU.
	 */
	public double verticalValue2Number(String value, long pathHeight) {
		double v = value(value);
		return pathHeight > 0 ? v * height / pathHeight : v;
	}

	public double angle2Number(String value) {
		return value(value);
	}

	private static String findFormula(AvList adjustments, String name) {
		if (adjustments == null || adjustments.childList == null || name == null)
			return null;
		for (XmlNode gd : (List<XmlNode>) adjustments.childList) {
			if (name.equals(gd.getAttribute("name")))
				return gd.getAttribute("fmla");
		}
		return null;
	}

	/**
	 * A guide's value, or the token read as a number; 0 when it is neither.
	 */
	private double value(String token) {
		if (token == null)
			return 0;
		Double v = guides.get(token);
		if (v != null)
			return v;
		try {
			return Double.parseDouble(token);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * One guide formula (ECMA-376 20.1.9.11); a division by zero or an unknown operator gives 0.
	 */
	private double evaluate(String formula) {
		if (formula == null)
			return 0;
		String[] t = formula.trim().split("\\s+");
		double x = t.length > 1 ? value(t[1]) : 0;
		double y = t.length > 2 ? value(t[2]) : 0;
		double z = t.length > 3 ? value(t[3]) : 0;
		switch (t[0]) {
		case "val":
			return x;
		case "*/":
			return z == 0 ? 0 : x * y / z;
		case "+-":
			return x + y - z;
		case "+/":
			return z == 0 ? 0 : (x + y) / z;
		case "?:":
			return x > 0 ? y : z;
		case "abs":
			return Math.abs(x);
		case "at2":
			return Math.toDegrees(Math.atan2(y, x)) * 60000;
		case "cat2":
			return x * Math.cos(Math.atan2(z, y));
		case "sat2":
			return x * Math.sin(Math.atan2(z, y));
		case "cos":
			return x * Math.cos(Math.toRadians(y / 60000));
		case "sin":
			return x * Math.sin(Math.toRadians(y / 60000));
		case "tan":
			return x * Math.tan(Math.toRadians(y / 60000));
		case "max":
			return Math.max(x, y);
		case "min":
			return Math.min(x, y);
		case "mod":
			return Math.sqrt(x * x + y * y + z * z);
		case "pin":
			return y < x ? x : (y > z ? z : y);
		case "sqrt":
			return Math.sqrt(x);
		default:
			return 0;
		}
	}
}
