/*
 * Converts a parsed value-axis node into an AxisOptions model through toAxis. It takes the tick
 * unit from majorUnit and minorUnit, the title, the id, the number format, and min and max from
 * the scaling child. Text color and size come from the first Paragraph in txPr, and the gridline
 * stroke from majorGridlines/spPr. Colors and strokes are resolved through ChartContext with its
 * active color map and theme.
 */
package com.quaviza.ooxml.chart;

import android.graphics.Color;

import com.quaviza.chart.model.AxisOptions;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.Paragraph;
import com.quaviza.g.drawing.ShapeProperties;
import com.quaviza.shape.StrokeStyle;

/**
 * 值轴节点类
 * 表示OOXML图表中的值轴（通常是Y轴），包含轴标题、缩放设置、数字格式、网格线和文本样式等子元素。
 *
 * 该类继承自XmlNode，通过解析c:valAx元素构建，提供获取值轴配置信息的方法，
 * 并能将其转换为图表模型中的AxisOptions对象。
 *
 * @see XmlNode
 * @see Title
 * @see Scaling
 */
public class ValueAxis extends XmlNode {
	/**
	 * 获取值轴标题文本
	 * @return 标题文本，不存在则返回null
	 */
	public String getTitle()
	{
		XmlNode title = getChild("title");
		if(title != null)
		{
			return ((Title)title).getTitleText();
		}
		return null;
	}
	/**
	 * 获取值轴位置（如左侧、右侧）
	 * @return 轴位置字符串（b、t、l、r等），不存在则返回null
	 */
	public String getAxisPosition()
	{
		return getAttribute("axPos");
	}

	/**
	 * 获取值轴最小值
	 * @return 最小值字符串，不存在则返回null
	 */
	public String getMinValue()
	{
		XmlNode scaling = getChild("scaling");
		if(scaling != null)
		{
			// The scaling child must be a Scaling instance; min and max come back as raw text for
			// toAxis to parse.
			return ((Scaling) scaling).getMin();
		}
		return null;
	}

	/**
	 * 获取值轴最大值
	 * @return 最大值字符串，不存在则返回null
	 */
	public String getMaxValue()
	{
		XmlNode scaling = getChild("scaling");
		if(scaling != null)
		{
			return ((Scaling) scaling).getMax();
		}
		return null;
	}

	/**
	 * 获取轴ID
	 * @return 轴ID字符串
	 */
	public String getAxisId()
	{
		// The id is the sum of axId and crossAx, so axId 100 and crossAx 200 give "300". If either
		// value is missing or not numeric, the exception is swallowed and "0" is returned.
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
		}
		return ""+id;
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
				// Only the first Paragraph among txPr's ordered children is used.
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
					axis.color = Color.parseColor(color);
				}
				// precision receives the font size text unchanged.
				axis.precision = para.getParagraphProperties().getFontSize();
			}
		}
	}
	/**
	 * 将值轴节点转换为AxisOptions模型对象
	 * @param ctx 图表上下文
	 * @return 轴选项模型对象
	 */
	public AxisOptions toAxis(ChartContext ctx)
	{
		AxisOptions axis = new AxisOptions();
		// NaN marks that majorUnit was not parsed, so the minorUnit branch can tell whether it has
		// a value to compare against.
		float scale = Float.NaN;

		String s = getAttribute("delete");
		if(s!=null && s.equals("1"))
		{
			axis.enabled = true;
		}

		s = getAttribute("majorUnit");
		if(s!=null)
		{
			try
			{
				scale = Float.parseFloat(s);
				axis.scaleType = scale;
			}catch(NumberFormatException e)
			{
			}
		}

		s = getAttribute("minorUnit");
		if(s!=null)
		{
			try
			{
				float v = Float.parseFloat(s);
				if(!Float.isNaN(scale))
				{
					// With both units the larger one wins, so majorUnit 10 and minorUnit 2 give
					// 10. With only minorUnit 2 the result is 2, and unparsable text leaves
					// scaleType as it was.
					scale = Math.max(v, scale);
					axis.scaleType = scale;
				}else
				{
					axis.scaleType = v;
				}
			}catch(NumberFormatException e)
			{
			}
		}
		axis.setTitle(getTitle());
		axis.setID(getAxisId());
		axis.setFormat(getNumberFormat());
		getNumberFormat();
		s = getMinValue();
		if(s!=null)
		{
			try
			{
				// Min and max are set only when the text parses as a float; bad text is skipped
				// without notice.
				axis.setMin(Float.parseFloat(s));
			}catch(NumberFormatException e)
			{
			}
		}
		s = getMaxValue();
		if(s!=null)
		{
			try
			{
				axis.setMax(Float.parseFloat(s));
			}catch(NumberFormatException e)
			{
			}
		}

		applyLineStyle(ctx, axis, getChild("txPr"));

		XmlNode gridLines = getChild("majorGridlines");
		if(gridLines != null)
		{
			axis.gridlines = buildGridlines(ctx, gridLines);
		}
		return axis;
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

		// With no spPr under majorGridlines the stroke stays null. A present spPr must be a
		// ShapeProperties instance.
		XmlNode props = gridLines.getChild("spPr");
		if(props != null)
		{
			ShapeProperties props2 = (ShapeProperties) props;
			stroke = ctx.resolveLineStyle(props2.getLine(), ctx.getActiveColorMap(), null, ctx.getTheme());
		}
		return stroke;
	}
}
