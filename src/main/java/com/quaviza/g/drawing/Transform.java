package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;

/**
 * Wraps an xfrm element. off and ext hold position and size, chOff and chExt the child offset and
 * extent. All values stay as parsed strings.
 */
public class Transform  extends XmlNode {

	public XmlNode getChOff() {
		return findChild("chOff");
	}
	
	public XmlNode getChExt() {
		return findChild("chExt");
	}
	
	public String getChOffX() {
		XmlNode ch = getChOff();
		return ch != null ? ch.getAttr("x") : null;
	}
	
	public String getChOffY() {
		XmlNode ch = getChOff();
		return ch != null ? ch.getAttr("y") : null;
	}
	
	public String getChExtCx() {
		XmlNode ch = getChExt();
		return ch != null ? ch.getAttr("cx") : null;
	}
	
	public String getChExtCy() {
		XmlNode ch = getChExt();
		return ch != null ? ch.getAttr("cy") : null;
	}

	public String getOffX() {
		XmlNode ch = getOff();
		return ch != null ? ch.getAttr("x") : null;
	}
	
	public String getOffY() {
		XmlNode ch = getOff();
		return ch != null ? ch.getAttr("y") : null;
	}

	public String getExtCx() {
		XmlNode ch = getExt();
		return ch != null ? ch.getAttr("cx") : null;
	}
	
	public String getExtCy() {
		XmlNode ch = getExt();
		return ch != null ? ch.getAttr("cy") : null;
	}
	
	public XmlNode getOff() {
		return findChild("off");
	}
	
	public XmlNode getExt() {
		return findChild("ext");
	}
	
	/**
	 * Accepts "1" or "true" in any case; a missing or other value gives false.
	 */
	public boolean isFlipV() {
		String flipV = getAttr("flipV");
		return flipV != null ? flipV.equalsIgnoreCase("1") || flipV.equalsIgnoreCase("true") : false;
	}
	
	public boolean isFlipH() {
		String flipH = getAttr("flipH");
		return flipH != null ? flipH.equalsIgnoreCase("1") || flipH.equalsIgnoreCase("true") : false;
	}
	
	public String getRot() {
		return getAttr("rot");
		}


	/**
	 * These setters do nothing when off or ext is missing, and they never create it.
	 * String.valueOf stores 12.0 as "12.0", not "12".
	 */
	public void setY(double y) {
		XmlNode off = getOff();
		if(off != null) {
			off.attributes.remove("y");
			off.setAttr("y", String.valueOf(y));
		}
	}

	public void setX(double x) {
		XmlNode off = getOff();
		if(off != null) {
			off.attributes.remove("x");
			off.setAttr("x", String.valueOf(x));
		}
	}

	public void setCy(double cy) {
		XmlNode ext = getExt();
		if(ext != null) {
			ext.attributes.remove("cy");
			ext.setAttr("cy", String.valueOf(cy));
		}
	}

	public void setCx(double cx) {
		XmlNode ext = getExt();
		if(ext != null) {
			ext.attributes.remove("cx");
			ext.setAttr("cx", String.valueOf(cx));
		}
	}
	
	/* writes copies of off, ext and the rot/flip attributes into the target
	 */
	@Override
	public void writeTo(XmlNode target) {
		XmlNode node = new XmlNode();	
		node.setAttr("x", new String(this.getOffX()));
		node.setAttr("y",  new String(this.getOffY()));
		target.putChild("off", node);
		node = new XmlNode();
		node.setAttr("cx", new String(this.getExtCx()));
		node.setAttr("cy",  new String(this.getExtCy()));
		target.putChild("ext", node);
		
		if(this.getAttr("rot") != null)
			target.setAttr("rot", new String(this.getAttr("rot")));
		if(this.getAttr("flipH") != null)
			target.setAttr("flipH", new String(this.getAttr("flipH")));
		if(this.getAttr("flipV") != null)
			target.setAttr("flipV", new String(this.getAttr("flipV")));

	}
	

}
