/*
 * List item that always adds one row of the space layout and binds nothing into it.
 */
package talleto;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter;

/**
 * The closing row of a purchase list: blank space so the last rows clear the screen's bottom edge.
 */
public class PurchaseFooterFragment implements MultiTypeAdapter.ItemDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.adapter_space_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new RecyclerView.ViewHolder(itemView) { };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, wherever this item sits in the list.
        return 1;
    }
}
