/*
 * Supplies a single row to a MultiTypeAdapter, and that row hosts a horizontal list: a second
 * MultiTypeAdapter chaining the person strip, a retry entry and a loading indicator. The expanded
 * and scrollListenerEnabled flags are read on each bind and decide which of the retry and loading
 * entries show and whether scroll-end events are watched. Person taps reach ChatTopViewListener as
 * onPositionChanged, and retry taps as onTopViewShown. Scrolling the collapsed list to its end
 * reports onTopViewHidden once and then turns scroll watching off.
 */
package chat.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.sweetringplus.android.R;

import app.list.adapters.HorizontalLoadingAdapter;
import listadapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatTopViewItem implements MultiTypeAdapter.ItemDelegate, TopMatchRetryAdapter.RetryClickListener, TopViewAdapter.PersonClickListener, CustomRecyclerView.ScrollEndListener {
    /**
     * Shared with the TopViewAdapter built on first bind, so the strip shows whatever this list
     * holds the next time it is refreshed.
     */
    private final List items;
    private MultiTypeAdapter concatAdapter;
    private TopMatchRetryAdapter adapter;

    private ChatTopViewListener listener;
    private HorizontalLoadingAdapter adapterHelper;

    /**
     * The setters for these flags change no views; they take effect on the next bind.
     */
    private boolean expanded = false;
    /**
     * Cleared by onScrollEnd after it reports the list hidden, which stops later onTopViewHidden
     * calls and hides the loading entry on later binds.
     */
    private boolean scrollListenerEnabled = true;

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isScrollListenerEnabled() {
        return scrollListenerEnabled;
    }

    public void setScrollListenerEnabled(boolean scrollListenerEnabled) {
        this.scrollListenerEnabled = scrollListenerEnabled;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public interface ChatTopViewListener {
        void onTopViewShown ();
        void onPositionChanged(int position);
        void onTopViewHidden();
    }

    private class ChatTopViewHolder extends RecyclerView.ViewHolder {
        private final CustomRecyclerView recyclerView;

        private ChatTopViewHolder(View itemView) {
            super(itemView);

            recyclerView = (CustomRecyclerView) itemView.findViewById(R.id.adapterChatListTopView_topViewRecyclerView);

            // Only a list without a layout manager gets the horizontal one, so a manager that is
            // already set, such as one from the layout, is kept.
            if (recyclerView.getLayoutManager() == null) {
                CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(itemView.getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
            }
        }

    }

    public ChatTopViewItem(ChatTopViewListener listener, List items) {
        this.listener = listener;
        this.items = items;
    }

    private void bindTopView(ChatTopViewHolder holder) {
        Context context = holder.itemView.getContext();

        // The adapter chain is built on the first bind only. Later binds reuse the same adapters,
        // attach them to a newly created list when needed, and change their visibility.
        if (concatAdapter == null) {
            List<MultiTypeAdapter.ItemDelegate> adapters = new ArrayList<>();
            adapters.add(new TopViewAdapter(this, items));
            adapter = new TopMatchRetryAdapter(ChatTopViewItem.this);
            adapters.add(adapter);
            adapterHelper = new HorizontalLoadingAdapter();
            adapters.add(adapterHelper);
            concatAdapter = new MultiTypeAdapter(context, adapters);
        }

        // setAdapter is skipped when the list already shows this chain, because RecyclerView drops
        // and re-creates its views on each setAdapter.
        if (holder.recyclerView.getAdapter() != concatAdapter) {
            holder.recyclerView.setAdapter(concatAdapter);
        }

        // Expanded shows retry and hides loading. Collapsed hides retry and shows loading only
        // while scroll watching is on, so after onScrollEnd has fired, a collapsed bind hides
        // both.
        adapter.setVisible(expanded);

        if (expanded) {
            adapterHelper.setVisible(false);
        } else {
            adapterHelper.setVisible(scrollListenerEnabled);
        }

        concatAdapter.notifyDataSetChanged();
        // Once watching is off, passing null removes scroll-end reporting from this list view.
        holder.recyclerView.setCustomRecyclerViewScrollListener(scrollListenerEnabled ? ChatTopViewItem.this : null);
    }

    @Override
    public void onRetryClick() {
        listener.onTopViewShown();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_chat_list_top_view;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new ChatTopViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTopView((ChatTopViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        // Always one row; the visibility of its parts is handled inside the horizontal list.
        return 1;
    }

    @Override
    public void onPersonClicked(int data) {
        listener.onPositionChanged(data);
    }

    @Override
    public void onScrollEnd(CustomRecyclerView v, boolean toEnd) {
        // Fires only when the list is collapsed, watching is on, the end edge is reached (toEnd)
        // and a listener is present.
        if (!isExpanded() && isScrollListenerEnabled() && toEnd && listener != null) {
            listener.onTopViewHidden();

            // Turning the flag off and removing the listener makes this a one-time event until
            // setScrollListenerEnabled(true) and a new bind register it again.
            setScrollListenerEnabled(false);
            v.setCustomRecyclerViewScrollListener(null);
        }
    }
}
