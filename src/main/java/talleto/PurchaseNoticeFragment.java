/*
 * Footer row with a fixed text whose visibility hangs on a string set from outside.
 */
package talleto;

import android.text.TextUtils;

import com.sweetringplus.android.R;

/**
 * The notice row under the payment tabs: TalleToActivity hands it the item type of the page shown
 * (VIP tiers, all subscriptions), and the row tells that subscriptions renew; no row before a page is shown.
 */
public class PurchaseNoticeFragment extends FooterDescriptionItem {

    private String notice;

    public PurchaseNoticeFragment() {
        super(R.string.selledor_tstring00001970);
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Override
    public int getItemCount() {
        // Null or empty gives no row. Any other string shows the row, but the text shown is always
        // the fixed resource, never the string itself.
        return TextUtils.isEmpty(notice) ? 0 : 1;
    }
}
