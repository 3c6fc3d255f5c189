package com.quaviza.h.a.text;

import com.quaviza.detect.XmlNode;

/**
 * An entry that carries a relationship id in its "Id" attribute.
 */
public class IdEntry extends XmlNode {
	public boolean hasId(String rid) {
		String id = getAttribute("Id");
		return id != null && id.equals(rid);
	}
}
