package com.quaviza.graphics;

import android.graphics.Color;

import com.quaviza.render.BmpBrush;
import com.quaviza.render.Decoration;
import com.quaviza.text2.Element;

public class PresetElements {
	/**
	 * Slots that are never assigned, and the ones cleared below, stay null, so getPreset returns
	 * null for them.
	 */
	private static final Element[] PRESETS= new Element[20];      // preset elements considered by rendering 

	public static Element getPreset(int nIdx) {
		// Preset indices arrive with the high bit set; XOR clears it, e.g. 0x80000004 becomes 4.
		nIdx ^= 0x80000000; 
		// Values of 20 or more after clearing the bit return null.
		if (nIdx >= PRESETS.length)
			return null;
		else
			return PRESETS[nIdx];
	}

	static {
		final int black= Color.rgb(0, 0, 0);
		PRESETS[0]= new BmpBrush(0, 0xFFFFFFFF, 0);  // white brush
		PRESETS[1]= new BmpBrush(0, Color.rgb(192, 192, 192), 0);  // lgray brush
		PRESETS[2]= new BmpBrush(0, Color.GRAY, 0);  // gray brush
		PRESETS[3]= new BmpBrush(0, Color.rgb(64, 64, 64), 0);  // dgray brush
		PRESETS[4]= new BmpBrush(0, 0xff000000, 0);  // black brush
		PRESETS[5]= new BmpBrush(1, black, 0);  // black brush, style 1
		PRESETS[6]= new Decoration(0, 1, 0xFFFFFFFF);  // white pen
		PRESETS[7]= new Decoration(0, 1, 0xff000000);  // black pen
		PRESETS[8]= new Decoration(5, 1, black);  // black pen, style 5
		PRESETS[10]= null;
		PRESETS[11]= null;
		PRESETS[12]= null;
		PRESETS[13]= null;
		PRESETS[14]= null;
		PRESETS[16]= null;
		PRESETS[17]= null;
	}

}
