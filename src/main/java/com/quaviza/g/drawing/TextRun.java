package com.quaviza.g.drawing;

import android.text.TextUtils;

import com.quaviza.detect.XmlNode;
import com.quaviza.format.TextFormatter;

import java.util.List;

public class TextRun extends XmlNode {


	public TextRun() {
		super();
	} 
	
	private String getLang() {
		XmlNode pPr = getChild("pPr");
		if(pPr != null)
			return pPr.getAttribute("lang");
		return null;
	}
	/*
	 * field runs with a type other than fld are formatted,
	 * otherwise the values of the t children are joined
	 */
	public String getText() {
		String result = "";
		String type = this.getAttribute("type");
		String lang = getLang();
		// t children with a null value are skipped, and a run with no text yields "".
		if(TextUtils.isEmpty(type) || type.equalsIgnoreCase("fld")) {
			for(XmlNode n : (List<XmlNode>)childList) {
				if(n != null) {
					if(n.name.equalsIgnoreCase("t")) {
						if(n.value != null)
							result += n.value;
					}

				}
			}
		} 
		else { 
			// lang comes from this run's own pPr and may be null.
			result = TextFormatter.format(type, lang);
		}
		return result;
	}
}
