/*
 * Measures, lays out and draws a row of axis tick labels. onMeasure must run first, after
 * setLabels and setAxis: it derives a pixel width per slot and a label stride, builds one
 * TickLabel per shown label and puts all of them in normal or rotated mode; onLayout then places
 * them and onDraw paints them. Setting a range switches the labels from category text to numbers.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.Point;
import android.text.TextUtils;
import com.quaviza.view.MeasureSpec;
import com.quaviza.view.View2;
import com.quaviza.chart.model.AxisOptions;
import com.quaviza.chart.model.GridData;
import com.quaviza.chart.model.LabelSet;
import com.quaviza.format.NumberFormatter;

public class AxisView extends View2 {

    /**
     * Smallest pixel spacing between shown labels when the interval is 1; static, so every
     * instance shares it.
     */
    private static int minStep = 40;

    private LabelSet dataSet;
    private AxisOptions options;
    private GridData range;
    private TickLabel[] labels;

    private float stepPx = 0.0f;
    /**
     * Stride between shown labels: 1 shows every label, 4 every fourth.
     */
    private int step = 1;
    private int paddingTop = 10;
    private int paddingBottom = 10;
    private int paddingRight = 0;
    private int offsetX = 0;

    public void setRange(GridData range) {
        this.range = range;
    }

    public void setLabels(LabelSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setAxis(AxisOptions options) {
        this.options = options;
    }

    public AxisOptions getAxis() {
        return options;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);

        boolean mode = false;
        // With no text labels the numeric key count is used, and labels become the numbers 1, 2, 3
        // and so on.
        int labelCount = dataSet.getLabelCount();
        if (labelCount == 0) {
            mode = true;
            labelCount = dataSet.getKeyCount();
        }
        if (range != null) {
            labelCount = range.getLastIndex() + range.getTickCount() + 1;
        }
        int itemCount = 0;
        int index = 0;
        float width2 = (width - offsetX) - paddingRight;

        if (range == null) {
            // Example: 400 usable pixels and 10 labels give 40-pixel slots.
            stepPx = (float) Math.ceil(width2 / (float) labelCount);
        } else {
            stepPx = (float)((double)(width2 / (range.getMin() - range.getMax())) * range.getStep());
        }

        // With the default interval, skip labels so that each one gets at least minStep pixels
        step = options.getInterval();
        if (step == 1 && stepPx < minStep) {
            // Example: stepPx 12 gives step ceil(40 / 12) = 4, so every fourth label is shown.
            step = (int) Math.ceil((float)minStep / stepPx);
        }
        // The shown count is labelCount over step, rounded up: 10 labels with step 4 give 3.
        while (index < labelCount) {
            itemCount++;
            index += step;
        }
        float start = 0;
        if (range != null) {
            start = range.getMax();
            itemCount = labelCount;
        }

        float width3 = step * stepPx;

        labels = new TickLabel[itemCount];

        boolean wide = false;
        int nx = 0;
        int i = 0;
        while (i < itemCount) {
            // The last label always shows the final category, so 10 labels with step 4 show
            // indexes 0, 4 and 9.
            if (i == itemCount - 1) {
                nx = labelCount - 1;
            }
            labels[i] = new TickLabel();
            labels[i].setAvailableWidth(width3);
            labels[i].setAvailableHeight(getContainer().getHeight() * 0.25f);
            labels[i].color = options.color;
            if (!TextUtils.isEmpty(options.precision)) {
                try {
                    int precision = Integer.parseInt(options.precision);
                    // A precision above 100 sets the text size by integer division, so "1250"
                    // gives size 12.
                    if (precision > 100) {
                        labels[i].setTextSize(precision / 100);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // With a range, the first label shows start and label i shows start plus step times (i
            // minus the last index); in key-count mode the text is nx+1.
            String label = range != null
                ? (i == 0
                    ? formatValue(start, range.decimals)
                    : formatValue(
                        range.getStep() * (-range.getLastIndex() + i) + start,
                        range.decimals))
                : (mode
                    ? String.valueOf(nx + 1)
                    : NumberFormatter.formatLabel(dataSet.getLabel(nx), options.getFormat()));

            labels[i].setText(label);
            // Turns true once any label is wider than its slot and stays true.
            wide = wide == false ? !labels[i].exceedsAvailableWidth() ? false : true : true;
            i++;
            nx = nx + step;
        }
        i = 0;
        while (i < itemCount) {
            // All labels share one mode, so one overflowing label rotates the whole row.
            if (wide != false) {
                labels[i].setMode(TickLabel.MODE_ROTATED);
            } else {
                labels[i].setMode(TickLabel.MODE_NORMAL);
            }
            labels[i].prepareLayout();
            i++;
        }
        int maxHeight = 0;

        for (int j = 0; j < itemCount; j++) {
            if (labels[j].getHeight() > maxHeight) {
                maxHeight = (int)labels[j].getHeight();
            }
        }
        // Height is the tallest prepared label plus top and bottom padding.
        setMeasuredDimension(width, maxHeight + paddingTop + paddingBottom);
    }

    /**
     * Uses the axis format when one is set; with no format, or when the formatter throws, returns
     * plain float text such as "12.5".
     */
    private String formatValue(float value, int decimals) {
        String output;
        if (options != null && !TextUtils.isEmpty(options.getFormat())) {
            try {
                output = NumberFormatter.format(value, decimals, options.getFormat());
            } catch (Exception e) {
                output = "" + value;
            }
        } else {
            output = "" + value;
        }
        return output;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int index = 0;
        int n = 0;

        while (n < labels.length) {
            if (range != null) {
                labels[n].setPosition(new Point((int)(n * stepPx), getHeight() / 2));
            } else {
                // Centers category labels in their slot: step 4 and 12-pixel slots give x of 6, 54
                // and 102.
                labels[n].setPosition(new Point((int)((index + 0.5) * stepPx), getHeight() / 2));
            }
            n++;
            index += step;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Label positions are relative to this shift; save and restore undo it for later drawing.
        canvas.translate(offsetX, paddingTop);
        for (TickLabel label : labels) {
            label.draw(canvas);
        }
        canvas.restore();
    }
}
