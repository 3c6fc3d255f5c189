/*
 * Shape node accessors that walk fixed child paths, cast each child they find to its model type,
 * and return null whenever a step is missing. Style refs go through the style child, geometry and
 * transform go through spPr, placeholder data goes through nvSpPr/nvPr/ph, and paragraph levels go
 * through txBody. Each cast assumes the parser built that child as the named class, and a child of
 * another class makes the getter throw ClassCastException. Every call reads the children again, so
 * nothing is cached.
 */
package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;
import com.quaviza.theme.LineModel;
import com.quaviza.link.ParagraphProps;

public class ShapeNode extends XmlNode {

	public boolean selected = false;

	public ShapeNode() {
		super();
	} 
	
	public ShapeProperties getShapeProperties() {
		XmlNode child = getChild("spPr");
		if(child != null)
			return (ShapeProperties)child;
		return null;
	}
	
	public ShapeStyle getStyle() {
		XmlNode child = getChild("style");
		if(child != null)
			return (ShapeStyle)child;
		return null;
	}
	
	/**
	 * Null when style or its fontRef child is missing; the fillRef and lnRef getters below use the
	 * same two-step path.
	 */
	public StyleRef getFontRef() {
		ShapeStyle style = getStyle();
		if(style != null) {
			XmlNode ref = style.getChild("fontRef");
			if(ref != null)
				return (StyleRef)ref;
		}
		return null;
	}

	public StyleRef getFillRef() {
		ShapeStyle style = getStyle();
		if(style != null) {
			XmlNode ref = style.getChild("fillRef");
			if(ref != null)
				return (StyleRef)ref;
		}
		return null;
	}
	
	public StyleRef getLineRef() {
		ShapeStyle style = getStyle();
		if(style != null) {
			XmlNode ref = style.getChild("lnRef");
			if(ref != null)
				return (StyleRef)ref;
		}
		return null;
	}

	/**
	 * Returns the LineModel that spPr's getLine gives, not a fill, or null when there is no spPr.
	 */
	public LineModel getFillPaint() {
		ShapeProperties props = getShapeProperties();
		if(props != null) {
			return props.getLine();
		}
		return null;
	}
	
	/**
	 * Returns the fill node from spPr's getFill, or null when there is no spPr.
	 */
	public XmlNode getOutline() {
		ShapeProperties props = getShapeProperties();
		if(props != null) {
			return props.getFill();
		}
		return null;
	}
	
	/**
	 * A prstGeom child wins over custGeom, and the result is null when spPr has neither.
	 */
	public XmlNode getGeometry() {
		XmlNode node = getShapeProperties();
		if(node != null) {
			XmlNode geom = node.getChild("prstGeom");
			if(geom == null)
				geom = node.getChild("custGeom");
			return geom;
		}
		return null;
	}
	
	public Transform getTransform() {
		XmlNode node = getShapeProperties();
		if(node != null) {
			node = node.getChild("xfrm");
			if(node != null)
				return (Transform)node;
		}
		return null;
	}
	
	/**
	 * txXfrm is read directly from this node, not from spPr as in getTransform.
	 */
	public Transform getTextTransform() {
		XmlNode node = getChild("txXfrm");
		if(node != null)
			return (Transform)node;
		return null;
		
	}
	
	public XmlNode getNvSpPr() {
		return getChild("nvSpPr");
	}
	/*
	 * true when nvSpPr/nvPr contains a ph element
	 */
	public boolean hasPlaceholder() {
		XmlNode nv = getNvSpPr();
		if(nv != null) {
			XmlNode nvPr = nv.getChild("nvPr");
			if(nvPr != null) {
				XmlNode ph = nvPr.getChild("ph");
				if(ph != null)
					return true;
			}
		}
		return false;
	}
	/*
	 * first find nvSpPr then nvPr then ph type=?
	 */
	public String getPlaceholderType() {
		XmlNode nv = getNvSpPr();
		if(nv != null) {
			XmlNode nvPr = nv.getChild("nvPr");
			if(nvPr != null) {
				XmlNode ph = nvPr.getChild("ph");
				if(ph != null)
					return ph.getAttribute("type");
			}
		}
		return null;
	}
	
	/**
	 * The idx value is returned as raw text, or null when ph or idx is missing.
	 */
	public String getPlaceholderIndex() {
		XmlNode nv = getNvSpPr();
		if(nv != null) {
			XmlNode nvPr = nv.getChild("nvPr");
			if(nvPr != null) {
				XmlNode ph = nvPr.getChild("ph");
				if(ph != null)
					return ph.getAttribute("idx");
			}
		}
		return null;
	}
	
	public XmlNode getTxBody() {
		return getChild("txBody");
	}

	/**
	 * The list style's paragraph properties of this shape's text body for a level "1" to "9"; null
	 * when there is no txBody or the level is not set.
	 */
	public ParagraphProps getLevel(String level) {
		return getTextRange(level);
	}
	
	/**
	 * A hidden attribute on a direct cNvPr overrides the one under nvSpPr even when its value is
	 * not "1". Only the values "1" and "true" (any case) count as hidden.
	 */
	public boolean isHidden() {
		// Example: a direct cNvPr with hidden="0" yields false even if nvSpPr/cNvPr has
		// hidden="1"; with no direct hidden attribute, nvSpPr/cNvPr with hidden="TRUE" yields
		// true.
		boolean result = false;
		XmlNode node = getChild("cNvPr");
		if(node != null && node.getAttribute("hidden") != null)
			result = node.getAttribute("hidden").equals("1") || node.getAttribute("hidden").equalsIgnoreCase("true");
		else {
			node = getNvSpPr();
			if(node != null) {
				node = node.getChild("cNvPr");
				if(node != null && node.getAttribute("hidden") != null)
					result = node.getAttribute("hidden").equals("1") || node.getAttribute("hidden").equalsIgnoreCase("true");
			}
		}	
		return result;
	}	
	/**
	 * path is passed unchanged to TextBody.getLevel, so txBody must be a TextBody or the cast
	 * throws.
	 */
	public ParagraphProps getTextRange(String path) {
		 XmlNode txBody = getTxBody();
		if(txBody != null) {
			ParagraphProps paraProps = ((TextBody)txBody).getLevel(path);
			return paraProps;
		}
		return null;
	}
}
