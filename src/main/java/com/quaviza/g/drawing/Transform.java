/*
 * Wraps a transform element whose position and size sit in off/ext children and whose child-space
 * values sit in chOff/chExt, all read as raw attribute strings without parsing. Rotation and flips
 * are attributes of the node itself. The setters rewrite x, y, cx and cy on the existing off or
 * ext child and do nothing when that child is missing, and writeTo copies the current values into
 * another node.
 */
package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;

public class Transform  extends XmlNode {

	public XmlNode getChOff() {
		return getChild("chOff");
	}
	
	public XmlNode getChExt() {
		return getChild("chExt");
	}
	
	public String getChOffX() {
		XmlNode ch = getChOff();
		return ch != null ? ch.getAttribute("x") : null;
	}
	
	public String getChOffY() {
		XmlNode ch = getChOff();
		return ch != null ? ch.getAttribute("y") : null;
	}
	
	public String getChExtCx() {
		XmlNode ch = getChExt();
		return ch != null ? ch.getAttribute("cx") : null;
	}
	
	public String getChExtCy() {
		XmlNode ch = getChExt();
		return ch != null ? ch.getAttribute("cy") : null;
	}

	public String getOffX() {
		XmlNode ch = getOff();
		return ch != null ? ch.getAttribute("x") : null;
	}
	
	public String getOffY() {
		XmlNode ch = getOff();
		return ch != null ? ch.getAttribute("y") : null;
	}

	public String getExtCx() {
		XmlNode ch = getExt();
		return ch != null ? ch.getAttribute("cx") : null;
	}
	
	public String getExtCy() {
		XmlNode ch = getExt();
		return ch != null ? ch.getAttribute("cy") : null;
	}
	
	public XmlNode getOff() {
		return getChild("off");
	}
	
	public XmlNode getExt() {
		return getChild("ext");
	}
	
	/**
	 * Only "1" or "true" in any case count; "0", "false" or a missing flipV give false, and
	 * isFlipH follows the same rule.
	 */
	public boolean isFlipV() {
		String flipV = getAttribute("flipV");
		return flipV != null ? flipV.equalsIgnoreCase("1") || flipV.equalsIgnoreCase("true") : false;
	}
	
	public boolean isFlipH() {
		String flipH = getAttribute("flipH");
		return flipH != null ? flipH.equalsIgnoreCase("1") || flipH.equalsIgnoreCase("true") : false;
	}
	
	public String getRot() {
		return getAttribute("rot");
		}


	/**
	 * The double is stored through String.valueOf, so 12 becomes "12.0" and 15000000 becomes
	 * "1.5E7"; setX, setCy and setCx do the same.
	 */
	public void setY(double y) {
		XmlNode off = getOff();
		if(off != null) {
			off.attributes.remove("y");
			off.putAttribute("y", String.valueOf(y));
		}
	}

	public void setX(double x) {
		XmlNode off = getOff();
		if(off != null) {
			off.attributes.remove("x");
			off.putAttribute("x", String.valueOf(x));
		}
	}

	public void setCy(double cy) {
		XmlNode ext = getExt();
		if(ext != null) {
			ext.attributes.remove("cy");
			ext.putAttribute("cy", String.valueOf(cy));
		}
	}

	public void setCx(double cx) {
		XmlNode ext = getExt();
		if(ext != null) {
			ext.attributes.remove("cx");
			ext.putAttribute("cx", String.valueOf(cx));
		}
	}
	
	/* writes copies of off, ext and the rot/flip attributes into the target
	 */
	public void writeTo(XmlNode target) {
		// off is copied only when present and needs both x and y, since new String of a null
		// attribute throws NullPointerException; ext below has the same need for cx and cy.
		XmlNode node = new XmlNode();	
		if(this.getOff() != null) {
			node.putAttribute("x", new String(this.getOffX()));
			node.putAttribute("y",  new String(this.getOffY()));
			target.putChild("off", node);
		}
		node = new XmlNode();
		if(this.getExt() != null) {
			node.putAttribute("cx", new String(this.getExtCx()));
			node.putAttribute("cy",  new String(this.getExtCy()));
			target.putChild("ext", node);
		}
		
		if(this.getAttribute("rot") != null)
			target.putAttribute("rot", new String(this.getAttribute("rot")));
		if(this.getAttribute("flipH") != null)
			target.putAttribute("flipH", new String(this.getAttribute("flipH")));
		if(this.getAttribute("flipV") != null)
			target.putAttribute("flipV", new String(this.getAttribute("flipV")));

	}
	

}
