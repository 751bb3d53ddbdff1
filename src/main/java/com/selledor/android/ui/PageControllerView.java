/*
 * A horizontal, centered row of page dots. setPageCount rebuilds the row with one ImageView per
 * page, all showing the unselected drawable, and setSelectIndex redraws every dot before marking
 * one as selected, so setPageCount has to run first.
 */
package com.selledor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selledor.android.util.DisplayUtil;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

public class PageControllerView extends LinearLayout {
    private int pageCount;
    private int selectedIndex;
    private List<ImageView> indicators = new ArrayList<>();

    public PageControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
    }

    public void setPageCount(int pageCount, int marginDp) {
        this.pageCount = pageCount;
        // Clears both the child views and the indicator list so the two stay in step.
        this.removeAllViews();
        this.indicators.clear();
        if(this.pageCount != 0) {
            for(int i = 0; i < this.pageCount; ++i) {
                ImageView indicator = new ImageView(this.getContext());
                indicator.setImageResource(R.drawable.ring_key_unselected);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The dp margin is converted to pixels and applied on all four sides of each dot.
                int margin = DisplayUtil.dpToPx(this.getContext(), marginDp);
                params.setMargins(margin, margin, margin, margin);
                this.indicators.add(indicator);
                this.addView(indicator, params);
            }
        }

    }

    /**
     * The index must be within 0 to pageCount - 1; List.get throws for anything else, including
     * any call while there are no dots.
     */
    public void setSelectIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;

        for (ImageView indicator : this.indicators) {
            indicator.setImageResource(R.drawable.ring_key_unselected);
        }

        ImageView selected = this.indicators.get(selectedIndex);
        selected.setImageResource(R.drawable.ring_key_selected);
    }
}
