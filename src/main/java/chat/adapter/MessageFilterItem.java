/*
 * Delegate for a MultiTypeAdapter that shows one filter row only when filter data is present with
 * a positive user count. The row title comes from a string resource with "##" replaced by that
 * count. Tapping anywhere on the row calls MessageFilterListener.onFilterClick. setFilterData
 * swaps the data, and the next count and bind read the new value.
 */
package chat.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.webservice.task.chat.entity.MessageFilterDataEntity;
import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter;

public class MessageFilterItem implements MultiTypeAdapter.ItemDelegate {
    private MessageFilterDataEntity filterData;
    private MessageFilterListener listener;

    public interface MessageFilterListener {
        void onFilterClick();
    }

    private class MessageFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private MessageFilterListener listener;
        private TextView titleText;

        /**
         * The listener is captured when the holder is created, and the whole row is the click
         * target.
         */
        private MessageFilterViewHolder(View itemView, MessageFilterListener listener){
            super(itemView);

            this.listener = listener;
            itemView.setOnClickListener(this);

            titleText = (TextView)itemView.findViewById(R.id.adapterMessageFilterItem_titleTextView);
        }

        @Override
        public void onClick(View v) {
            listener.onFilterClick();
        }

        private TextView getTitleText() {
            return titleText;
        }
    }

    public MessageFilterItem(MessageFilterListener listener, MessageFilterDataEntity filterData) {
        this.listener = listener;
        this.filterData = filterData;
    }

    private void bindView(MessageFilterViewHolder holder) {
        // A count of zero or less hides the title with GONE.
        if (filterData.getUserCount() > 0) {
            Resources res = holder.itemView.getResources();

            // String.replace swaps every "##", so a count of 12 turns each marker into "12".
            String title = res.getString(R.string.selledor_tstring00001837).replace("##", String.valueOf(filterData.getUserCount()));

            holder.getTitleText().setVisibility(View.VISIBLE);
            holder.getTitleText().setText(title);
        } else {
            holder.getTitleText().setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_message_filter_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new MessageFilterViewHolder(view, listener);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((MessageFilterViewHolder)holder);
    }

    @Override
    public int getItemCount() {
        // Null data or a count of zero or less gives no row; bindView reads filterData without a
        // null check and depends on this.
        return filterData != null && filterData.getUserCount() > 0 ? 1 : 0;
    }

    /**
     * Notifies no adapter, so the row count and text update only when the host adapter is
     * refreshed.
     */
    public void setFilterData(MessageFilterDataEntity filterData) {
        this.filterData = filterData;
    }
}
