/*
 * WebView whose scrolling can be switched off. While allowScroll is false, fling, scrollBy and
 * scrollTo are ignored. Any scroll change that still arrives is undone by calling the superclass
 * scrollTo(0, 0), which bypasses the guarded override. setAllowScroll also hides or shows both
 * scroll bars.
 */
package com.selledor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 客制化的WebView，覆寫滑動的該些事件，可停用自身的滑動
 */
public class CustomWebView extends WebView {
    private boolean allowScroll = true; // 控制是否允許滑動

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void flingScroll(int vx, int vy) {
        if (allowScroll) {
            super.flingScroll(vx, vy);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (allowScroll) {
            super.onScrollChanged(l, t, oldl, oldt);
        } else if (l != 0 || t != 0) {
            // super.scrollTo is needed because this class's scrollTo does nothing while scrolling
            // is disabled.
            super.scrollTo(0, 0);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        if (allowScroll) {
            super.scrollBy(x, y);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (allowScroll) {
            super.scrollTo(x, y);
        }
    }

    public void setAllowScroll(boolean allowScroll) {
        this.allowScroll = allowScroll;
        if (!allowScroll) {
            // Disabling jumps the content back to the top-left so it stays pinned there.
            super.scrollTo(0, 0);
        }
        setHorizontalScrollBarEnabled(allowScroll);
        setVerticalScrollBarEnabled(allowScroll);
    }
}
