/*
 * Adds a single optional retry row to a MultiTypeAdapter: the delegate reports one item while
 * visible is true and none otherwise. Tapping the row's retry button calls the listener given to
 * the constructor.
 */
package chat.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter;

public class TopMatchRetryAdapter implements MultiTypeAdapter.ItemDelegate {

    public interface RetryClickListener {
        void onRetryClick();
    }

    private boolean visible = false;
    private RetryClickListener listener;

    public TopMatchRetryAdapter(RetryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_top_match_retry_item;
    }

    /**
     * The count is 0 until setVisible(true) is called.
     */
    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new RetryViewHolder(view, listener);
    }

    /**
     * The row has no per-position data, so binding does nothing.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Only the flag changes here; the new count is seen the next time getItemCount is called.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public class RetryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RetryClickListener listener;

        public RetryViewHolder(View itemView, RetryClickListener listener) {
            super(itemView);

            this.listener = listener;

            itemView.findViewById(R.id.adapterTopMatchRetryItem_retryButton).setOnClickListener(this);
        }

        /**
         * The listener comes from the constructor; a null one makes this throw
         * NullPointerException.
         */
        @Override
        public void onClick(View v) {
            listener.onRetryClick();
        }
    }
}
