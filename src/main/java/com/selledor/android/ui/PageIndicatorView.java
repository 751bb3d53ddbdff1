/*
 * Draws one rounded bar per page across the full width, the selected one in the active paint with
 * a soft shadow and the rest in a faint inactive paint. Sizes are in dp multiplied by the display
 * density read once at construction. setCount and setSelectedIndex keep the selected index within
 * the count and trigger a redraw.
 */
package com.selledor.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class PageIndicatorView extends View {

	private static final float DEFAULT_RADIUS = 2;
	private static final float DIVIDER_MARGIN = 5;

	private float density, radius;
	private int count = 0, selectedIndex = 0;

	private int activeColor = 0xFFFFFFFF;
	private int inactiveColor = 0xFF000000;

	private RectF bounds;
	private Paint activePaint;
	private Paint inactivePaint;

	public PageIndicatorView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	/**
	 * Both fields are 0 on construction, so density comes from the display metrics and radius
	 * becomes 2dp.
	 */
	private void initPaints() {
		if (density == 0) {
			final Context context = getContext();
			if (context != null) {
				final Resources res = context.getResources();
				if (res != null) {
					density = res.getDisplayMetrics().density;
				}
			}
		}

		if (radius == 0) {
			radius = density*DEFAULT_RADIUS;
		}

		bounds = new RectF();

		activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		activePaint.setColor(activeColor);
		activePaint.setShadowLayer(density*DEFAULT_RADIUS, DEFAULT_RADIUS, DEFAULT_RADIUS, 0x33000000);

		inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		inactivePaint.setColor(inactiveColor);
		// Inactive bars are drawn at alpha 32 of 255.
		inactivePaint.setAlpha(32);

		// The shadow set on activePaint needs software rendering for shapes.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With zero or one page nothing is drawn and the canvas is cleared.
		if (count <= 1) {
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			return;
		}

		// Width minus the 5dp gaps, split evenly, e.g. 300px wide, density 2 and 3 pages gives
		// (300 - 20) / 3 ≈ 93.3px per 6px-high bar, each offset 103.3px from the last.
		final float rectWidth = (getWidth() - (count - 1) * DIVIDER_MARGIN * density) / count;
		bounds.set(0, 0, rectWidth, density * 3);
		for (int i = 0; i < count; ++i) {
			canvas.drawRoundRect(bounds, radius, radius, i == selectedIndex? activePaint: inactivePaint);
			bounds.offset(density * DIVIDER_MARGIN + rectWidth, 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		// Height is at least 4dp, leaving room below the 3dp bars.
		if (height < density*4) {
			height = (int) (density * 4);
		}
		setMeasuredDimension(width, height);
	}

	public void setCount(int count) {
		this.count = count;
		// A selection at or past the new count resets to the first bar.
		if (selectedIndex >= count) {
			selectedIndex = 0;
		}
		invalidate();
	}

	public void setSelectedIndex(int selectedIndex) {
		// Indexes past the end clamp to the last bar; with a count of 0 that is -1, so no bar
		// matches.
		if (selectedIndex >= count)
			this.selectedIndex = count - 1;
		else
			this.selectedIndex = selectedIndex;

		invalidate();
	}
}
