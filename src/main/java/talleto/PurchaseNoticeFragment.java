package talleto;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter;

/**
 * The notice row under the payment tabs: TalleToActivity hands it the item type of the page shown
 * (VIP tiers, all subscriptions), and the row tells that subscriptions renew; no row before a page is shown.
 */
public class PurchaseNoticeFragment implements MultiTypeAdapter.ItemDelegate {

    private String notice;

    public void setNotice(String notice) {
        this.notice = notice;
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
        textView.setText(R.string.selledor_tstring00001970);
    }

    @Override
    public int getItemCount() {
        return TextUtils.isEmpty(notice) ? 0 : 1;
    }
}
