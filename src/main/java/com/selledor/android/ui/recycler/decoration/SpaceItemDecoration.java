package com.selledor.android.ui.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same space, in pixels, around every item of a list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final Rect space = new Rect();

    public void setSpace(int left, int top, int right, int bottom) {
        space.set(left, top, right, bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(space);
    }
}
