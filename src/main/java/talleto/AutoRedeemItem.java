package talleto;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter;

/**
 * A row saying that VIP renews by itself, shown only while auto-renewal is on.
 */
public class AutoRedeemItem implements MultiTypeAdapter.ItemDelegate {

    private final boolean autoRedeem;

    public AutoRedeemItem(boolean autoRedeem) {
        this.autoRedeem = autoRedeem;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_edit_single_footer_description;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new RecyclerView.ViewHolder(itemView) { };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = holder.itemView.findViewById(R.id.adapterEditSingleFooterDescription_descriptionTextView);
        textView.setText(R.string.selledor_tstring00001397);
    }

    @Override
    public int getItemCount() {
        return autoRedeem ? 1 : 0;
    }
}
