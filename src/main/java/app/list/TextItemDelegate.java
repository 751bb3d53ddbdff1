/*
 * Adds a single fixed row to a MultiTypeAdapter that shows the given text as a bold, centered,
 * dark heading. It reuses the platform simple_list_item_1 layout and restyles its text view in the
 * holder constructor, so binding only sets the text. The holder also makes the row grow to fill
 * spare space on its flexbox line.
 */
package app.list;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.selledor.android.util.DisplayUtil;
import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter;

public class TextItemDelegate implements MultiTypeAdapter.ItemDelegate {

    /**
     * Shown on the delegate's only row, so the bound position is ignored.
     */
    private final String text;

    public TextItemDelegate(String text) {
        this.text = text;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextViewHolder) holder).textView.setText(text);
    }

    @Override
    public int getLayoutId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new TextViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the text is.
        return 1;
    }

    private static class TextViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        private TextViewHolder(View itemView) {
            super(itemView);

            // The dp values become pixels for the current display: 16 dp on each side, 24 dp on
            // top and 18 dp at the bottom.
            int padding24 = DisplayUtil.dpToPx(itemView.getContext(), 24);
            int padding16 = DisplayUtil.dpToPx(itemView.getContext(), 16);
            int padding18 = DisplayUtil.dpToPx(itemView.getContext(), 18);
            textView = itemView.findViewById(android.R.id.text1);
            // Sized in dp rather than sp, so the user's font scale setting does not change it.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            textView.setTextColor(itemView.getContext().getResources().getColor(R.color.colorBlack1));
            textView.setGravity(Gravity.CENTER);
            // Keeps the layout's existing typeface family and adds bold to it.
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            textView.setPadding(padding16, padding24, padding16, padding18);

            // The cast requires the item's layout params to be FlexboxLayoutManager ones; a flex
            // grow of 1 lets the row stretch across the free space of its line.
            FlexboxLayoutManager.LayoutParams layoutParams = (FlexboxLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.setFlexGrow(1);
        }
    }
}
