/*
 * Computes value-axis limits from values[y][x], where y runs over the outer array and x over
 * items, skipping NaN entries. fromValues tracks the plain minimum and maximum. fromStacked also
 * sums each item's positives and negatives and their shares of the total. getMin and getMax then
 * pick the plain, stacked or cumulative pair by style.
 */
package com.quaviza.chart.model;

public class ValueRange 
{
	public static String TAG = "CValueLimits"; 
	
	public float minValue = 0.0f;
	public float maxValue = 0.0f;
	public float minStacked = 0.0f;
	public float maxStacked = 0.0f;
	public float minCumulative = 0.0f;
	public float maxCumulative = 0.0f;
	private int style = 0;
	
	public void setStyle(int value){ this.style = value; }
	public int getStyle(){ return this.style; }
	
	/**
	 * Style 3 selects the stacked limits, style 4 the cumulative ones, any other style the plain
	 * ones.
	 */
	public float getMax()
	{
	    if(this.getStyle() == 3) return this.maxStacked;
	    if(this.getStyle() == 4) return this.maxCumulative;
	    return this.maxValue;
	}
	
	public float getMin()
	{
	    if(this.getStyle() == 3) return this.minStacked;
	    if(this.getStyle() == 4) return this.minCumulative;
	    return this.minValue;
	}
	
	/**
	 * Chart types 3, 4 and 11 use stacked limits and 1, 2, 5, 7, 8, 12 and 13 plain ones; any
	 * other type returns null.
	 */
	public static ValueRange forStyle(int chartType, int style, Float[][] values, int items)
	{
		ValueRange vl = null;
	    switch(chartType)
	    {
	    	case 11:
	    		vl = ValueRange.fromStacked(style, values, items);
	    		break;
	    	case 4:
	    	case 3:
	    		vl = ValueRange.fromStacked(style, values, items);
	    		break;
	    	
	    	case 1:
	    	case 5:
	    	case 8:
	    	case 2:
	    	case 7:
	    	case 12:
	    	case 13:
	    		vl = ValueRange.fromValues(style, values, items);
	    		break;
	    }
	    return vl;
	}
	
	public static ValueRange fromValues(int style, Float[][] values, int items)
	{
		ValueRange sl = new ValueRange();
	    sl.setStyle(style);
	    Float minv = null;
	    
	    // items must be at least 1: otherwise minv stays null and unboxing it below throws
	    // NullPointerException.
	    for(int x=0; x<items; x++)
	    {
	        float larr = 0.0f;
	        float rarr = 0.0f;
	        for(int y=0; y<values.length; y++)
	        { 
	          float v = values[y][x];
	          if(!Float.isNaN(v))
	          {
		          // An item's minimum starts from its first entry, but its maximum starts at 0, so
		          // an item {-2, -5} gives max 0 and min -5.
		          if(y == 0)
		        	  larr = v;
		          if (rarr<v) 
		        	  rarr = v;
		          if (larr>v) 
		        	  larr = v;
	          }
	        }
	        if(sl.maxValue < rarr)
	          sl.maxValue = rarr;
	        
	        if(minv == null)
	        	minv = larr;
	        else if(minv>larr)
	        	minv = larr;
	    }
	    
	    sl.minValue = minv;
	    sl.maxCumulative = sl.maxValue;
	    sl.minCumulative = sl.minValue;
	    sl.maxStacked = sl.maxValue;
	    sl.minStacked = sl.minValue;
	    return sl;
	}
	
	public static ValueRange fromStacked(int style, Float[][] values, int items)
	{
		ValueRange sl = new ValueRange();
		sl.setStyle(style);
		    
		for (int x=0; x<items; x++)
		{
			float larr = 0.0f;
			float rarr = 0.0f;
			float neg=0.0f;
			float pos=0.0f;
			for(int y=0; y<values.length; y++)
			{ 
				float v = values[y][x]; 
				if(!Float.isNaN(v))
				{
					if(y == 0) larr = v;
					if (rarr<v) rarr = v;
					if (larr>v) larr = v;
					if(v>0.0f)
						pos += v;
					else
						neg += v;	
				}
			}
		      
			float ntmp = 0.0f;
			float ptmp = 0.0f;
			try
			{
			   // For {3, -1}: pos 3, neg -1, shares 0.75 and -0.25. An all-zero or all-NaN item
			   // gives 0/0, a NaN that fails every comparison below, leaving the stacked limits
			   // unchanged.
			   ptmp = pos / (Math.abs(neg) + pos);
			   ntmp = neg / (Math.abs(neg) + pos);
			}catch (Exception ex){
				ntmp = 0.0f;
			}
	
			if (x==0) sl.minValue = larr;
			if (sl.maxValue < rarr) sl.maxValue = rarr;
			if (sl.minValue > larr) sl.minValue = larr;
			
			if (sl.maxStacked < ptmp) sl.maxStacked = ptmp;
			if (sl.minStacked > ntmp) sl.minStacked = ntmp;
			if (sl.maxCumulative < pos) sl.maxCumulative = pos;
			if (sl.minCumulative > neg) sl.minCumulative = neg;
		}
		return sl;
	}
}
