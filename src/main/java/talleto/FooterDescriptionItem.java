/*
 * Base for footer rows that show one string resource in a shared layout. Subclasses choose only
 * the text and their getItemCount rule; creating and binding the view is done here.
 */
package talleto;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter;

/**
 * A footer description row showing one fixed text; each kind says when it shows.
 */
abstract class FooterDescriptionItem implements MultiTypeAdapter.ItemDelegate {

    private final int textResId;

    FooterDescriptionItem(int textResId) {
        this.textResId = textResId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_edit_single_footer_description;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(itemView) { };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view is looked up on every bind instead of being kept in the holder.
        TextView textView = holder.itemView.findViewById(R.id.adapterEditSingleFooterDescription_descriptionTextView);
        textView.setText(textResId);
    }
}
