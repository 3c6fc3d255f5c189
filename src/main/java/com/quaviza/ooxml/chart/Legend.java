/*
 * Turns a parsed legend node into a SeriesGroup through toLegend. The position comes from
 * legendPos, the overlay flag from overlay and the bounds from the layout/manualLayout child. Text
 * color and size come from the first Paragraph under txPr, with color resolved through the
 * ChartContext's active color map and theme.
 */
package com.quaviza.ooxml.chart;

import android.graphics.Color;

import com.quaviza.chart.model.SeriesGroup;
import com.quaviza.chart3.ChartValues;
import com.quaviza.detect.XmlNode;
import com.quaviza.format.NumberFormatter;
import com.quaviza.g.drawing.Paragraph;

/**
 * 图例节点类
 * 表示OOXML图表中的图例元素，包含图例位置、重叠标志、布局和文本样式等信息。
 *
 * 该类继承自XmlNode，通过解析c:legend元素构建，提供获取图例配置的方法，
 * 并能将其转换为图表模型中的SeriesGroup对象。
 *
 * @see XmlNode
 * @see SeriesGroup
 */
public class Legend extends XmlNode {
	/**
	 * 获取图例位置
	 * @return 图例位置字符串（r、l、t、b、tr等），默认为"r"
	 */
	public String getLegendPosition()
	{
		// A missing legendPos defaults to "r".
		String pos = getAttribute("legendPos");
		return pos==null?"r":pos;
	}
	/**
	 * 判断图例是否覆盖在图表上
	 * @return 如果图例覆盖图表返回true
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
				// Returns null when either the layout or the manualLayout level is missing. A
				// present manualLayout must be an XmlAttributes instance or the cast throws.
				return (XmlAttributes) manlay;
			}
		}
		return null;
	}
	/**
	 * 将图例文本样式应用到图例模型
	 * @param ctx 图表上下文
	 * @param legend 目标图例模型对象
	 * @param child 文本属性子节点
	 */
	void applyLegendStyle(ChartContext ctx, SeriesGroup legend, XmlNode child)
	{
		if(child != null)
		{
			Paragraph para = null;
			if(child != null && child.childList != null)
			{
				// Only the first Paragraph child of txPr is used.
				for(int i=0;i<child.childList.size();i++)
				{
					XmlNode node = (XmlNode) child.childList.get(i);
					if(node instanceof Paragraph)
					{
						para = (Paragraph) node;
						break;
					}
				}
			}
			if(para!=null && para.getParagraphProperties()!=null)
			{
				String color = ctx.resolveColor(para.getParagraphProperties().getFillNode(), ctx.getActiveColorMap(), null, ctx.getTheme());
				if(color!=null)
				{
					// Color.parseColor throws IllegalArgumentException when the resolved color
					// text is unreadable.
					legend.color = Color.parseColor(color);
				}
				String sz = para.getParagraphProperties().getFontSize();
				if(sz != null)
				{
					// The size is set only when the font size text is non-null, and the parsed
					// size is cast to int, dropping any fraction.
					legend.setSize((int) NumberFormatter.parseSize(sz));
				}
			}
		}
	}
	/**
	 * 将图例节点转换为SeriesGroup模型对象
	 * @param ctx 图表上下文
	 * @return 系列组模型对象
	 */
	public SeriesGroup toLegend(ChartContext ctx)
	{
		SeriesGroup legend = new SeriesGroup();

		legend.setHidden(true);
		legend.setSelected(isOverlay());
		legend.setBounds(ChartValues.parseRect(getManualLayout()));
		legend.setPosition(ChartValues.parseTextAnchor(getLegendPosition()));

		applyLegendStyle(ctx, legend, getChild("txPr"));
		return legend;
	}
}
