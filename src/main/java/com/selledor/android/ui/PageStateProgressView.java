/*
 * Draws a row of equal horizontal bars, one per page, centred in the view, with the bars up to the
 * current page in the active color and the rest in the inactive color. Callers set the page count
 * and then the current index. Each setter stores its value and invalidates, and onDraw lays the
 * bars out from those two fields plus fixed dp sizes read once in init.
 */
package com.selledor.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.selledor.android.util.DisplayUtil;
import com.sweetringplus.android.R;

/**
 * Progress view for indicating current page in viewpager etc.
 */
public class PageStateProgressView extends View {
    private Paint activePaint;
    private Paint inactivePaint;

    /**
     * Reused in onDraw: it is set to the first bar and then shifted right for each following bar,
     * so drawing allocates nothing.
     */
    private RectF pageRect;
    private int barHeight;
    private int pageWidth;
    private int spacing;           // spacing between pages

    /**
     * Can be -1 after setCurrentPageIndex when pageCount is 0; onDraw returns early in that case,
     * before reading it.
     */
    private int currentPageIndex;
    private int pageCount;

    public PageStateProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        spacing = DisplayUtil.dpToPx(context, 2);

        pageRect = new RectF();
        barHeight = DisplayUtil.dpToPx(getContext(), 4);
        pageWidth = DisplayUtil.dpToPx(getContext(), 16);

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setColor(getResources().getColor(R.color.colorGreen1));

        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint.setColor(getResources().getColor(R.color.colorGray8));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero or negative page count draws nothing and skips the layout below.
        if (pageCount <= 0) {
            canvas.drawColor(Color.TRANSPARENT);
            return;
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        float pageHeight = barHeight;
        float actualPageWidth = pageWidth;

        // The natural width is every bar plus the gaps between them. If that overflows the view,
        // the gaps stay fixed and the bars shrink to share the rest. Example with 48px bars, 6px
        // gaps and 5 pages: 264px natural; in a 200px view each bar becomes (200 - 24) / 5 =
        // 35.2px and the row fills the view.
        float barWidth = pageWidth * pageCount + spacing * (pageCount - 1);
        if (barWidth > viewWidth) {
            float dividedBarWidth = viewWidth - spacing * (pageCount - 1);
            actualPageWidth = (dividedBarWidth * 1.0f) / pageCount;
            barWidth = viewWidth;
        }

        // Centres the row horizontally and the bar vertically; in a 300px view the 264px row above
        // starts at 18px.
        float startLeftOffset = (viewWidth - barWidth) / 2;
        float startTopOffset = (viewHeight - pageHeight) / 2;
        pageRect.set(
                startLeftOffset,
                startTopOffset,
                startLeftOffset + actualPageWidth,
                (viewHeight + pageHeight) / 2
        );

        // draw lines
        for (int i = 0; i < pageCount; ++i) {
            // pages up to the current one are highlighted
            Paint paint = i <= currentPageIndex ? activePaint : inactivePaint;
            canvas.drawRect(pageRect, paint);
            // Steps one bar width plus one gap, so the last bar ends exactly at startLeftOffset +
            // barWidth.
            pageRect.offset(actualPageWidth + spacing, 0);
        }
    }

    /**
     * An index at or past pageCount is clamped to the last page, using the count at the time of
     * the call, so set the count first. A negative index is kept and then highlights no bar.
     */
    public void setCurrentPageIndex(int pageIndex) {
        currentPageIndex = pageIndex >= pageCount ? pageCount - 1 : pageIndex;
        invalidate();
    }

    /**
     * Does not re-clamp the current index, so an index set against a larger count can exceed the
     * new last page; onDraw then highlights every bar.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        invalidate();
    }
}
