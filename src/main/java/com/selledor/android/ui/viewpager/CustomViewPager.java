/*
 * A ViewPager that can block user paging, wrap its height to its tallest child, use a
 * fixed-duration scroller and advance pages on a timer. Auto-scrolling works by posting the pager
 * itself as a Runnable: run moves to the next page and reposts itself after autoScrollDelay, while
 * a touch down or move removes the pending post and an up or cancel schedules it again. Height
 * wrapping is active only while canMeasure is set, and user paging and scroll reporting are gated
 * on canTouch.
 */
package com.selledor.android.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.selledor.android.ui.viewpager.FixedSpeedScroller;

import java.lang.reflect.Field;

public class CustomViewPager extends ViewPager implements Runnable, View.OnTouchListener {

    private boolean canMeasure;
    private boolean canTouch = true;

    private boolean autoScrolling;
    private long autoScrollDelay;
    private boolean userTouching;

    public CustomViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces ViewPager's private mScroller field through reflection with a FixedSpeedScroller
     * using an AccelerateInterpolator, then sets its duration; if the reflection throws, the trace
     * is printed and the pager keeps the scroller it had.
     */
    public void setScrollSpeed(int duration){
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(), new AccelerateInterpolator());
            mScroller.set(this, scroller);
            scroller.setScrollDuration(duration);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the delay so onTouchEvent can restart with the same value after a touch ends.
     */
    public void startAutoScroll(long delay) {
        autoScrollDelay = delay;
        autoScrolling = true;
        // Removing any queued run first keeps a single pending callback when this is called
        // repeatedly; the touch listener is attached after this call because stopAutoScroll clears
        // it.
        stopAutoScroll();
        postDelayed(this, autoScrollDelay);
        setOnTouchListener(this);
    }

    private void stopAutoScroll() {
        autoScrolling = false;
        removeCallbacks(this);
        setOnTouchListener(null);
    }

    /**
     * Removes the queued run so the pager doesn't advance pages after it leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /**
     * EXACTLY returns the spec size, AT_MOST caps the child's measured height at the spec size,
     * and UNSPECIFIED returns the child's height. For example, AT_MOST 500 gives 320 for a 320
     * child and 500 for a 700 child; a null child gives 0 unless the mode is EXACTLY.
     */
    private int resolveChildHeight(int parentHeightMeasureSpec, View child) {
        int childHeightMode = MeasureSpec.getMode(parentHeightMeasureSpec);
        int childHeightSize = MeasureSpec.getSize(parentHeightMeasureSpec);
        int resultHeight;

        if (childHeightMode == MeasureSpec.EXACTLY) {
            resultHeight = childHeightSize;
        } else {
            int childHeight = child != null ?
                    child.getMeasuredHeight() : 0;

            if (childHeightMode == MeasureSpec.AT_MOST) {
                resultHeight = Math.min(childHeight, childHeightSize);
            } else {
                resultHeight = childHeight;
            }
        }
        return resultHeight;
    }

    public boolean isCanMeasure() {
        return canMeasure;
    }

    public void setCanMeasure(boolean canMeasure) {
        this.canMeasure = canMeasure;
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * With touch disabled the pager reports that it can't scroll, so parents and nested scrolling
     * see no horizontal movement.
     */
    @Override
    public boolean canScrollHorizontally(int i) {
        if (isCanTouch()) {
            return super.canScrollHorizontally(i);
        } else {
            return false;
        }
    }

    /**
     * The super call fixes the width first; when canMeasure is set, each child is measured again
     * with the pager's own specs and the largest resolved height becomes the pager's height, which
     * is 0 with no children.
     */
    @Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (isCanMeasure()) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, heightMeasureSpec);
                int h = resolveChildHeight(heightMeasureSpec, child);
                if (h > height) height = h;
            }

            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    /**
     * Returning false while touch is disabled leaves events to the children; an
     * IllegalArgumentException from ViewPager is printed and also yields false.
     */
    @Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
        try {
            if (isCanTouch()) {
                return super.onInterceptTouchEvent(event);
            }
        } catch (IllegalArgumentException e) { //swallow IllegalArgumentException from ViewPager's touch handling
			e.printStackTrace();
		}
		return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The pause and resume steps run before the canTouch check, so they apply even when paging
        // is disabled, and only after startAutoScroll has set a nonzero delay.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if(autoScrollDelay != 0) { //pause auto scrolling while the user touches the pager
                    stopAutoScroll();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (autoScrollDelay != 0 && !userTouching) {//resume auto scrolling once the touch ends
                    startAutoScroll(autoScrollDelay);
                }
                break;
        }

        // The same gate and exception handling as onInterceptTouchEvent apply to the pager's own
        // touch handling.
        try {
            if (isCanTouch()) {
                return super.onTouchEvent(event);
            }
        } catch (IllegalArgumentException e) { //swallow IllegalArgumentException from ViewPager's touch handling
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(userTouching) {
            stopAutoScroll();
        }
        return false;
    }

    @Override
    public void run() {
        // Returning without reposting ends the cycle until startAutoScroll is called again.
        if (getAdapter() == null) {
            return;
        }

        int pagerAdapterCount = getAdapter().getCount();
        if (pagerAdapterCount <= 0) {
            return;
        }

        // Wraps past the last page, e.g. count 3 and current item 2 gives (2 + 1) % 3 = 0,
        // scrolled with animation.
        int nextItem = (getCurrentItem() + 1) % pagerAdapterCount;
        setCurrentItem(nextItem < pagerAdapterCount ? nextItem : 0, true);

        // Reposting keeps the cycle going until stopAutoScroll removes the callback.
        postDelayed(this, autoScrollDelay);
    }
}
