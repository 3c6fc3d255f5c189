/*
 * Abstract base for the SAX parse contexts. Subclasses build an XmlNode for each element, reset
 * their state, expose the document, header and footer parsers, resolve values and look up styles
 * by id. The two static readers turn a start tag's SAX attributes into a detached XmlNode. That
 * node holds only the attributes that are present, keyed by local name, so later code can query
 * them with getAttribute without keeping the SAX object. Both readers look attributes up in the
 * wordprocessingml main namespace only.
 */
package com.quaviza.detect;

import com.quaviza.ooxml.chart.StyleContext;
import com.quaviza.parse.ElementParser;

import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * 解析上下文基类
 * 定义SAX解析时所需的元素创建、部件获取和样式查找等抽象方法，
 * 并提供静态工具方法用于读取颜色和边框相关属性。
 *
 * @see XmlNode
 * @see ElementRegistry
 */
public abstract class ParseContext {
	private static HashMap REGISTRY = new ElementRegistry();

	/**
	 * Subclasses decide here which XmlNode subtype each element becomes, from its namespace URI,
	 * local name, qualified name and the extra name argument.
	 */
	public abstract XmlNode newElement(String uri, String localName, String qName, String name);

	public abstract void reset();

	public abstract ElementParser getDocumentPart();
	public abstract ElementParser getHeaderPart();
	public abstract ElementParser getFooterPart();
	public abstract String resolveValue(String val, boolean foreign);
	public abstract StyleContext findStyle(String id);

	/**
	 * Called by ElementParser and DocumentParser before each start tag is handled; does nothing
	 * unless a subclass overrides it.
	 */
	public void beforeElement() {
	}

	/**
	 * 从SAX属性中读取颜色相关属性并封装为XmlNode对象
	 * @param attr SAX属性集合
	 * @return 包含颜色相关属性的XmlNode对象
	 */
	public static XmlNode readColorAttributes(Attributes attr)
	{
		// The node starts with no attribute map. If none of the nine attributes is present,
		// attributes stays null and getAttribute returns null for every key.
		XmlNode node = new XmlNode();

		// Every lookup passes the wordprocessingml main namespace URI. SAX getValue returns null
		// for an attribute that is absent under that namespace, so an unqualified attribute is not
		// picked up.
		String s = attr.getValue(NamespaceConstants.getNamespace(0), "val");
		String color = attr.getValue(NamespaceConstants.getNamespace(0), "color");
		String themeColor = attr.getValue(NamespaceConstants.getNamespace(0), "themeColor");
		String themeTint = attr.getValue(NamespaceConstants.getNamespace(0), "themeTint");
		String themeShade = attr.getValue(NamespaceConstants.getNamespace(0), "themeShade");

		String fill = attr.getValue(NamespaceConstants.getNamespace(0), "fill");
		String themeFill = attr.getValue(NamespaceConstants.getNamespace(0), "themeFill");
		String themeFillTint = attr.getValue(NamespaceConstants.getNamespace(0), "themeFillTint");
		String themeFillShade = attr.getValue(NamespaceConstants.getNamespace(0), "themeFillShade");

		// Only non-null values are copied, so a missing attribute leaves no key behind rather than
		// an empty value.
		if(s != null)
		{
			node.putAttribute("val", s);
		}

		if(color != null)
		{
			node.putAttribute("color", color);
		}

		if(themeColor != null)
		{
			node.putAttribute("themeColor", themeColor);
		}

		if(themeTint != null)
		{
			node.putAttribute("themeTint", themeTint);
		}

		if(themeShade != null)
		{
			node.putAttribute("themeShade", themeShade);
		}

		if(fill != null)
		{
			node.putAttribute("fill", fill);
		}

		if(themeFill != null)
		{
			node.putAttribute("themeFill", themeFill);
		}

		if(themeFillTint != null)
		{
			node.putAttribute("themeFillTint", themeFillTint);
		}

		if(themeFillShade != null)
		{
			node.putAttribute("themeFillShade", themeFillShade);
		}

		return node;
	}

	/**
	 * 从SAX属性中读取边框相关属性（颜色、尺寸、间距、阴影、框架）并封装为XmlNode对象
	 * @param attr SAX属性集合
	 * @return 包含边框相关属性的XmlNode对象
	 */
	public static XmlNode readSizeAttributes(Attributes attr)
	{
		// Uses the same pattern as readColorAttributes: the five color attributes plus the border
		// attributes sz, space, shadow and frame, each copied under its local name only when
		// present.
		XmlNode node = new XmlNode();

		String s = attr.getValue(NamespaceConstants.getNamespace(0), "val");
		String color = attr.getValue(NamespaceConstants.getNamespace(0), "color");
		String themeColor = attr.getValue(NamespaceConstants.getNamespace(0), "themeColor");
		String themeTint = attr.getValue(NamespaceConstants.getNamespace(0), "themeTint");
		String themeShade = attr.getValue(NamespaceConstants.getNamespace(0), "themeShade");

		String sz = attr.getValue(NamespaceConstants.getNamespace(0), "sz");
		String space = attr.getValue(NamespaceConstants.getNamespace(0), "space");
		String shadow = attr.getValue(NamespaceConstants.getNamespace(0), "shadow");
		String frame = attr.getValue(NamespaceConstants.getNamespace(0), "frame");

		if(s != null)
		{
			node.putAttribute("val", s);
		}

		if(color != null)
		{
			node.putAttribute("color", color);
		}

		if(themeColor != null)
		{
			node.putAttribute("themeColor", themeColor);
		}

		if(themeTint != null)
		{
			node.putAttribute("themeTint", themeTint);
		}

		if(themeShade != null)
		{
			node.putAttribute("themeShade", themeShade);
		}

		if(sz != null)
		{
			node.putAttribute("sz", sz);
		}

		if(space != null)
		{
			node.putAttribute("space", space);
		}

		if(shadow != null)
		{
			node.putAttribute("shadow", shadow);
		}

		if(frame != null)
		{
			node.putAttribute("frame", frame);
		}

		return node;
	}
}
