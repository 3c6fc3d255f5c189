/*
 * Reads chart text from a node in three ways. Rich text and its run and paragraph properties come
 * through a rich child cast to RichText. A plain value comes from the v child. A string reference
 * yields the first point of its cache.
 */
package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;

/**
 * 文本节点类
 * 表示OOXML图表中的文本元素，用于存储图表标题等文本内容。
 *
 * 该类继承自XmlNode，通过解析c:tx元素构建，提供获取文本内容、
 * 富文本运行属性、段落属性和字符串引用值的方法。
 *
 * @see XmlNode
 * @see RichText
 */
public class Text extends XmlNode {

	/**
	 * 获取富文本内容
	 * @return 富文本字符串，如果不存在则返回null
	 */
	public String getRichText() {
		XmlNode rich = this.getChild("rich");
		if(rich != null)
		{
			return ((RichText)rich).getText();
		}
		return null;
	}
	/**
	 * 获取富文本运行属性
	 * @return 富文本运行节点，如果不存在则返回null
	 */
	public XmlNode getRichRunProps() {
		XmlNode rich = this.getChild("rich");
		if(rich != null)
		{
			return ((RichText)rich).getRunProperties();
		}
		return null;
	}
	/**
	 * 获取富文本段落属性
	 * @return 段落属性节点，如果不存在则返回null
	 */
	public XmlNode getRichParagraphProps() {
		XmlNode rich = this.getChild("rich");
		if(rich != null)
		{
			return ((RichText)rich).getParagraphProperties();
		}
		return null;
	}
	/**
	 * 获取文本内容（从v子节点）
	 * @return 文本字符串，如果不存在则返回null
	 */
	public String getText() {
		XmlNode v = this.getChild("v");
		if(v != null)
		{
			return v.getValue();
		}
		return null;
	}

	/**
	 * 获取字符串引用值
	 * @return 字符串引用文本，如果不存在则返回null
	 */
	public String getStringRefValue()
	{
		XmlNode str = this.getChild("strRef");
		if(str != null)
		{
			XmlNode cache = str.getChild("strCache");
			if(cache != null)
			{
				// The point is taken by position from strCache's child list, not by key, and must
				// be a StringValue2. An empty cache returns null.
				XmlNode pt = cache.getChildAt(0);
				if(pt != null)
				{
					return ((StringValue2) pt).getStringValue();
				}
			}
		}
		return null;
	}
}
