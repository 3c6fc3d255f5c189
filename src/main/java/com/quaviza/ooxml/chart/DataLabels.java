/*
 * Reads a data-label node's dLblPos and show attributes and turns them into a ColumnSet through
 * toDataLabels. Each getter returns the raw attribute text, or null when the attribute is absent.
 */
package com.quaviza.ooxml.chart;

import com.quaviza.chart.model.ColumnSet;
import com.quaviza.chart3.ChartValues;
import com.quaviza.detect.XmlNode;

/**
 * 数据标签节点类
 * 表示OOXML图表中的数据标签配置，包含标签位置、显示选项（图例键、值、分类名称、系列名称、百分比、气泡大小）等属性。
 *
 * 该类继承自XmlNode，通过解析c:dLbls元素构建，提供获取数据标签配置的方法，
 * 并能将其转换为图表模型中的ColumnSet对象。
 *
 * @see XmlNode
 */
public class DataLabels extends XmlNode {
	/**
	 * 获取数据标签位置
	 * @return 标签位置字符串，如果不存在则返回null
	 */
	public String getLabelPosition()
	{
		return getAttribute("dLblPos");
	}
	/**
	 * 获取是否显示图例键
	 * @return 图例键显示标志，如果不存在则返回null
	 */
	public String getShowLegendKey()
	{
		return getAttribute("showLegendKey");
	}
	/**
	 * 获取是否显示值
	 * @return 值显示标志，如果不存在则返回null
	 */
	public String getShowValue()
	{
		return getAttribute("showVal");
	}
	/**
	 * 获取是否显示分类名称
	 * @return 分类名称显示标志，如果不存在则返回null
	 */
	public String getShowCategoryName()
	{
		return getAttribute("showCatName");
	}
	/**
	 * 获取是否显示系列名称
	 * @return 系列名称显示标志，如果不存在则返回null
	 */
	public String getShowSeriesName()
	{
		return getAttribute("showSerName");
	}
	/**
	 * 获取是否显示百分比
	 * @return 百分比显示标志，如果不存在则返回null
	 */
	public String getShowPercent()
	{
		return getAttribute("showPercent");
	}
	/**
	 * 获取是否显示气泡大小
	 * @return 气泡大小显示标志，如果不存在则返回null
	 */
	public String getShowBubbleSize()
	{
		return getAttribute("showBubbleSize");
	}
	/**
	 * 将数据标签节点转换为ColumnSet模型对象
	 * @return 数据标签模型对象
	 */
	public ColumnSet toDataLabels()
	{
		// A show flag is set to true only when its attribute is exactly "1". A missing value or
		// other text such as "true" or "0" leaves the flag as the new ColumnSet has it.
		ColumnSet labels = new ColumnSet();
		String s = getShowLegendKey();
		if(s!=null && s.equalsIgnoreCase("1"))
		{
			labels.showLegendKey = true;
		}
		s = getShowValue();
		if(s!=null && s.equalsIgnoreCase("1"))
		{
			labels.showValue = true;
		}
		s = getShowCategoryName();
		if(s!=null && s.equalsIgnoreCase("1"))
		{
			labels.showCategoryName = true;
		}
		s = getShowSeriesName();
		if(s!=null && s.equalsIgnoreCase("1"))
		{
			labels.showSeriesName = true;
		}
		s = getShowPercent();
		if(s!=null && s.equalsIgnoreCase("1"))
		{
			labels.showPercent = true;
		}
		s = getShowBubbleSize();
		if(s!=null && s.equalsIgnoreCase("1"))
		{
			labels.showBubbleSize = true;
		}

		// The position text goes to ChartValues.parseLabelPosition unchanged, which includes null
		// when dLblPos is absent.
		labels.kind = ChartValues.parseLabelPosition(getLabelPosition());

		return labels;
	}
}
