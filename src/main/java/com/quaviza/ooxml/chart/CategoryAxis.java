/*
 * Turns a parsed category-axis node into an AxisOptions model through toAxis. It reads attributes
 * such as axPos, numFmt, tickLblSkip, axId, crossAx and delete. It also reads the title, txPr and
 * majorGridlines children, cast to Title, Paragraph and ShapeProperties. ChartContext resolves
 * text colors and gridline strokes against its active color map and theme.
 */
package com.quaviza.ooxml.chart;

import android.graphics.Color;

import com.quaviza.chart.model.AxisOptions;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.Paragraph;
import com.quaviza.g.drawing.ShapeProperties;
import com.quaviza.shape.StrokeStyle;

/**
 * 分类轴节点类
 * 表示OOXML图表中的分类轴（通常是X轴），包含轴标题、数字格式、刻度标签、网格线和文本样式等子元素。
 *
 * 该类继承自XmlNode，通过解析c:catAx元素构建，提供获取分类轴配置信息的方法，
 * 并能将其转换为图表模型中的AxisOptions对象。
 *
 * @see XmlNode
 * @see Title
 */
public class CategoryAxis extends XmlNode {

	/**
	 * 获取分类轴标题文本
	 * @return 标题文本，不存在则返回null
	 */
	public String getTitle()
	{
		XmlNode title = getChild("title");
		if(title != null)
		{
			// The title child must be a Title instance; its text comes from rich text first, then
			// from the string reference cache.
			return ((Title)title).getTitleText();
		}
		return null;
	}

	/**
	 * 获取分类轴位置（如底部、顶部）
	 * @return 轴位置字符串（b、t、l、r等），不存在则返回null
	 */
	public String getAxisPosition()
	{
		return getAttribute("axPos");
	}

	/**
	 * 获取轴ID
	 * @return 轴ID字符串
	 */
	public String getAxisId()
	{
		// The id is the sum of axId and crossAx, so axId 100 and crossAx 200 give "300". If either
		// value is missing or not numeric, the stack trace is printed and "0" is returned.
		String aid = getAttribute("axId");
		String cid = getAttribute("crossAx");
		long id = 0;
		try
		{
			long v = Long.parseLong(aid);
			long f = Long.parseLong(cid);
			id = v+f;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return ""+id;
	}

	/**
	 * 获取刻度标签跳过间隔
	 * @return 刻度标签跳过数量，默认为1
	 */
	public int getTickLabelSkip()
	{
		// tickLblSkip "3" gives 3. A missing value gives 1, and text that is not an integer also
		// gives 1 after a printed stack trace.
		String s = getAttribute("tickLblSkip");
		if(s != null)
		{
			try
			{
				return Integer.parseInt(s);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * 获取数字格式
	 * @return 数字格式字符串，不存在则返回null
	 */
	public String getNumberFormat()
	{
		return getAttribute("numFmt");
	}

	/**
	 * 应用轴文本样式（颜色和大小）
	 * @param ctx 图表上下文
	 * @param axis 目标轴选项模型
	 * @param child 文本属性子节点
	 */
	void applyLineStyle(ChartContext ctx, AxisOptions axis, XmlNode child)
	{
		if(child != null)
		{
			Paragraph para = null;
			if(child != null && child.childList != null)
			{
				for(int i=0;i<child.childList.size();i++)
				{
					// Only the first Paragraph among txPr's ordered children is used; later
					// paragraphs are ignored.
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
					// Color.parseColor throws IllegalArgumentException for text it cannot read,
					// which would abort the whole conversion.
					axis.color = Color.parseColor(color);
				}
				axis.precision = para.getParagraphProperties().getFontSize();
			}
		}
	}

	/**
	 * 将分类轴节点转换为AxisOptions模型对象
	 * @param ctx 图表上下文
	 * @return 轴选项模型对象，如果已删除则返回null
	 */
	public AxisOptions toAxis(ChartContext ctx)
	{
		String s = getAttribute("delete");
		// Only a delete value of exactly "1" drops the axis and returns null; a missing value or
		// any other text keeps it.
		if(s == null || !s.equals("1"))
		{
			AxisOptions axis = new AxisOptions();
			axis.setFormat(getNumberFormat());
			axis.setTitle(getTitle());
			axis.setID(getAxisId());
			axis.setInterval(getTickLabelSkip());

			applyLineStyle(ctx, axis, getChild("txPr"));

			XmlNode gridLines = getChild("majorGridlines");
			if(gridLines != null)
			{
				axis.gridlines = buildGridlines(ctx, gridLines);
			}
			return axis;
		}
		return null;
	}

	/**
	 * 构建网格线样式
	 * @param ctx 图表上下文
	 * @param gridLines 网格线节点
	 * @return 网格线样式对象，不存在则返回null
	 */
	StrokeStyle buildGridlines(ChartContext ctx, XmlNode gridLines)
	{
		StrokeStyle stroke = null;

		// With no spPr child the stroke stays null. A present spPr must be a ShapeProperties
		// instance.
		XmlNode props = gridLines.getChild("spPr");
		if(props != null)
		{
			ShapeProperties props2 = (ShapeProperties) props;
			stroke = ctx.resolveLineStyle(props2.getLine(), ctx.getActiveColorMap(), null, ctx.getTheme());
		}
		return stroke;
	}
}
