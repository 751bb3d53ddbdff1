/*
 * Renders selectable option chips for a multi-type recycler adapter. The option whose key equals
 * the current selected key is highlighted. Taps only report the holder's layout position to the
 * listener. Highlighting is changed through setSelectedKey and appears only when the rows are
 * bound again, because bindViewHolder is the only place the style is applied.
 */
package app.dating.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.webservice.task.dating.entity.DatingOptionItemEntity;
import com.sweetringplus.android.R;

import java.util.List;

import listadapter.MultiTypeAdapter;

public class SelectOptionAdapter implements MultiTypeAdapter.ItemDelegate {

    private final List options;

    private final OptionSelectListener listener;

    /**
     * Starts at 0, so an option whose key is 0 is highlighted until another key is set.
     */
    private int selectedKey = 0;

    public SelectOptionAdapter(List options, OptionSelectListener listener) {
        this.options = options;
        this.listener = listener;
    }

    public void setSelectedKey(int selectedKey) {
        this.selectedKey = selectedKey;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_dating_select_item;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectOptionViewHolder viewHolder = (SelectOptionViewHolder) holder;
        DatingOptionItemEntity item = (DatingOptionItemEntity) options.get(position);
        Resources resources = viewHolder.itemView.getResources();
        // Selection compares option keys, not positions. With options keyed 3, 5 and 7 and a
        // selected key of 5, only the second row is highlighted.
        boolean isSelected = item.getKey() == selectedKey;
        // The background and text colour are both set in each branch, so a recycled row never
        // keeps a stale selected style.
        viewHolder.itemView.setBackgroundResource(isSelected ? R.drawable.button_red_gradient_round20 : R.drawable.bg_transparent_new_grey1_stroke1_round20);
        viewHolder.titleView.setText(item.getName());
        viewHolder.titleView.setTextColor(resources.getColor(isSelected ? lib.image.R.color.colorWhite : R.color.colorNewGrey1));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View viewGroup) {
        return new SelectOptionViewHolder(viewGroup);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    private class SelectOptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView titleView;

        private SelectOptionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.adapterDatingSelectItem_titleTextView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports a position, not a key; the listener maps it back to an option itself.
            int position = getLayoutPosition();
            listener.onOptionSelected(position);
        }
    }

    public interface OptionSelectListener {

        void onOptionSelected(int position);
    }
}
