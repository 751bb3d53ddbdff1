/*
 * Tests MultiTypeAdapter with Rows delegates whose counts can change and which record every
 * position they are asked to bind. The first test lays out 1, 0 and 3 rows and checks the total,
 * the view type of each position and the local positions bound. The second changes a count after
 * construction and checks that the adapter picks it up.
 */
package listadapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The adapter lays its delegates' rows end to end: each position goes to the delegate that owns
 * it, with the position counted from that delegate's first row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiTypeAdapterTest {

    /**
     * A delegate with a settable row count that records each local position it binds; layout id 0
     * is enough because views are never created through the adapter here.
     */
    private static class Rows implements MultiTypeAdapter.ItemDelegate {
        int count;
        final List<Integer> bound = new ArrayList<>();

        Rows(int count) {
            this.count = count;
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View itemView) {
            return new RecyclerView.ViewHolder(itemView) { };
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bound.add(position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Test
    public void eachPositionGoesToTheDelegateThatOwnsIt() {
        Context context = ApplicationProvider.getApplicationContext();
        Rows header = new Rows(1);
        Rows hidden = new Rows(0);
        Rows items = new Rows(3);
        MultiTypeAdapter adapter = new MultiTypeAdapter(context, Arrays.asList(header, hidden, items));

        assertEquals(4, adapter.getItemCount());
        // View type is the delegate's index in the list: position 0 belongs to header (0),
        // positions 1 to 3 to items (2), and the empty delegate at index 1 owns none.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(3));

        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new FrameLayout(context)) { };
        adapter.onBindViewHolder(holder, 0);
        // Position 3 is items' third row, 3 minus the one header row, so items binds local
        // position 2.
        adapter.onBindViewHolder(holder, 3);
        assertEquals(Arrays.asList(0), header.bound);
        assertEquals(Arrays.asList(2), items.bound);
        assertEquals(0, hidden.bound.size());
    }

    @Test
    public void rowsFollowTheDelegatesCountsAfterAChange() {
        Context context = ApplicationProvider.getApplicationContext();
        Rows list = new Rows(2);
        Rows footer = new Rows(0);
        MultiTypeAdapter adapter = new MultiTypeAdapter(context, Arrays.asList(list, footer));
        assertEquals(2, adapter.getItemCount());

        footer.count = 1;
        // The counts are read on each call, not fixed at construction: footer's new row becomes
        // position 2, with type 1.
        assertEquals(3, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(2));
    }
}
