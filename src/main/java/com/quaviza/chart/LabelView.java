/*
 * Draws one legend entry: a marker icon followed by wrapped text, both taken from the SeriesGroup
 * item at the set index. onMeasure builds the text layout and fixes the icon and text positions,
 * which onDraw then uses, so a measure pass must come before drawing. The view measures to zero
 * size when the group has no items or no text layout exists.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.quaviza.chart.model.MarkerShape;
import com.quaviza.chart.model.SeriesGroup;
import com.quaviza.view.View2;

public class LabelView extends View2 {

	private SeriesGroup model = null;
	private int index;
	private int iconSize = 15;
	private int topPadding = 10;
	private int gapSize = 5;
	private int endPadding = 10;

	private StaticLayout textLayout;

	private int iconX = 0;
	private int iconY = 0;
	private int textX = 0;
	private int textY = 0;

	public LabelView(SeriesGroup model) {
		setModel(model);
	}

	public void setModel(SeriesGroup model) {
		this.model = model;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * The width cap is 30% of the container width in integer arithmetic, so a 400 px container
	 * gives 120; with no container it is 0.
	 */
	private int getMaxWidth() {
		return (getContainer() == null ? 0 : getContainer().getWidth()) * 3 / 10;
	}

	private int resolveType() {

		// An index past the item count yields -1.
		int t = -1;

		if (model.getItemCount() > index) {

			t = model.getItem(index).type;
		}

		// -2 means the marker type follows the item index
		return t == -2 ? MarkerShape.lastDigit(getIndex())
				: t;
	}

	private boolean hasIcon() {

		return true;
	}

	private int computeTextWidth() {

		int textWidth = 0;

		if (model.getBounds() == null || Float.isNaN(model.getBounds().w)) {

			// Without a bounds width, the text gets the cap minus the icon, gap and paddings: 120
			// - 10 - 15 - 5 - 10 = 80 px. With bounds, the container width times bounds.w replaces
			// the cap.
			textWidth = hasIcon() ? getMaxWidth() - topPadding - iconSize
					- gapSize - endPadding : getMaxWidth() - gapSize
					- endPadding;
		} else {

			textWidth = getContainer() == null ? 0 : hasIcon() ? (int) (getContainer().getWidth() * model
					.getBounds().w) - topPadding - iconSize - gapSize - endPadding
					: (int) (getContainer().getWidth() * model.getBounds().w) - gapSize
							- endPadding;
		}

		return textWidth;
	}

	public void drawIcon(Canvas canvas) {

		if (!hasIcon() || textLayout == null) {

			return;
		}

		// The marker is centered at half the first line's bottom and sized from half the total
		// text height.
		float y = textLayout.getLineBottom(0);

		MarkerShape s = new MarkerShape(iconX, iconY + y / 2, resolveType(),
				model.getItem(index).value,
				model.getItem(index).extra, textLayout.getHeight() / 2);

		s.draw(canvas);
	};

	@Override
	public void onMeasure(int widthSpec, int heightSpec) {

		if (model.getItemCount() == 0) {

			setMeasuredDimension(0, 0);
			return;
		}

		int iconEnd;

		if (hasIcon()) {

			// With the icon placed at topPadding, text starts at 10 + 15 + 5 = 30 px.
			iconX = topPadding;
			iconEnd = topPadding + iconSize;
		} else {

			iconEnd = 0;
		}

		textX = iconEnd + gapSize;

		int width = textX;
		int height = 0;

		String s = model.getItem(index).text;

		TextPaint textPaint = new TextPaint();

		textPaint.setAntiAlias(true);
		textPaint.setTextSize(model.getSize());
		textPaint.setColor(model.color);

		if (!TextUtils.isEmpty(s)) {

			// A negative text width from a narrow container is clamped to 0 before the layout is
			// built.
			textLayout = new StaticLayout(s, textPaint, Math.max(0, computeTextWidth()),
					Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
		}

		if (textLayout == null || textLayout.getLineCount() == 0) {

			setMeasuredDimension(0, 0);
			return;
		}

		int e = 0;

		// A single line is measured by where its text actually ends; wrapped text is treated as
		// using the full 30% cap.
		if (textLayout.getLineCount() == 1) {

			s = textLayout.getText().toString();

			e = s == null ? 0 : s.length();

			e = (int) textLayout.getPrimaryHorizontal(e);
		} else {

			e = getMaxWidth();
		}

		height = textLayout.getHeight();

		// Example: one line ending at 50 px gives a measured width of 30 + 50 + 10 = 90.
		setMeasuredDimension(width + e + endPadding, height);
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		canvas.save();

		drawIcon(canvas);
		
		// The icon is drawn before this translate, in view coordinates; only the text is offset to
		// textX, and textY stays 0.
		canvas.translate(textX, textY);

		if (textLayout != null)
			textLayout.draw(canvas);

		canvas.restore();
	}
}
