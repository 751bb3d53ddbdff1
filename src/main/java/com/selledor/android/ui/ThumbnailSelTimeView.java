/*
 * Draws a red stroked selection frame one eighth of the screen wide, starting at the screen's
 * horizontal centre, with translucent white covering the view on both sides of it. The frame's
 * position and the view size are fixed at the first layout that reports a non-zero width. onDraw
 * needs that layout to have run, because it reads selectionRect.
 */
package com.selledor.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selledor.android.util.DisplayUtil;
import com.sweetringplus.android.R;

public class ThumbnailSelTimeView extends View {

    private RectF selectionRect;
    /**
     * Stroke width in pixels. Half of it is the gap left between the frame edge and each dimmed
     * area.
     */
    private int strokeWidth;

    /**
     * Captured once in onLayout. Later size changes are not picked up.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * One eighth of the screen width, for example 135px on a 1080px screen.
     */
    private int selectionWidth;

    private Paint paint;

    private void setupPaint() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        strokeWidth = DisplayUtil.dpToPx(getContext(), 4);
        selectionWidth = DisplayUtil.getScreenWidth(getContext()) / 8;

        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * A stroke is centred on the rectangle's edge, so half its width lies outside. With a 10px
     * stroke the dimmed areas stop 5px short, at the stroke's outer edge. Integer division drops
     * the half pixel when the width is odd.
     */
    private int getHalfOutSize() {
        return strokeWidth / 2;
    }

    public ThumbnailSelTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbnailSelTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour is set on each draw because the fill pass below changes both the colour and
        // the alpha of the shared paint.
        this.paint.setColor(ContextCompat.getColor(getContext(), R.color.colorRed1));
        this.paint.setStyle(Paint.Style.STROKE);
        // The right edge is left + selectionWidth, which onLayout also stores as
        // selectionRect.right.
        canvas.drawRect(this.selectionRect.left, this.selectionRect.top, this.selectionRect.left + this.selectionWidth, this.selectionRect.bottom, this.paint);
        // Dim the areas on both sides of the selection frame.
        this.paint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite1));
        this.paint.setStyle(Paint.Style.FILL);
        // setColor also sets alpha, so this must come after it. 200 out of 255 leaves the dimmed
        // areas about 78% opaque.
        this.paint.setAlpha(200);
        RectF rect = new RectF();
        rect.left = 0;
        rect.top = 0;
        rect.right = this.selectionRect.left - this.getHalfOutSize();
        rect.bottom = this.viewHeight;
        canvas.drawRect(rect, this.paint);

        rect.left = this.selectionRect.right + this.getHalfOutSize();
        rect.top = 0;
        rect.right = this.viewWidth;
        rect.bottom = this.viewHeight;
        canvas.drawRect(rect, this.paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // viewWidth is still 0 only until a layout reports a non-zero width. The selection is
        // built once. With a 1080px screen it spans x = 540 to 675 over the full view height.
        if (this.viewWidth == 0) {
            this.viewWidth = this.getWidth();
            this.viewHeight = this.getHeight();

            this.selectionRect = new RectF();
            this.selectionRect.left = DisplayUtil.getScreenWidth(getContext()) / 2F;
            this.selectionRect.top = 0;
            this.selectionRect.right = this.selectionRect.left + this.selectionWidth;
            this.selectionRect.bottom = this.viewHeight;
        }
    }
}
