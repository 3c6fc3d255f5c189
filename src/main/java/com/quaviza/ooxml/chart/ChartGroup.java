/*
 * Converts a parsed chart-group node into a DrawingAreaData model. toChart reads group attributes
 * such as chart type, varyColors, marker, bar direction, gap width, overlap and style. It converts
 * each child of node type TYPE_19 through SeriesElement.toSeries, passing the ChartContext and the
 * varyColors flag along. The dLbls child, cast to DataLabels, supplies labels for the group and
 * for any series without its own.
 */
package com.quaviza.ooxml.chart;

import android.text.TextUtils;

import com.quaviza.chart.model.ColumnSet;
import com.quaviza.chart.model.DataSeries;
import com.quaviza.chart.model.DrawingAreaData;
import com.quaviza.chart3.ChartValues;
import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.XmlNode;

import java.util.Iterator;

/**
 * 图表组节点类
 * 表示OOXML图表中的数据系列组，包含图表类型、标记、数据标签、图表样式、间隙宽度、重叠等属性。
 *
 * 该类继承自XmlNode，作为节点容器管理同类型图表的数据系列和样式设置，
 * 并将其转换为图表绘制模型。
 *
 * @see XmlNode
 * @see ValueAxis
 * @see CategoryAxis
 */
public class ChartGroup extends XmlNode {

	/**
	 * 判断是否显示数据标记
	 * @return 如果显示标记返回true
	 */
	public boolean isMarkerVisible()
	{
		// A missing marker counts as visible. Only "false" or "0", in any letter case, hide the
		// markers.
		String s = getAttribute("marker");
		return s==null || !(s.equalsIgnoreCase("false") || s.equalsIgnoreCase("0"));
	}

	/**
	 * 将图表组节点转换为绘图区域数据模型
	 * @param ctx 图表上下文
	 * @return 绘图区域数据模型对象
	 */
	public DrawingAreaData toChart(ChartContext ctx)
	{
		DrawingAreaData chart = new DrawingAreaData();

		chart.setChartType(ChartValues.parseChartType(getAttribute("chartType")));
		String s = getAttribute("varyColors");
		// Defaults to 0 when varyColors is missing or not an integer. The value is handed to every
		// series conversion.
		int varyColorsFlag = 0;
		if(s != null)
		{
			try
			{
				varyColorsFlag = Integer.parseInt(s);
			}catch(Exception e)
			{
				varyColorsFlag = 0;
				e.printStackTrace();
			}
		}

		//first slice start angle
		s = getAttribute("firstSliceAng");

		//hole diameter
		s = getAttribute("holeSize");
		if(s != null)
		{
			try
			{
				chart.setMaxItems(Integer.parseInt(s));
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		// The labels are built once and shared. The same ColumnSet object goes on the chart and on
		// every series lacking its own, so changing it later affects all of them.
		ColumnSet groupLabels = getDataLabels();
		if(childList!=null)
		{
			for(Iterator it=childList.iterator();it.hasNext();)
			{
				XmlNode node = (XmlNode) it.next();
				// Only children of type TYPE_19 count as series, and they must be SeriesElement
				// instances or the cast fails.
				if(node.type == NamespaceConstants.TYPE_19.intValue())
				{
					DataSeries series = ((SeriesElement)node).toSeries(ctx, varyColorsFlag);
					// A series without data labels of its own shows the group's.
					if(series.getLegend() == null)
					{
						series.setLegend(groupLabels);
					}
					chart.addItem(series);
				}
			}
		}
		chart.setLegend(groupLabels);
		chart.setStyle(getStyle());
		chart.setVisible(isMarkerVisible());
		chart.setName(getTotal());
		chart.setOffset(getGapWidthRatio(), getOverlapRatio());
		// A barDir of "bar" sets first index 2 and "col" sets 1, compared ignoring case; any other
		// value, or none, leaves it unset.
		String dir = getBarDirection();
		if(!TextUtils.isEmpty(dir)){
			if(dir.equalsIgnoreCase("bar")) {
				chart.setFirstIndex(2);
			}else if(dir.equalsIgnoreCase("col")) {
				chart.setFirstIndex(1);
			}
		}
		return chart;
	}

	/**
	 * 计算图表组中所有系列的总值
	 * @return 总值的字符串表示
	 */
	public String getTotal()
	{
		// Sums node.value of children with type TYPE_21 as longs, skipping values that are null or
		// not whole numbers. Children "3", "x" and "4" give "7"; no such children give "0".
		long total = 0;
		if(childList != null)
		{
			for(Iterator it=childList.iterator();it.hasNext();)
			{
				XmlNode node = (XmlNode) it.next();
				if(node.type == NamespaceConstants.TYPE_21.intValue())
				{
					String val = node.value;
					try
					{
						total += Long.parseLong(val);
					}catch(Exception e)
					{
					}
				}
			}
		}
		return ""+total;
	}

	/**
	 * 获取图表样式（雷达样式、分组方式或散点样式）
	 * @return 图表样式值
	 */
	public int getStyle()
	{
		// The attributes are checked in the order radarStyle, grouping, scatterStyle. The first
		// one present decides even if another is also set, and none gives 0.
		String style = getAttribute("radarStyle");
		if(style != null)
		{
			return ChartValues.parseVaryColors(style);
		}
		style = getAttribute("grouping");
		if(style != null)
		{
			return ChartValues.parseGrouping(style);
		}
		style = getAttribute("scatterStyle");
		if(style != null)
		{
			return ChartValues.parseScatterStyle(style);
		}
		return 0;
	}

	/**
	 * 获取条形方向（条形或柱形）
	 * @return 条形方向字符串，如果不存在则返回null
	 */
	public String getBarDirection()
	{
		return getAttribute("barDir");
	}

	/**
	 * 获取数据标签配置
	 * @return 数据标签模型对象，如果不存在则返回null
	 */
	public ColumnSet getDataLabels()
	{
		XmlNode labels = getChild("dLbls");
		if(labels != null)
		{
			return ((DataLabels)labels).toDataLabels();
		}
		return null;
	}
	/**
	 * 获取间隙宽度比例
	 * @return 间隙宽度百分比除以100的值
	 */
	private float getGapWidthRatio() {
		// gapWidth 150 gives 1.5, while a missing or non-integer value gives 0; the float divisor
		// keeps the fraction.
		int gap = 0;
		String s = getAttribute("gapWidth");
		if(s != null)
		{
			try
			{
				gap = Integer.parseInt(s);
			}catch(Exception e)
			{
			}
		}
		return gap/100f;
	}
	/**
	 * 获取重叠比例
	 * @return 重叠百分比除以100的值
	 */
	private float getOverlapRatio() {
		// Works like the gap ratio: overlap -25 gives -0.25, and a missing or unparsable value
		// gives 0.
		int gap = 0;
		String s = getAttribute("overlap");
		if(s != null)
		{
			try
			{
				gap = Integer.parseInt(s);
			}catch(Exception e)
			{
			}
		}
		return gap/100f;
	}
}
