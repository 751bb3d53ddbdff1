/*
 * Shows a string array as single-choice rows and reports taps, but never changes the selection by
 * itself. The listener gets the tapped position, the caller stores it with setSelectedPosition and
 * refreshes, and onBindViewHolder compares each row's position with selectedPosition to draw bold
 * text, the selected state and the check icon.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sweetringplus.android.R;

/**
 * The single-choice list of the sign-up steps (profession, body type, city, ...): one row per
 * text, the selected row bold with a check mark. A tap tells the listener the row's position;
 * the screen then calls setSelectedPosition and refreshes.
 */
public class ProfessionAdapter extends RecyclerView.Adapter<ProfessionAdapter.ItemViewHolder> {

    public interface ProfessionItemListener {
        void onItemSelected(int position);
    }

    private final LayoutInflater inflater;
    private final String[] items;
    private final ProfessionItemListener listener;
    /**
     * Index into items of the checked row; a value outside 0..length-1, such as -1, leaves every
     * row unchecked.
     */
    private int selectedPosition;

    public ProfessionAdapter(Context context, int selectedPosition, String[] items, ProfessionItemListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.selectedPosition = selectedPosition;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Only stores the index; rows already on screen keep their old look until the caller notifies
     * the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list instead of failing.
        return items == null ? 0 : items.length;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.adapter_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Every bind sets all three visual states, so a recycled row that was checked is reset
        // when it is shown at another position.
        boolean selected = position == selectedPosition;
        holder.textView.setText(items[position]);
        holder.textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.textView.setSelected(selected);
        holder.iconView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        final TextView textView;
        final ImageView iconView;

        ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.adapterSelectItem_itemTextView);
            iconView = itemView.findViewById(R.id.adapterSelectItem_iconImageView);
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // NO_POSITION comes while the holder has no bound position, such as during
                // removal; such taps, and taps without a listener, are dropped.
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onItemSelected(position);
                }
            });
        }
    }
}
