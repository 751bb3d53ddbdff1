/*
 * Draws a hairline grey frame around the view plus two vertical and two horizontal lines that cut
 * it into a 3×3 grid. onSizeChanged builds the frame rectangle and the four segments from the new
 * size and invalidates. onDraw only strokes what was built, so bounds and segments must exist
 * before the first draw.
 */
package com.selledor.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sweetringplus.android.R;

/**
 * 繪製外框及內部三等分格線的View
 */
public class BoundLineView extends View {
    private Paint paint;
    private Rect bounds;
    private LineSegment[] segments; // 內部格線

    public BoundLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    // 計算內部縱橫各兩條的三等分格線
    private void layoutSegments(int w, int h) {
        // Lines sit at one and two thirds of each side. For w=300 and h=150, the verticals are at
        // x=100 and x=200 and the horizontals at y=50 and y=100.
        segments = new LineSegment[4];

        segments[0] = new LineSegment(bounds.left + (1.0f * w / 3), bounds.top, bounds.left + (1.0f * w / 3), bounds.bottom);
        segments[1] = new LineSegment(bounds.left + (2.0f * w / 3), bounds.top, bounds.left + (2.0f * w / 3), bounds.bottom);
        segments[2] = new LineSegment(bounds.left, bounds.top + (1.0f * h / 3), bounds.right, bounds.top + (1.0f * h / 3));
        segments[3] = new LineSegment(bounds.left, bounds.top + (2.0f * h / 3), bounds.right, bounds.top + (2.0f * h / 3));
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorNewGrey4));
        // In Android, a stroke width of 0 draws a hairline one pixel wide regardless of canvas
        // scaling.
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 畫出外框
        canvas.drawRect(bounds, paint);

        for (LineSegment line : segments) {
            line.draw(canvas, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();

        // The frame starts at the origin, so the bounds.left and bounds.top offsets in
        // layoutSegments are 0.
        bounds = new Rect(0, 0, viewWidth, viewHeight);
        layoutSegments(bounds.width(), bounds.height());
        invalidate();
    }

    /**
     * Immutable endpoint pair that draws itself as one straight line with the shared paint.
     */
    private class LineSegment {
        float x1, y1, x2, y2;

        /**
         * @param x1 起始位置x軸
         * @param y1 起始位置y軸
         * @param x2 結束位置x軸
         * @param y2 結束位置y軸
         */
        public LineSegment(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        public void draw(Canvas canvas, Paint paint) {
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
    }
}
