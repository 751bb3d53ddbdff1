/*
 * AppBarLayout behavior that ends a fling once the app bar has reached an edge. Both nested-scroll
 * callbacks run the standard handling first, then check whether the leftover or pending vertical
 * scroll points past the current edge and stop the fling-type nested scroll on the scrolling view.
 */
package com.selledor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior
{
	public FixAppBarLayoutBehavior()
	{
	}

	public FixAppBarLayoutBehavior(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}

	/**
	 * An offset of 0 is the fully expanded bar and -getTotalScrollRange() the fully collapsed one;
	 * a negative dy pushing past the expanded edge, or a positive dy past the collapsed edge,
	 * stops the scroll.
	 */
	private void stopFlingAtEdge(int dyUnconsumed, AppBarLayout abl, View target, int type)
	{
		if(type == ViewCompat.TYPE_NON_TOUCH) //only care if we are flinging
		{
			int offset = getTopAndBottomOffset();
			if(dyUnconsumed < 0 && offset == 0)
			{
				ViewCompat.stopNestedScroll(target,ViewCompat.TYPE_NON_TOUCH);
			}
			else if (dyUnconsumed > 0 && offset == -abl.getTotalScrollRange())
			{
				ViewCompat.stopNestedScroll(target,ViewCompat.TYPE_NON_TOUCH);
			}
		}
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type)
	{
		super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
		stopFlingAtEdge(dyUnconsumed,child,target,type);
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type)
	{
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
		stopFlingAtEdge(dy,child,target,type);
	}
}
