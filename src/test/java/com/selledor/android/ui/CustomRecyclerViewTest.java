/*
 * Builds a CustomRecyclerView with 50 rows of 100 pixels in a 400 by 1000 pixel viewport. A
 * load-more listener records the flag from each scroll callback. A short scroll must report
 * not-at-end, and a scroll far past the bottom must report at-end. The view has to be measured and
 * laid out before scrolling, or no rows exist and scrollBy does nothing.
 */
package com.selledor.android.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A list screen that sets itself as load-more listener hears, on every scroll, whether the list
 * is within five rows of its end; only then does it load the next page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomRecyclerViewTest {

    @Test
    public void loadMoreHearsTheEndOnlyNearTheLastRows() {
        Context context = ApplicationProvider.getApplicationContext();
        CustomRecyclerView recyclerView = new CustomRecyclerView(context, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Fixed 100-pixel rows give 10 visible rows and 5000 pixels of content, which
                // makes the scroll positions below easy to predict.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        final List<Boolean> calls = new ArrayList<>();
        recyclerView.setCustomRecyclerViewScrollListener(
                (CustomRecyclerView.OnLoadMoreListener) (view, isLast) -> calls.add(isLast));
        // Without an exact measure and a layout pass there are no children, and scrolling would
        // produce no callbacks.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 1000);

        // After 300 pixels, rows 3 to 12 are showing, far from row 49, so the last call must be
        // false.
        recyclerView.scrollBy(0, 300);
        // The scroll itself must have produced at least one callback.
        assertFalse(calls.isEmpty());
        assertFalse(calls.get(calls.size() - 1));

        // The scroll is clamped at the end, 4000 pixels in total, so rows 40 to 49 show and the
        // last call must be true.
        recyclerView.scrollBy(0, 10000);
        assertTrue(calls.get(calls.size() - 1));
    }
}
