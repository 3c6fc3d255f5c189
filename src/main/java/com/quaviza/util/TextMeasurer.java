/*
 * Measures one line of text at a given size with a single shared static Paint, returning the width
 * rounded up and the text size as the height.
 */
package com.quaviza.util;

import android.graphics.Paint;
import android.text.TextUtils;

public class TextMeasurer {
    private static Paint paint = new Paint();
    
    public static Size measureText( String systemString, int textSize ) {
        Size size = new Size( 0, 0 );
        // Null or empty text returns a 0 by 0 size.
        if ( !TextUtils.isEmpty(systemString) ) {
            paint.setTextSize( textSize );
            paint.setAntiAlias( true );
            size.width  = (int) Math.ceil( paint.measureText( systemString ) );
            size.height = (int) paint.getTextSize();
        }
        return size;
    }
}
