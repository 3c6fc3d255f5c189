package com.quaviza.detect;

/**
 * One relationship of a rels part (Id, Target, Type), with "path": its target resolved against the
 * folder of the part that owns the rels.
 */
public class PathedPart extends XmlNode {
	public String getPath() {
		return getAttribute("path");
	}
}
