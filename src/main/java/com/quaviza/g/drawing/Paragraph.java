/*
 * Paragraph node typed as NamespaceConstants.PARAGRAPH that carries a mode flag and reads its pPr
 * child as ParagraphProperties.
 */
package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;
import com.quaviza.detect.NamespaceConstants;

public class Paragraph extends XmlNode {

	public static int STATE_NONE = 0;
	public static int STATE_ONE = 1;
	public static int STATE_TWO = 2;

	/**
	 * Starts at STATE_NONE, and this class never changes it.
	 */
	public int mode = STATE_NONE;
	
	public Paragraph() {
		super();
		type = NamespaceConstants.PARAGRAPH;
	}
	
	public ParagraphProperties getParagraphProperties() {
		return (ParagraphProperties) getChild("pPr");
	}
	

}
