package com.quaviza.g.layout;

import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.PrstGeomNode;
import com.quaviza.detect.lineend.AvList;

import java.util.ArrayList;
import java.util.List;

/**
 * Parse model of a layout node. children holds LayoutChild entries added through addChild and is
 * kept apart from the parsed childList.
 */
public class LayoutNode extends XmlNode {
	List ruleList = null;
	public boolean enabled = false;
	List children = null;
	
	/*
	 * layoutNode holds the parse model for a layout node with child elements like
	 * alg
	 * shape
	 * constrLst
	 * choose
	 */
	public LayoutNode() {
		super();
	} 
	
	/*
	 * convert the shape node into a prstGeom node
	 * so it can be displayed as a drawing shape node
	 * 
	 */
	public XmlNode buildGeometry() {
		String type = null;
		String hideGeom = null;
		String zOrderOff = null;
		String rot = null;
		PrstGeomNode prstGeom = null;
		XmlNode shape = this.getChild("shape");
		if(shape != null) {
			type = shape.getAttribute("type");
			hideGeom = shape.getAttribute("hideGeom");
			zOrderOff = shape.getAttribute("zOrderOff");
			rot = shape.getAttribute("rot");
			
			// A PrstGeomNode is built only when a shape child exists; without one the method
			// returns null.
			prstGeom = new PrstGeomNode();
			if(hideGeom != null)
				prstGeom.putAttribute("hideGeom",  hideGeom);
			if(zOrderOff != null)
				prstGeom.putAttribute("zOrderOff", zOrderOff);
			if(isSpaceAlg())
				prstGeom.putAttribute("shape_space", "true");
			// Float.valueOf throws on a non-numeric rot, and the catch then skips the rest of the
			// block, so neither rot nor avLst is written.
			if(rot != null) {
				try {
					float fp = Float.valueOf(rot) * 60000;
					prstGeom.putAttribute("rot", rot);
					AvList avlst = new AvList();
					prstGeom.putChild("avLst",  avlst);
					XmlNode av = new XmlNode();
					av.putAttribute("name", "adj");
					av.putAttribute("fmla", "val 25000");
					avlst.addChild(av);
					av = new XmlNode();
					av.putAttribute("name", "vf");
					av.putAttribute("fmla", "val 115470");
					avlst.addChild(av);
				}
				catch(Exception e) {}
			}
			XmlNode adjLst = shape.getChild("adjLst");
			if(adjLst != null) {
			}
		
			// prst is set only when type exists and hideGeom is not "1" (any case); a hidden
			// geometry is still named prstGeom but has no preset.
			if(type != null && !"1".equalsIgnoreCase(hideGeom))
			{
				prstGeom.name = "prstGeom";
				prstGeom.putAttribute("prst", type);			
			}
			else
				prstGeom.name = "prstGeom";
		}
		return prstGeom;
	}
	public String getName() {
		String name = getAttribute("name");

		return name;
	}
	/*
	 * adds a Constraint for each non-empty child of constrLst
	 */

	public void collectConstraints(List list) {
		XmlNode node = this.getChild("constrLst");
		if(node != null && node.childList != null) {
			for(XmlNode n : (List<XmlNode>)node.childList)  {
				if(n != null) {
					if(!Constraint.isEmpty(n))
						list.add(new Constraint(n));
				}
			}
		}
	}
	
	
	/**
	 * True only when the alg child's type is "sp", ignoring case; a missing alg or type gives
	 * false.
	 */
	public boolean isSpaceAlg() {
		boolean space = false;
		XmlNode node = this.getChild("alg");
		if(node != null) {
			String type = node.getAttribute("type");
			if(type != null) {
				if(type.equalsIgnoreCase("sp"))
					space = true;
			}
		}
		
		return space;
	}
	
	public void addChild(LayoutChild child) {
		if(children == null)
			children = new ArrayList();
		children.add(child);
	}
	
	/**
	 * Returns null for a negative or out-of-range index, or when no child was ever added.
	 */
	public LayoutChild getChild(int index) {
		if(children != null && children.size() > index) {
			if(index >= 0)
				return (LayoutChild)children.get(index);
		}
		return null;
	}
	
	public int getChildCount() {
		return children != null ? children.size() : 0;
	}
	
	/**
	 * Choose blocks are tried in document order and the first non-null resolve wins; null when
	 * none resolves.
	 */
	public XmlNode findChoice(String id) {
		XmlNode result = null;
		if(childList != null) {
			ChooseBlock cb;
			for(XmlNode n : (List<XmlNode>)childList) {
				if(n != null && n.name.equals("choose"))  {
					cb = ChooseBlock.fromNode(n, id);
					if(cb != null) {
						result = cb.resolve(id);
						if(result != null)
							return result;
					}
				}
			}
		}
		return result;
	}
	/*
	 * collects the constraints of the matching <choose> blocks
	 * of this LayoutNode
	 */
	public void collectChoices(String id, List list) {
		ChooseBlock cb;
		if(childList != null) {

			// Unlike findChoice, every matching choose block adds its constraints, not just the
			// first.
			for(XmlNode n : (List<XmlNode>)childList) {
				if(n != null && n.name.equals("choose"))  {
					cb = ChooseBlock.fromNode(n, id);
					if(cb != null) {
						cb.collectConstraints(list);
					}
				}
			}
		}
	}
}
