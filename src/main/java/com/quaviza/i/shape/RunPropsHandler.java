/*
 * Builds a RunProperties node for a text run's formatting. onElementCreate has to run first,
 * because it creates the node that the inline branches of onElementStart write into. Those
 * branches gather toggles, sizes, colors, fonts and effects directly. Fill and hyperlink tags
 * produce nodes through child handlers, and onElementEnd stores each of those nodes under the
 * node's own name.
 */
package com.quaviza.i.shape;

import android.text.TextUtils;

import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.RunProperties;
import com.quaviza.link.ExternalLink;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.fill.GradientFillHandler;
import com.quaviza.i.fill.GroupFillHandler;
import com.quaviza.i.fill.NoFillHandler;
import com.quaviza.i.fill.PatternFillHandler;
import com.quaviza.i.fill.SolidFillHandler;
import com.quaviza.style.parser.HyperlinkHandler;

import org.xml.sax.Attributes;

/**
 * 文本运行属性 <rPr> 对象
 */

public class RunPropsHandler extends ElementParser
{
	/**
	 * Run properties come in two forms. Attributes on the rPr tag itself (sz, b, i, u, strike) are
	 * read without a namespace. Child elements have their values read in the namespace from
	 * NamespaceConstants.getNamespace(0). Simple properties are written straight into the node;
	 * fills and hyperlinks go to child handlers.
	 */
	public RunPropsHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String namespaceUri, String localName,
			String qNamed, Attributes attributes) {

		// rStyle, sz and szCs store val as it was read, so a missing val passes null. highlight
		// and vertAlign, by contrast, skip a missing val.
		if(localName.equalsIgnoreCase("rStyle")){
			String strVal = attributes.getValue(NamespaceConstants.getNamespace(0), "val");
			element.putAttribute("rStyle", strVal);
		}
		else if(localName.equalsIgnoreCase("sz")){
			String strVal = attributes.getValue(NamespaceConstants.getNamespace(0), "val");
			element.putAttribute("sz", strVal);
		}
		else if(localName.equalsIgnoreCase("szCs")){
			String strVal = attributes.getValue(NamespaceConstants.getNamespace(0), "val");
			element.putAttribute("szCs", strVal);
		}
		else if(localName.equalsIgnoreCase("rFonts")){
			// rFonts becomes its own XmlNode holding only the font slots present on the tag (cs,
			// eastAsia, hAnsi, ascii, hint), and that node is attached as the rFonts child.
			XmlNode subNode = new XmlNode();

			String cs = attributes.getValue(NamespaceConstants.getNamespace(0), "cs");
			String eastAsia = attributes.getValue(NamespaceConstants.getNamespace(0), "eastAsia");
			String hAnsi = attributes.getValue(NamespaceConstants.getNamespace(0), "hAnsi");
			String ascii = attributes.getValue(NamespaceConstants.getNamespace(0), "ascii");
			String hint = attributes.getValue(NamespaceConstants.getNamespace(0), "hint");

			if(cs != null){
				subNode.putAttribute("cs", cs);
			}
			if(eastAsia != null){
				subNode.putAttribute("eastAsia", eastAsia);
			}
			if(hAnsi != null){
				subNode.putAttribute("hAnsi", hAnsi);
			}
			if(ascii != null){
				subNode.putAttribute("ascii", ascii);
			}
			if(hint != null){
				subNode.putAttribute("hint", hint);
			}

			element.putChild("rFonts", subNode);
		}
		else if(localName.equalsIgnoreCase("latin")){
			// latin, ea, cs and sym all share one typeface child, which is created on first use.
			// Each occurrence appends one ExternalLink to it, so a latin tag followed by an ea tag
			// yields two links in that order.
			XmlNode subNode = element.getChild("typeface");
			if(subNode == null){
				subNode = new XmlNode();
				element.putChild("typeface", subNode);
			}
			ExternalLink link = new ExternalLink();
			subNode.addChild(link);
			// These font attributes are looked up by qualified name with no prefix, unlike the
			// namespaced val reads used for the other tags.
			String typeface = attributes.getValue("typeface");
			String panose = attributes.getValue("panose");
			String charset = attributes.getValue("charset");
			String pitchFamily = attributes.getValue("pitchFamily");

			// The link fields hold a font record: linkTarget holds the slot (latin, ea, cs or
			// sym), linkType holds the panose string and name holds the typeface.
			link.linkTarget = localName;
			link.linkType = panose;
			link.name = typeface;

			// charset and pitchFamily are parsed as decimal ints only when they are non-empty. A
			// value like "x" throws NumberFormatException, which is printed, and the field keeps
			// its default while the link stays in the list with its string fields.
			if(!TextUtils.isEmpty(charset)){
				try {
					link.linkCount = Integer.parseInt(charset);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if(!TextUtils.isEmpty(pitchFamily)){
				try {
					link.linkFlags = Integer.parseInt(pitchFamily);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		else if(localName.equalsIgnoreCase("ea")){
			// Same handling as latin, recording the slot as ea.
			XmlNode subNode = element.getChild("typeface");
			if(subNode == null){
				subNode = new XmlNode();
				element.putChild("typeface", subNode);
			}
			ExternalLink link = new ExternalLink();
			subNode.addChild(link);
			String typeface = attributes.getValue("typeface");
			String panose = attributes.getValue("panose");
			String charset = attributes.getValue("charset");
			String pitchFamily = attributes.getValue("pitchFamily");

			link.linkTarget = localName;
			link.linkType = panose;
			link.name = typeface;

			if(!TextUtils.isEmpty(charset)){
				try {
					link.linkCount = Integer.parseInt(charset);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if(!TextUtils.isEmpty(pitchFamily)){
				try {
					link.linkFlags = Integer.parseInt(pitchFamily);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		else if(localName.equalsIgnoreCase("cs")){
			// Same handling, recording the slot as cs. This cs tag is separate from the cs
			// attribute read on rFonts.
			XmlNode subNode = element.getChild("typeface");
			if(subNode == null){
				subNode = new XmlNode();
				element.putChild("typeface", subNode);
			}
			ExternalLink link = new ExternalLink();
			subNode.addChild(link);
			String typeface = attributes.getValue("typeface");
			String panose = attributes.getValue("panose");
			String charset = attributes.getValue("charset");
			String pitchFamily = attributes.getValue("pitchFamily");

			link.linkTarget = localName;
			link.linkType = panose;
			link.name = typeface;

			if(!TextUtils.isEmpty(charset)){
				try {
					link.linkCount = Integer.parseInt(charset);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if(!TextUtils.isEmpty(pitchFamily)){
				try {
					link.linkFlags = Integer.parseInt(pitchFamily);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		else if(localName.equalsIgnoreCase("sym")){
			// sym uses the same font-record handling.
			XmlNode subNode = element.getChild("typeface");
			if(subNode == null){
				subNode = new XmlNode();
				element.putChild("typeface", subNode);
			}
			ExternalLink link = new ExternalLink();
			subNode.addChild(link);
			String typeface = attributes.getValue("typeface");
			String panose = attributes.getValue("panose");
			String charset = attributes.getValue("charset");
			String pitchFamily = attributes.getValue("pitchFamily");

			link.linkTarget = localName;
			link.linkType = panose;
			link.name = typeface;

			if(!TextUtils.isEmpty(charset)){
				try {
					link.linkCount = Integer.parseInt(charset);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if(!TextUtils.isEmpty(pitchFamily)){
				try {
					link.linkFlags = Integer.parseInt(pitchFamily);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		else if(localName.equalsIgnoreCase("b")){
			// Toggle rule: with no val the property is on. A val of 1, true or yes in any case
			// gives "1", and anything else gives "0". So <b/> sets b="1" and <b val="off"/> sets
			// b="0".
			String strVal = attributes.getValue(NamespaceConstants.getNamespace(0), "val");
			if(strVal != null){
				if(strVal.equalsIgnoreCase("1") || strVal.equalsIgnoreCase("true") || strVal.equalsIgnoreCase("yes")){
					element.putAttribute("b", "1");
				}
				else{
					element.putAttribute("b", "0");
				}
			}
			else{
				element.putAttribute("b", "1");
			}
		}
		else if(localName.equalsIgnoreCase("bdr")){
			// The bdr attributes are gathered by ParseContext.readSizeAttributes into a node that
			// is stored as bdr.
			XmlNode subNode = ParseContext.readSizeAttributes(attributes);
			element.putChild("bdr", subNode);
		}
		else if(localName.equalsIgnoreCase("color")){
			// color keeps val plus the theme color, tint and shade when each is present, in a node
			// stored as color.
			XmlNode subNode = new XmlNode();
			String colorValue = attributes.getValue(NamespaceConstants.getNamespace(0), "val");
			String themeColorValue = attributes.getValue(NamespaceConstants.getNamespace(0), "themeColor");
			String themeTintValue = attributes.getValue(NamespaceConstants.getNamespace(0), "themeTint");
			String themeShadeValue = attributes.getValue(NamespaceConstants.getNamespace(0), "themeShade");

			if(colorValue != null){
				subNode.putAttribute("val", colorValue);
			}
			if(themeColorValue != null){
				subNode.putAttribute("themeColor", themeColorValue);
			}
			if(themeTintValue != null){
				subNode.putAttribute("themeTint", themeTintValue);
			}
			if(themeShadeValue != null){
				subNode.putAttribute("themeShade", themeShadeValue);
			}

			element.putChild("color", subNode);
		}
		else if(localName.equalsIgnoreCase("highlight")){
			String strVal = attributes.getValue(NamespaceConstants.getNamespace(0), "val");
			if(strVal != null){
				element.putAttribute("highlight", strVal);
			}
		}
		else if(localName.equalsIgnoreCase("i")){
			// i follows the same toggle rule as b.
			String strVal = attributes.getValue(NamespaceConstants.getNamespace(0), "val");

			if(strVal != null){
				if(strVal.equalsIgnoreCase("1") || strVal.equalsIgnoreCase("true") || strVal.equalsIgnoreCase("yes")){
					element.putAttribute("i", "1");
				}
				else{
					element.putAttribute("i", "0");
				}
			}
			else{
				element.putAttribute("i", "1");
			}
		}
		else if(localName.equalsIgnoreCase("strike") || localName.equalsIgnoreCase("dstrike")){
			// strike and dstrike share the toggle rule, but each is stored under localName exactly
			// as it is spelled in the document, so the two keep separate keys.
			String strVal = attributes.getValue(NamespaceConstants.getNamespace(0), "val");

			if(strVal != null){
				if(strVal.equalsIgnoreCase("1") || strVal.equalsIgnoreCase("true") || strVal.equalsIgnoreCase("yes")){
					element.putAttribute(localName, "1");
				}
				else{
					element.putAttribute(localName, "0");
				}
			}
			else{
				element.putAttribute(localName, "1");
			}
		}
		else if(localName.equalsIgnoreCase("u")){
			// u collects the underline style from val and its color from color, themeColor,
			// themeTint and themeShade. It uses the same u key that onElementCreate uses for the
			// tag-level u attribute.
			String colorValue = attributes.getValue(NamespaceConstants.getNamespace(0), "val");
			String colorValue1 = attributes.getValue(NamespaceConstants.getNamespace(0), "color");
			String themeColorValue = attributes.getValue(NamespaceConstants.getNamespace(0), "themeColor");
			String themeTintValue = attributes.getValue(NamespaceConstants.getNamespace(0), "themeTint");
			String themeShadeValue = attributes.getValue(NamespaceConstants.getNamespace(0), "themeShade");

			XmlNode subNode = new XmlNode();

			if(colorValue != null){
				subNode.putAttribute("val", colorValue);
			}
			if(colorValue1 != null){
				subNode.putAttribute("color", colorValue1);
			}
			if(themeColorValue != null){
				subNode.putAttribute("themeColor", themeColorValue);
			}
			if(themeTintValue != null){
				subNode.putAttribute("themeTint", themeTintValue);
			}
			if(themeShadeValue != null){
				subNode.putAttribute("themeShade", themeShadeValue);
			}

			element.putChild("u", subNode);
		}
		else if(localName.equalsIgnoreCase("vertAlign")){
			String valVal = attributes.getValue(NamespaceConstants.getNamespace(0), "val");

			if(valVal != null){
				element.putAttribute("vertAlign", valVal);
			}
		}
		else if(localName.equalsIgnoreCase("shd")){
			// The shd attributes are read by ParseContext.readColorAttributes.
			XmlNode subNode = ParseContext.readColorAttributes(attributes);
			element.putChild("shd", subNode);
		}
		else if(localName.equalsIgnoreCase("shadow")){
			XmlNode subNode = new XmlNode();
			// Shadow attributes are looked up by the literal qualified names with the w14 prefix,
			// so they are found only when the document uses that exact prefix. The prefixed names
			// are also kept as the stored keys, and textOutline below works the same way.
			String blurRadValue = attributes.getValue("w14:blurRad");
			String distValue = attributes.getValue("w14:dist");
			String dirValue = attributes.getValue("w14:dir");
			String sxValue = attributes.getValue("w14:sx");

			if(blurRadValue != null){
				subNode.putAttribute("w14:blurRad", blurRadValue);
			}
			if(distValue != null){
				subNode.putAttribute("w14:dist", distValue);
			}
			if(dirValue != null){
				subNode.putAttribute("w14:dir", dirValue);
			}
			if(sxValue != null){
				subNode.putAttribute("w14:sx", sxValue);
			}
			element.putChild("shadow", subNode);
		}
		else if(localName.equalsIgnoreCase("textOutline")){
			XmlNode subNode = new XmlNode();
			String wValue = attributes.getValue("w14:w");
			if(wValue != null){
				subNode.putAttribute("w14:w", wValue);
			}
			element.putChild("textOutline", subNode);
		}
		else if(localName.equalsIgnoreCase("vanish")){
			// vanish follows the same toggle rule.
			String vanishValue = attributes.getValue(NamespaceConstants.getNamespace(0), "val");

			if(vanishValue != null){
				if(vanishValue.equalsIgnoreCase("1") || vanishValue.equalsIgnoreCase("true") || vanishValue.equalsIgnoreCase("yes")){
					element.putAttribute("vanish", "1");
				}
				else{
					element.putAttribute("vanish", "0");
				}
			}
			else{
				element.putAttribute("vanish", "1");
			}
		}
		else if(localName.equalsIgnoreCase("noFill")){
			// Each fill kind gets its own handler, and the node it produces is stored in
			// onElementEnd.
			child = new NoFillHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("solidFill")){
			child = new SolidFillHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("gradFill")){
			child = new GradientFillHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("blipFill")){
			child = new BlipFillHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("pattFill")){
			child = new PatternFillHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("grpFill")){
			child = new GroupFillHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("hlinkClick")){
			// hlinkClick is parsed by HyperlinkHandler and stored the same way as the fills.
			child = new HyperlinkHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("spacing")){
			// spacing and w store val as it was read, including null when val is absent.
			String valVal = attributes.getValue(NamespaceConstants.getNamespace(0), "val");
			element.putAttribute("spacing", valVal);
		}
		else if(localName.equalsIgnoreCase("w")){
			String valVal = attributes.getValue(NamespaceConstants.getNamespace(0), "val");
			element.putAttribute("w", valVal);
		}
		else if(localName.equalsIgnoreCase("rPrChange")){
			// rPrChange is routed to the fallback child, just as the final else branch does for
			// unknown tags.
			child = getFallbackChild();
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else{
			child = getFallbackChild();
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
	}
	
	@Override
	public void onElementCreate(String namespaceUri, String localName,
			String qNamed, Attributes attributes) {
		this.element = new RunProperties();
		// Tag-level attributes are read by qualified name without a prefix and copied verbatim. So
		// b="1" stays "1" and is not passed through the toggle rule used for child tags.
		String szValue = attributes.getValue("sz");
		String bValue = attributes.getValue("b");
		String iValue = attributes.getValue("i");
		String uValue = attributes.getValue("u");
		String strikeValue = attributes.getValue("strike");

		if(szValue != null){
			element.putAttribute("sz", szValue);
		}
		if(bValue != null){
			element.putAttribute("b", bValue);
		}
		if(iValue != null){
			element.putAttribute("i", iValue);
		}
		// The u attribute is wrapped in an XmlNode under val, so it has the same shape as the u
		// child node built in onElementStart.
		if(uValue != null){
			XmlNode subNode = new XmlNode();
			subNode.putAttribute("val", uValue);
			element.putChild("u", subNode);
		}
		if(strikeValue != null){
			element.putAttribute("strike", strikeValue);
		}
	}

	@Override
	public void onElementEnd(String namespaceUri, String localName, String qNamed) {
		// If the handler produced no node, nothing is stored. Otherwise the node is stored under
		// the name its handler gave it.
		XmlNode childElem = child.getElement();
		if(childElem == null) return;
		String elemName = childElem.name;
		element.putChild(elemName, childElem);
	}
}
