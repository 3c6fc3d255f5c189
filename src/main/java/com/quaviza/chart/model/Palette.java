/*
 * Hands out chart series colors from a fixed list of ten, built on first use and shared by all
 * callers.
 */
package com.quaviza.chart.model;

import android.graphics.Color;
import java.util.ArrayList;

public class Palette {
    private static ArrayList colors = null;

    public Palette() {
    }

    public static int colorAt(int index) {
        if (colors == null) {
            colors = new ArrayList();
            colors.add(Color.rgb(69, 114, 167));
            colors.add(Color.rgb(170, 70, 67));
            colors.add(Color.rgb(137, 165, 78));
            colors.add(Color.rgb(113, 88, 143));
            colors.add(Color.rgb(65, 152, 175));
            colors.add(Color.rgb(219, 132, 61));
            colors.add(Color.rgb(147, 169, 207));
            colors.add(Color.rgb(209, 147, 146));
            colors.add(Color.rgb(185, 205, 150));
            colors.add(Color.rgb(169, 155, 189));
        }
        // Indexes past the end reuse the last color, so index 12 gives the tenth color.
        if (index >= colors.size()) {
            index = colors.size() - 1;
        }
        return (Integer) colors.get(index % colors.size());
    }

    /**
     * Before the first colorAt call it reports 10, the size that call will build.
     */
    public static int getColorCount() {
        if (colors == null)
            return 10;
        return colors.size();
    }
}
