/*
 * Builds a ValueAxis node from a value axis element. Scalar settings such as axId, crossAx, axPos,
 * majorUnit and minorUnit are stored as attributes named after their tag, and numFmt stores
 * formatCode. title, scaling, txPr and majorGridlines are handed to child parsers whose nodes are
 * attached by tag name. Unlisted children go to the fallback parser and leave nothing.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.ValueAxis;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class ValueAxisParser extends ElementParser {
	public ValueAxisParser(ParseContext context) {
		super(context);
	}
	
	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attrs) {
		if(localName.equalsIgnoreCase("title")) {
			child = new TitleParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("axId")) {
			String value = attrs.getValue("val");
			if(value != null) {
				element.putAttribute("axId", value);
			}
		} else if(localName.equalsIgnoreCase("numFmt")){ 
			String value = attrs.getValue("formatCode");
			if(value != null) {
				element.putAttribute("numFmt", value);
			}
		} else if(localName.equalsIgnoreCase("crossAx")) {
			String value = attrs.getValue("val");
			if(value != null) {
				element.putAttribute("crossAx", value);
			}
		} else if(localName.equalsIgnoreCase("axPos")) {
			String value = attrs.getValue("val");
			if(value != null) {
				element.putAttribute("axPos", value);
			}			
		} else if(localName.equalsIgnoreCase("delete")) {
			// delete is the only branch that checks attrs for null before reading val.
			if(attrs != null) {
				String value = attrs.getValue("val");
				if(value != null) {
					element.putAttribute("delete", value);
				}
			}
		} else if(localName.equalsIgnoreCase("majorUnit")) {
			// e.g. <majorUnit val="10"/> stores majorUnit=10 as an unparsed string.
			String value = attrs.getValue("val");
			if(value != null) {
				element.putAttribute("majorUnit", value);
			}
		} else if(localName.equalsIgnoreCase("minorUnit")) {
			String value = attrs.getValue("val");
			if(value != null) {
				element.putAttribute("minorUnit", value);
			}
		
		} else if(localName.equalsIgnoreCase("scaling")) {
			child = new ScalingParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("txPr")) {
			child = new TextPropertiesParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("majorGridlines")) {
			child = new GridlinesParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attrs);
		}
	}
	
	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attrs) {
		element = new ValueAxis();
		// beginElement overwrites this with the element's local name.
		element.name = "valAx";
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		XmlNode e = child.getElement();
		if(e != null) {
			element.putChild(localName, e);
		}
	}
	
	@Override
	public void onText(char[] ch, int start, int length) {
	}	
}
