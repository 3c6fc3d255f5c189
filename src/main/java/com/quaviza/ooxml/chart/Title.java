/*
 * Converts a parsed title node into a ChartTitle through toModel. The text comes from the tx
 * child, trying rich text first and the string reference cache second. The model also receives the
 * overlay flag and bounds from layout/manualLayout. Font size and color come from run properties.
 */
package com.quaviza.ooxml.chart;

import android.graphics.Color;

import com.quaviza.chart.model.ChartTitle;
import com.quaviza.chart3.ChartValues;
import com.quaviza.detect.XmlNode;
import com.quaviza.format.NumberFormatter;
import com.quaviza.g.drawing.RunProperties;

/**
 * 图表标题节点类
 * 表示OOXML图表中的标题元素，包含标题文本、布局和样式等信息。
 *
 * 该类继承自XmlNode，通过解析c:title元素构建，提供获取标题内容和布局属性的方法，
 * 并能将其转换为图表模型中的ChartTitle对象。
 *
 * @see XmlNode
 * @see Text
 */
public class Title extends XmlNode {

	/**
	 * 获取标题文本内容
	 * @return 标题文本字符串，可能来自富文本或字符串引用
	 */
	public String getTitleText()
	{
		XmlNode tx = getChild("tx");
		if(tx != null)
		{
			String s = ((Text) tx).getRichText();
			// Rich text wins, and the string reference is read only when getRichText returns null.
			return s!=null?s:((Text) tx).getStringRefValue();
		}
		return null;
	}

	/**
	 * 判断标题是否覆盖在图表上
	 * @return 如果标题覆盖图表返回true
	 */
	public boolean isOverlay()
	{
		// A missing overlay counts as true. Only "false" or "0", ignoring case, make it false.
		String s = getAttribute("overlay");
		return s==null || !(s.equalsIgnoreCase("false") || s.equalsIgnoreCase("0"));
	}

	/**
	 * 获取手动布局信息
	 * @return 手动布局属性，如果不存在则返回null
	 */
	public XmlAttributes getManualLayout()
	{
		XmlNode layout = getChild("layout");
		if(layout != null)
		{
			XmlNode manlay = layout.getChild("manualLayout");
			if(manlay != null)
			{
				return (XmlAttributes) manlay;
			}
		}
		return null;
	}

	/**
	 * 将标题文本属性应用到标题模型
	 * @param title 目标标题模型对象
	 * @param ctx 图表上下文
	 */
	void applyTextProps(ChartTitle title, ChartContext ctx)
	{
		XmlNode tx = getChild("tx");
		if(tx != null)
		{
			Text txp = (Text) tx;
			RunProperties rpr = null;
			XmlNode pr = txp.getRichParagraphProps();
			// Run properties under the rich paragraph properties' rPr child take priority;
			// otherwise the rich text's own run properties are used. With neither, no size or
			// color is applied.
			if(pr != null && pr.getChild("rPr") != null)
			{
				rpr = (RunProperties) pr.getChild("rPr");
			}else
			{
				rpr = (RunProperties) txp.getRichRunProps();
			}

			if(rpr!=null)
			{
				if(rpr.getSize()!=null)
				{
					// The parsed size is truncated to int.
					title.setFontSize((int) NumberFormatter.parseSize(rpr.getSize()));
				}

				String color = ctx.resolveColor(rpr.getColorNode(), ctx.getActiveColorMap(), null, ctx.getTheme());
				if(color!=null)
				{
					title.color = Color.parseColor(color);
				}
			}
		}
	}

	/**
	 * 将标题节点转换为ChartTitle模型对象
	 * @param ctx 图表上下文
	 * @return 图表标题模型对象
	 */
	public ChartTitle toModel(ChartContext ctx)
	{
		ChartTitle title = new ChartTitle();
		title.setTitle(getTitleText());

		title.setVisible(isOverlay());
		title.setOwner(ChartValues.parseRect(getManualLayout()));
		applyTextProps(title, ctx);

		return title;
	}
}
