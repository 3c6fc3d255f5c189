/*
 * Plots a point series on two GridData axes and writes a label for each point. layoutPoints reads
 * the x, y and size maps of the DataSeries into ChartPoint entries, one per model row, and scales
 * them into pixels around a baseline and an x offset. drawShapes mirrors the canvas at that
 * baseline, paints each point's marker or image and any trend lines from seriesList, and
 * drawLabels reuses the same transform for the text. labels must hold the CellValue entries before
 * layoutPoints, because each point's labelCell is resolved while loading.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.quaviza.chart.model.ColumnSet;
import com.quaviza.chart.model.DataSeries;
import com.quaviza.chart.model.DrawingAreaData;
import com.quaviza.chart.model.GridData;
import com.quaviza.chart.model.MarkerShape;
import com.quaviza.chart.model.TrendlineConfig;
import com.quaviza.shape.Effect;
import com.quaviza.shape.ImageRenderer;
import com.quaviza.shape.SolidFill;
import com.quaviza.shape.StrokeStyle;
import com.quaviza.canvas.FilterCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PointLabelSeries {
	private GridData	axisY;
	private GridData	axisX;
	private float baseline = 0;
	public ChartPoint[] points ;
	public RectF bounds = new RectF();
	private DrawingAreaData model;
	private Effect shape = null;
	private StrokeStyle shapeStyle = null;
	private Paint paint;
	/**
	 * offsetX is set by layoutPoints when an x axis exists; offsetY is added to the vertical
	 * translation in drawShapes and drawLabels.
	 */
	public float offsetX = 0, offsetY = 0;
	private DataSeries dataSet;
	private float scaleX = 0; private float scaleY = 0;
	/**
	 * CellValue entries, matched to points by index in findLabel.
	 */
	public ArrayList labels = new ArrayList();
	/**
	 * TrendlineConfig entries, each drawn as a trend line over the points.
	 */
	public ArrayList seriesList = null;
	/**
	 * Values in ascending key order; these maps are fields, so a later loadPoints adds to the
	 * entries left by earlier calls, and a key already present keeps its first position.
	 */
	private LinkedHashMap yValues = new LinkedHashMap();
	private LinkedHashMap xValues = new LinkedHashMap();
	private LinkedHashMap wValues = new LinkedHashMap();
	public PointLabelSeries(GridData axisY,GridData x){
		this.axisY 		= axisY;
		this.axisX		= x;
	}
	
	public void setDataSet(DataSeries dataSet){
		this.dataSet	= dataSet;
	}
	public void setModel(DrawingAreaData model){
		this.model	= model;
	}
	
	
  public void layoutPoints(){
	
	  loadPoints(dataSet.getMapC(), dataSet.getMapB(),dataSet.getMapD());
		
	 // Pixels per unit are the bounds size divided by (getMin() - getMax()), and x falls back to
	 // the y range without an x axis; getMin() 50 and getMax() -50 on both axes with 200 by 200
	 // bounds give scales of 2, a baseline of 100 and offsetX 100, so the point (0, 0) lands 100
	 // right of and 100 below the canvas origin.
	 float baselineMultiplier = axisY.getMin() - axisY.getMax(); 
	 float baselineMultiplierX = axisX!=null? axisX.getMin() - axisX.getMax():baselineMultiplier;
	 scaleX = bounds.width()/ baselineMultiplierX;
	 scaleY = bounds.height()/ baselineMultiplier;
	 baseline = scaleY * axisY.getMin();
	 if(axisX!= null){
		 offsetX = 0-(scaleX * axisX.getMax());
	 }
	// Assumes the row count still equals the length of points.
	for(int i=0; i<model.getRowCount(); i++){
		points[i].x = points[i].x * scaleX;
		points[i].y = points[i].y * scaleY;
		points[i].w = points[i].w * 12;
	}
	
  }
  
	
	/**
	 * The canvas must be a FilterCanvas. For each row the Effect from getPointValue is drawn over
	 * the whole bounds; then a SolidFill becomes a MarkerShape at the point, an ImageRenderer is
	 * drawn into a square of side w centered on it, and other effects get no marker.
	 */
	public void drawShapes(Canvas c){	
		c.save();
		c.translate(offsetX, baseline + offsetY);
		c.scale(1, -1);
		for(int i=0; i<model.getRowCount(); i++){
			shape 		  =	dataSet.getPointValue(i);
			shapeStyle    = dataSet.getPointExtra(i);
			if(shape!= null){
				shape.draw((FilterCanvas) c, bounds, null);
			}
			if(shapeStyle!= null && shapeStyle.createPaint()!= null){
				paint = shapeStyle.createPaint();
			}else{
				paint = new Paint();
				// 改变画笔的颜色
				if(shape instanceof SolidFill){
					paint.setColor(((SolidFill) shape).getColor());
				}else{
					paint.setColor(Color.MAGENTA);
				}
			}
			if(shape instanceof SolidFill){
				new MarkerShape(points[i].x, points[i].y, 5, shape, shapeStyle, points[i].w).draw(c);
			}else if(shape instanceof ImageRenderer){
				// 处理使用了图片作为数据点
				RectF bounds2 = new RectF((int)(points[i].x-points[i].w/2),
					(int)(points[i].y-points[i].w/2),
					(int)(points[i].x+points[i].w/2),
				(int)(points[i].y+points[i].w/2));
				((ImageRenderer) shape).draw((FilterCanvas)c, bounds2);
			}
		}
		
		drawSeries(c);
		c.restore();
		}

	
	/**
	 * Each TrendlineConfig gets a fresh copy of the point coordinates sorted with PointComparator;
	 * FIT_LINEAR draws a straight trend, FIT_POLY a curve, and other types draw nothing.
	 */
	private void drawSeries(Canvas c){
		if(seriesList!= null){
			for(int i=0; i<seriesList.size(); i++){
				ArrayList list = new ArrayList();
				for(ChartPoint cp : points){
					list.add(new PointF(cp.x,cp. y));
				}
				Collections.sort(list,new PointComparator(this));
				PointF[] points2 = (PointF[])list.toArray(new PointF[list.size()]);
				TrendLineRenderer r = new TrendLineRenderer((TrendlineConfig)seriesList.get(i));
				if(((TrendlineConfig)seriesList.get(i)).type == TrendlineConfig.FIT_LINEAR){
					r.drawLinearTrend(c,points2);
				}
				if(((TrendlineConfig)seriesList.get(i)).type == TrendlineConfig.FIT_POLY){
					r.drawCurveTrend(c,points2);
				}
			}
			
		}
	}

	
	/**
	 * Builds a map of Integer keys to String values; an entry whose key does not parse as an
	 * integer is printed and dropped.
	 */
	private HashMap toIntKeyMap(HashMap map){
		HashMap map2 = new HashMap();
		for ( Map.Entry each : ((Set<Map.Entry>)map.entrySet())) {
			Object key = each.getKey();
			Object value = each.getValue();
			try{
				int iKey = Integer.parseInt(String.valueOf(key));
				String sValue = String.valueOf(value);
				map2.put(iKey, sValue);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return map2;
	}
	
	/**
	 * Points are matched by rank, not by key: the n-th smallest key of each of the x, y and size
	 * maps fills points[n], and only the x map sets the point's index.
	 */
	private void loadPoints(HashMap mapX, HashMap mapY, HashMap mapW){
		points = new ChartPoint[model.getRowCount()];
		for(int i=0; i<model.getRowCount(); i++){
			points[i] = new ChartPoint(this);
		}
		int i = 0;
		
		HashMap tempMapX = toIntKeyMap(mapX);
		Object[] tempArray = tempMapX.keySet().toArray();
		Arrays.sort(tempArray);
		// Inserting the sorted keys in order makes the LinkedHashMap iterate in ascending key
		// order.
		for(int index = 0; index<tempArray.length; index++){
			int iKey = Integer.parseInt(String.valueOf(tempArray[index]));
			String sValue = (String)tempMapX.get(tempArray[index]);
			xValues.put(iKey, sValue);
		}
		
		
		for (Iterator it = xValues.entrySet().iterator(); it.hasNext();) {
			// A value that is not a float, or a key beyond the row count, is printed and skipped,
			// and the counter still advances.
			try{
		        Map.Entry entry = (Map.Entry) it.next();
		        Object key = entry.getKey();
		        points[i].index = Integer.parseInt(String.valueOf(key));
		        Object value = entry.getValue();
		        points[i].x =   Float.parseFloat(String.valueOf(value));
			}catch(Exception e){
				e.printStackTrace();
			}
			i=i+1;
		    }
		
		
		
		HashMap tempMapY = toIntKeyMap(mapY);
		tempArray = tempMapY.keySet().toArray();
		Arrays.sort(tempArray);
		for(int index = 0; index<tempArray.length; index++){
			int iKey = Integer.parseInt(String.valueOf(tempArray[index]));
			String sValue = (String)tempMapY.get(tempArray[index]);
			yValues.put(iKey, sValue);
		}
		
		
		
		
		int index2 = 0;
	for (Iterator it = yValues.entrySet().iterator(); it.hasNext();) {
		Map.Entry entry = (Map.Entry) it.next();
		Object value = entry.getValue();
		try{
	        points[index2].y =   Float.parseFloat(String.valueOf(value)); 
	        // The raw y string is kept as the default label text.
	        points[index2].valueText = String.valueOf(value);
			}catch(Exception e){
				e.printStackTrace();
			}
		index2 = index2+1;
	       
	    }
	
	HashMap tempMapW = toIntKeyMap(mapW);
	tempArray = tempMapW.keySet().toArray();
	Arrays.sort(tempArray);
	for(int index3 = 0; index3<tempArray.length; index3++){
		int iKey = Integer.parseInt(String.valueOf(tempArray[index3]));
		String sValue = (String)tempMapW.get(tempArray[index3]);
		wValues.put(iKey, sValue);
	}
	
	int index3 = 0;
	for (Iterator it = wValues.entrySet().iterator(); it.hasNext();) {
		Map.Entry entry = (Map.Entry) it.next();
		Object value = entry.getValue();
		try{
	        points[index3].w =   Float.parseFloat(String.valueOf(value));
			}catch(Exception e){
				e.printStackTrace();
			}
		index3 = index3+1;
	       
	    }
	// Links each point to the CellValue whose index equals the point's x key, or to null.
	for(int index5 = 0;index5<points.length;index5++){
		points[index5].labelCell = findLabel(points[index5].index);
	}
}
	
	
	/**
	 * Text is the labelCell's labelText, falling back to the raw y string when that is null or
	 * empty or when there is no labelCell; it is black at size 20 unless labelStyle overrides.
	 */
	public void drawLabels(Canvas canvas){
		canvas.save();
		canvas.translate(offsetX, baseline+offsetY);
		canvas.scale(1, -1);
		for(int i=0; i<model.getRowCount(); i++){
			boolean hasLabel = hasLabel(model, i);
			if(hasLabel){
				TextPaint paint = new TextPaint();
				paint.setAntiAlias(true);
				paint.setTextSize(20);
				paint.setColor(Color.BLACK);
				String text = "";
				if(points[i].labelCell!=null){
					text = points[i].labelCell.labelText;
					if(text==null||"".equals(text)){
						try{
							text = String.valueOf(points[i].valueText );
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					if(points[i].labelCell.labelStyle != null){
						paint.setColor(points[i].labelCell.labelStyle.color);
						paint.setTextSize(points[i].labelCell.labelStyle.textSize);
					}   
				}else{
					try{
						text = String.valueOf(points[i].valueText );
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				float textWidth 	= paint.measureText(text);
				StaticLayout layout	=new StaticLayout(text, paint, (int)textWidth+ 1, Layout.Alignment.ALIGN_CENTER, 1,
						0, false);
				
				int widthLabel = layout.getWidth();
				int heightLabel = layout.getHeight();
				canvas.save();
				float x2 = 0;
				float y2 = 0;
				if(points[i].labelCell != null){
					x2 = points[i].labelCell.x * bounds.width();
					y2 = points[i].labelCell.y * bounds.height();
				}
				
				// After the mirror, the translated y is the text's top edge measured upward, so
				// adding half the label height centers the text on the point, while legend KIND_6
				// subtracts it and puts the text below the point; both center it horizontally
				// using integer division of the width.
				if(model.getLegend()!= null&&model.getLegend().kind == ColumnSet.KIND_1){
					float x3 = points[i].x - widthLabel/2;
					float y3 = points[i].y ;
					canvas.translate(x3, heightLabel/2+y3);
				}else if(model.getLegend()!= null&&model.getLegend().kind == ColumnSet.KIND_6){
					canvas.translate(points[i].x - widthLabel/2, points[i].y-heightLabel/2);
				}
				else{
					float x3 = points[i].x - widthLabel/2;
					float y3 = points[i].y ;
					canvas.translate(x3, heightLabel/2+y3);
				}
					// The second mirror turns the text upright again.
					canvas.scale(1, -1);
					layout.draw(canvas);
					canvas.restore();
				
			}
		}
		canvas.restore();
	}
	
	/**
	 * Otherwise the label shows when the grid legend, the data set legend or the point's labelCell
	 * sets showValue, with a missing legend counting as false.
	 */
	private boolean hasLabel(DrawingAreaData model, int index){
		boolean hasLabel = false;
		boolean isGridLabel = model.getLegend() ==null?false: model.getLegend().showValue  ;
		boolean isDataSerLabel = dataSet.getLegend()!= null?dataSet.getLegend().showValue:false;
		boolean isPointLabel;
		
		if(points[index].labelCell != null){
			isPointLabel = points[index].labelCell.showValue;
			// a point that hides its label overrides the series and grid settings
			if(!isPointLabel){
				return hasLabel;
			}
		}
		else{
			isPointLabel = false;
		}
		if(isGridLabel||isDataSerLabel||isPointLabel){
			hasLabel = true;
		}
		return hasLabel;
	}
	
	/**
	 * Linear search returning the first CellValue in labels with a matching index, or null when
	 * none matches.
	 */
	public CellValue findLabel(int index){
		CellValue result = null;
		for(Iterator it = labels.iterator(); it.hasNext();){
			CellValue c = (CellValue) it.next();
			if(index==c.index){
				result = c;
				break;
			}
		}
		return result;
	}
}
