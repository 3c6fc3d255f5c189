package com.quaviza.g.layout;

import com.quaviza.detect.XmlNode;

/**
 * One constraint (constr) of a layout node: the value of type for the nodes that for/forName
 * select, given as val or as fact times refType of the nodes that refFor/refForName select.
 */
public class Constraint {
	String type;
	String forAxis;
	String forName;
	String refType;
	String refFor;
	String refForName;
	float fact = 1;
	float val = 0;

	public Constraint(XmlNode constr) {
		type = constr.getAttribute("type");
		forAxis = constr.getAttribute("for");
		forName = constr.getAttribute("forName");
		refType = constr.getAttribute("refType");
		refFor = constr.getAttribute("refFor");
		refForName = constr.getAttribute("refForName");
		fact = parse(constr.getAttribute("fact"), fact);
		val = parse(constr.getAttribute("val"), val);
	}

	/**
	 * True when the constr names no constraint: no type, or the type "none".
	 */
	public static boolean isEmpty(XmlNode constr) {
		String type = constr.getAttribute("type");
		return type == null || type.length() == 0 || type.equalsIgnoreCase("none");
	}

	private static float parse(String s, float def) {
		if(s == null)
			return def;
		try {
			return Float.parseFloat(s);
		}
		catch(NumberFormatException e) {
			return def;
		}
	}
}
