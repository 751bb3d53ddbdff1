/*
 * Shows a multi-select list in which each row's check icon, text color and weight follow a
 * parallel list of boolean states. A tap never changes that state here; it only reports the
 * inverse of the row's current state, with its position, to the listener. The owner must update
 * selectedStates and rebind for the row to change.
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

import com.sweetringplus.android.R;

import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter {

    /**
     * Indexed in parallel with selectedStates, so both lists must have the same length.
     */
    private List items;
    /**
     * Must hold a Boolean at every position that items has, because binding and clicks unbox
     * selectedStates.get(position), and a null element would throw on unboxing.
     */
    private List selectedStates;
    private SelectionListener listener;

    public SelectAdapter(List items, List selectedStates, SelectionListener listener) {
        this.items = items;
        this.selectedStates = selectedStates;
        this.listener = listener;
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_item, parent, false);
        return new SelectViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null items list gives an empty list instead of failing; selectedStates is read only
        // for positions below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectViewHolder selectViewHolder = (SelectViewHolder) holder;
        Context context = holder.itemView.getContext();
        boolean isSelected = (boolean) selectedStates.get(position);
        selectViewHolder.iconView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // Selected rows get dark text and unselected rows grey text; the icon and typeface above
        // switch on the same flag.
        selectViewHolder.textView.setTextColor(context.getResources().getColor(isSelected ? R.color.colorBlack1 : R.color.colorNewGrey1));
        selectViewHolder.textView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        selectViewHolder.textView.setText((CharSequence) items.get(position));
        selectViewHolder.textView.setSelected(isSelected);
    }

    private class SelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView;
        private ImageView iconView;

        public SelectViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            textView = itemView.findViewById(R.id.adapterSelectItem_itemTextView);
            iconView = itemView.findViewById(R.id.adapterSelectItem_iconImageView);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports the flipped value, so a row now true is reported as false and a row now
                // false as true; nothing is written back to selectedStates.
                boolean isSelected = (boolean) selectedStates.get(getLayoutPosition());
                listener.onSelectionChanged(!isSelected, getLayoutPosition());
            }
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean isSelected, int position);
    }
}
