/*
 * Lays out and draws a chart title as bold, colored, aligned text built from a ChartTitle.
 * onMeasure builds the StaticLayout that draw paints, so draw depends on an earlier measure. When
 * present, the title's owner rectangle supplies fractions of the container that set the wrap
 * width, the offset and the clip area.
 */
package com.quaviza.chart;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.TextAppearanceSpan;

import com.quaviza.chart.model.ChartTitle;
import com.quaviza.widget.LabelBase;
import com.quaviza.view.MeasureSpec;

public class TitleView extends LabelBase {

	private ChartTitle titleSpec = null;

	protected StaticLayout titleLayout;

	public void setTitleSpec(ChartTitle spec) {
		
		titleSpec = spec;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// With no spec or no title, the view measures to zero, and draw then returns early.
		if (titleSpec == null || titleSpec.getTitle() == null) {

			setMeasuredDimension(0, 0);
			return;
		}

		SpannableStringBuilder builder = buildCenteredTitle();

		TextPaint textPaint = new TextPaint();

		textPaint.setAntiAlias(true);
		textPaint.setColor(0xFF000000);
		textPaint.setTextSize(titleSpec.getFontSize());

		// This first layout always wraps at the full available width and sets the measured height,
		// capped at the available height; the re-layouts below change width or alignment but never
		// that height.
		titleLayout = new StaticLayout(builder, textPaint, widthSize, Layout.Alignment.ALIGN_CENTER, 1f, 0.0f, false);

		int computeW = 0;

		if (titleLayout != null && titleLayout.getLineCount() > 0) {

			computeW = (int) Math.min(titleLayout.getHeight(), heightSize);
		}

		if(titleSpec.getOwner() != null) {
			
			if(!Float.isNaN(titleSpec.getOwner().w)) {
				
				// A set owner width wraps the text at that fraction of the available width, so 0.5
				// of 600 gives 300.
				float newWidth = widthSize * titleSpec.getOwner().w;
				titleLayout = new StaticLayout(builder, textPaint, (int)newWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0.0f, false);
			}
			else {
				
				// Without an owner width, a title that fits on one line is rebuilt left-aligned.
				if(titleLayout != null && titleLayout.getLineCount() == 1) {
					
					builder = buildTitle(Layout.Alignment.ALIGN_NORMAL);
					titleLayout = new StaticLayout(builder, textPaint, widthSize, Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, false);
				}
			}
		}
		
		setMeasuredDimension(widthSize, computeW);
	}

	@Override
	public void draw(Canvas canvas) {
		
		if(getWidth() == 0 || getHeight() == 0)
			return;
		
		super.draw(canvas);
		
		canvas.save();
		
		// Any exception while drawing is caught and dropped, so the restore below still matches
		// the save.
		try {
			
			
			if(titleSpec.getOwner() == null) {

				if(titleLayout != null) {

					// The layout is centered horizontally, but the clip is set before the
					// translate, so it covers the left three quarters of the view in untranslated
					// coordinates.
					float dx = (getWidth() - titleLayout.getWidth()) / 2;
					
					canvas.clipRect(new RectF(0, 0, getWidth() * 3 / 4, getHeight()));
					
					canvas.translate(dx, 0);
					titleLayout.draw(canvas);
				}
			}
			else {
				
				if(titleLayout != null) {
					
					// By default the clip is three quarters of the width and the full height,
					// offset by one eighth of the width. Each owner field that is not NaN replaces
					// its default with a fraction of the container size: owner.x 0.25 in an 800 px
					// container gives tx 200.
					float cx = getWidth() * 3 / 4;
					float cy = getHeight();
					
					float tx = getWidth() / 8;
					float ty = 0;
					
					if(!Float.isNaN(titleSpec.getOwner().w))
						cx = getContainer().getWidth() * titleSpec.getOwner().w;
					if(!Float.isNaN(titleSpec.getOwner().height))
						cy = getContainer().getHeight() * titleSpec.getOwner().height;
					
					if(!Float.isNaN(titleSpec.getOwner().x))
						tx = getContainer().getWidth() * titleSpec.getOwner().x;
					if(!Float.isNaN(titleSpec.getOwner().y))
						ty = getContainer().getHeight() * titleSpec.getOwner().y;
					
					canvas.translate(tx, ty);
					
					canvas.clipRect(new RectF(0, 0, cx, cy));
					
					titleLayout.draw(canvas);
				}
			}
		} catch (Exception e) {
			
			
		}
		
		canvas.restore();
	}

	public SpannableStringBuilder buildTitle(Layout.Alignment alignment) {

		SpannableStringBuilder spannable = null;

		String title = titleSpec.getTitle();

		// An empty or null title returns null instead of an empty builder.
		if (!TextUtils.isEmpty(title)) {

			spannable = new SpannableStringBuilder(title);

			ColorStateList stateList = ColorStateList.valueOf(titleSpec.color);

			int textSize = titleSpec.getFontSize();

			// Both spans cover the whole title. The appearance span applies bold, the spec's font
			// size and one color for both normal and link text.
			spannable.setSpan(new TextAppearanceSpan(null, Typeface.BOLD,
					textSize, stateList, stateList), 0, title.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			spannable.setSpan(new AlignmentSpan.Standard(alignment), 0,
					title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		return spannable;
	}
	
	public SpannableStringBuilder buildCenteredTitle() {

		return buildTitle(Layout.Alignment.ALIGN_CENTER);
	}
}
