/*
 * Draws a circular progress indicator: a white disc, a full-circle track ring, a progress arc
 * sweeping clockwise from the top, ten short white ticks across the ring, a filled inner disc and
 * a centred percentage label. The constructor reads colors, stroke width, progress and maximum
 * from styled attributes once and builds all the paints. onDraw derives every shape from the
 * largest centred square that fits the canvas and from the ratio progress/maxProgress. setProgress
 * and the text setters change state and invalidate, so the next draw picks up the change.
 */
package com.selledor.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.selledor.android.R;

import java.util.Locale;

public class ProgressCircleBar extends View {

    /**
     * Default for the progress arc when the attribute is absent; the inner disc always uses
     * centerColor, which has the same value.
     */
    private final int primaryColor = Color.rgb(10, 186, 180);
    private final int trackColor = Color.rgb(197, 209, 215);
    private final int centerColor = Color.rgb(10, 186, 180);

    /**
     * Default stroke width in dp, converted to px with the display density when the attribute is
     * absent; the arc, track and ticks all share the resulting width.
     */
    private float strokeWidthDp = 2.5f;

    private Paint arcPaint;
    private Paint tickPaint;
    private Paint trackPaint;
    private Paint innerPaint;
    private Paint backgroundPaint;

    /**
     * Reused in onDraw, first as the ring's bounds and then shrunk to the inner disc's bounds.
     */
    private RectF arcRect;

    private Paint textPaint; // Paint object for the center text

    private float textSizeDp = 13f; // Default text size

    private int progress = 0;
    private int maxProgress = 100;

    public ProgressCircleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Values are read by index into the styleable array: 0 is the maximum, 1 the track color,
        // 2 the arc color, 4 the progress and 5 the stroke width.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProgressCircleBar, 0, 0);

        try {
            float density = context.getResources().getDisplayMetrics().density;

            int defaultArcColor;

            arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            defaultArcColor = primaryColor;
            int arcColor = typedArray.getColor(2, defaultArcColor);
            arcPaint.setARGB(Color.alpha(arcColor), Color.red(arcColor), Color.green(arcColor), Color.blue(arcColor));

            // getDimension already returns pixels, so only the fallback needs multiplying by
            // density.
            float strokeWidthPx = typedArray.getDimension(5, strokeWidthDp * density);
            arcPaint.setStrokeWidth(strokeWidthPx);
            arcPaint.setStyle(Paint.Style.STROKE);

            trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int defaultBackgroundColor = trackColor;
            int backgroundArcColor = typedArray.getColor(1, defaultBackgroundColor);
            trackPaint.setColor(backgroundArcColor);
            trackPaint.setStrokeWidth(strokeWidthPx);
            trackPaint.setStyle(Paint.Style.STROKE);

            tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int tickColor = Color.WHITE;
            tickPaint.setColor(tickColor);
            tickPaint.setStrokeWidth(strokeWidthPx);
            tickPaint.setStyle(Paint.Style.STROKE);

            innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int defaultInnerColor = centerColor;
            int innerColor = defaultInnerColor;
            innerPaint.setColor(innerColor);

            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int defaultBackColor = Color.WHITE;
            int backColor = defaultBackColor;
            backgroundPaint.setColor(backColor);

            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int defaultTextColor = Color.WHITE;
            int textColor = defaultTextColor;
            textPaint.setColor(textColor);

            textPaint.setTextSize(textSizeDp * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);

            // Negative progress and maximum values from XML are raised to 0; larger values are
            // kept as given.
            progress = typedArray.getInt(4, 0);

            if (progress < 0) {
                progress = 0;
            }

            maxProgress = typedArray.getInt(0, 100);

            if (maxProgress < 0) {
                maxProgress = 0;
            }
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }

        arcRect = new RectF();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the arc's path, so the bounds are pulled in by half its width
        // to keep the ring inside the view.
        float inset = arcPaint.getStrokeWidth() / 2.0f;

        int height = canvas.getHeight();
        int width = canvas.getWidth();
        int min = Math.min(height, width);
        int max = Math.max(height, width);

        // Picks the largest square centred in the canvas. For a 200x100 canvas, min is 100 and max
        // is 200, giving left 50, top 0, right 150 and bottom 100.
        int left = width >= height ? (max - min) / 2 : 0;
        int top = width >= height ? 0 : (max - min) / 2;
        int right = width >= height ? (max + min) / 2 : min;
        int bottom = width < height ? (max + min) / 2 : min;

        // After the rotated drawing, this rect is inset by a full stroke width. The inner disc's
        // edge then sits half a stroke inside the ring's inner edge, so a thin band of the white
        // disc shows between them.
        arcRect.set(left + inset, top + inset, right - inset, bottom - inset);

        // Draw background circle
        canvas.drawCircle(arcRect.centerX(), arcRect.centerY(), arcRect.width() / 2.0f, backgroundPaint);

        // Draw track
        canvas.drawCircle(arcRect.centerX(), arcRect.centerY(), arcRect.width() / 2.0f, trackPaint);

        // Save canvas state
        canvas.save();

        // Rotate canvas to draw arc from the top
        canvas.rotate(-90, arcRect.centerX(), arcRect.centerY());

        // Draw progress arc
        canvas.drawArc(arcRect, 0, 360.0f * (float)progress / maxProgress, false, arcPaint);

        // Draw tick marks
        int numberOfTicks = 10;
        // Each tick spans 2 degrees of arc.
        int tickLength = 2;

        // Half the spacing between ticks; the loop doubles it again, so ticks start every 36
        // degrees: 0, 36, up to 324, with 0 at the top because of the rotation.
        float tickAngle = 360.0f / numberOfTicks / 2;

        for (int i = 0; i < numberOfTicks; i++) {
            int startAngle = (int) (i * tickAngle * 2);
            // Ticks are drawn in white after the progress arc, so they show as breaks across both
            // the track and the arc.
            canvas.drawArc(arcRect, startAngle, tickLength, false, tickPaint);
        }

        // Restore canvas state
        canvas.restore();

        // Shrink the rect to the area inside the ring
        arcRect.inset(arcPaint.getStrokeWidth(), arcPaint.getStrokeWidth());

        // Draw inner circle
        canvas.drawCircle(arcRect.centerX(), arcRect.centerY(), arcRect.width() / 2.0f, innerPaint);

        // Draw text
        int xPos = (int)arcRect.centerX();
        // Subtracting half of descent plus ascent (ascent is negative) moves the baseline so the
        // glyphs are vertically centred on the disc.
        int yPos = (int) (arcRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2);
        // The sweep and the label both use progress/maxProgress: progress 37 of 50 sweeps 266.4
        // degrees and prints 74%.
        canvas.drawText(String.format(Locale.US, "%d%%", Math.round(100.0f * progress / maxProgress)), xPos, yPos, textPaint);
    }

    @Keep
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        this.textPaint.setColor(color);
        invalidate();
    }

    /**
     * The size is multiplied by the display density, the same conversion the constructor applies
     * to the default text size.
     */
    public void setProgressTextSize(int sizeSp) {
        this.textPaint.setTextSize(sizeSp * getResources().getDisplayMetrics().density);
        invalidate();
    }
}
