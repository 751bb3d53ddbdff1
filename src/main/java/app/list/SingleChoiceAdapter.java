/*
 * Shows a single-choice list in which only the row at selectedPosition gets a visible icon, bold
 * text and a dark color, optionally followed by one footer row of description text. View types are
 * layout resource IDs, so onCreateViewHolder inflates the viewType directly and picks the holder
 * class by comparing it with the two layouts. A tap moves selectedPosition, rebinds the old and
 * new rows, and then reports the new position to the listener.
 */
package app.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

import java.util.List;

public class SingleChoiceAdapter extends RecyclerView.Adapter {

    private List items;
    private ItemSelectedListener listener;
    /**
     * A value outside 0..items.size()-1, such as -1, leaves every row unselected.
     */
    private int selectedPosition;
    private String footerText;
    private int itemLayoutRes = R.layout.adapter_select_item;
    private int footerLayoutRes = R.layout.adapter_edit_single_footer_description;
    /**
     * Extra rows added after the items whenever footerText is non-empty.
     */
    private int footerViewCount = 1;
    /**
     * Set on each item's icon once, when the holder is created; binding only toggles the icon's
     * visibility.
     */
    private int iconRes;

    public SingleChoiceAdapter(List items, int currentPosition, ItemSelectedListener listener) {
        this(items, currentPosition, listener, R.drawable.icon_right_check);
    }

    public SingleChoiceAdapter(List items, int currentPosition, ItemSelectedListener listener, int iconRes) {
        this.items = items;
        this.selectedPosition = currentPosition;
        this.listener = listener;
        this.iconRes = iconRes;
    }

    private void bindFooter(FooterViewHolder holder) {
        holder.descriptionView.setText(footerText);
    }

    public void bindItem(ItemViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        boolean isSelected = this.selectedPosition == position ? true : false;
        holder.iconView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        holder.textView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.textView.setTextColor(context.getResources().getColor(isSelected ? R.color.colorBlack1 : R.color.colorNewGrey1));
        holder.textView.setText((CharSequence) items.get(position));
        holder.textView.setSelected(isSelected);
    }

    /**
     * No notify call is made here, yet getItemCount and getItemViewType both read this value, so a
     * change only shows once the adapter is rebound.
     */
    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    @Override
    public int getItemCount() {
        // For example, 3 items with footer text give 4 rows, and the footer sits at position 3;
        // with an empty or null footer text the count is 3.
        return items.size() + (StringUtils.isEmpty(footerText) ? 0 : footerViewCount);
    }

    @Override
    public int getItemViewType(int position) {
        // The last row becomes the footer only while the footer text is non-empty; otherwise every
        // position, including the last, is an item.
        if (position == getItemCount() - 1 && !StringUtils.isEmpty(footerText)) {
            return footerLayoutRes;
        }

        return itemLayoutRes;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, position);
        }

        if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Works because getItemViewType returns layout IDs as view types.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        if (viewType == itemLayoutRes) {
            // The icon drawable is applied only here, so recycled holders keep it and bindItem
            // never has to set it again.
            ImageView imageView = view.findViewById(R.id.adapterSelectItem_iconImageView);
            imageView.setImageResource(iconRes);
            return new ItemViewHolder(view);
        }

        if (viewType == footerLayoutRes) {
            return new FooterViewHolder(view);
        }

        return null;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView;
        private ImageView iconView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            textView = itemView.findViewById(R.id.adapterSelectItem_itemTextView);
            iconView = itemView.findViewById(R.id.adapterSelectItem_iconImageView);
        }

        @Override
        public void onClick(View v) {
            // Selection moves only while a listener is set; without one, taps leave
            // selectedPosition unchanged.
            if (listener != null) {
                // Kept before the overwrite so the old row can be redrawn without its selection
                // styling.
                int previousPosition = selectedPosition;
                selectedPosition = getLayoutPosition();

                // check if previous position unequal the current position
                if (previousPosition >= 0 && previousPosition < items.size() && previousPosition != selectedPosition) {
                    notifyItemChanged(previousPosition);
                }

                // Runs even when the same row is tapped again, so that row rebinds and the
                // listener still fires.
                notifyItemChanged(selectedPosition);
                listener.onItemSelected(selectedPosition);
            }
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView descriptionView;

        public FooterViewHolder(View itemView) {
            super(itemView);

            descriptionView = itemView.findViewById(R.id.adapterEditSingleFooterDescription_descriptionTextView);
        }
    }

    public interface ItemSelectedListener {
        void onItemSelected(int position);
    }
}
