/*
 * Footer row with a fixed text whose only condition is the auto-renew flag given at construction.
 */
package talleto;

import com.sweetringplus.android.R;

/**
 * A row saying that VIP renews by itself, shown only while auto-renewal is on.
 */
public class AutoRedeemItem extends FooterDescriptionItem {

    private final boolean autoRedeem;

    public AutoRedeemItem(boolean autoRedeem) {
        super(R.string.selledor_tstring00001397);
        this.autoRedeem = autoRedeem;
    }

    @Override
    public int getItemCount() {
        // A count of 0 leaves the row out of the list entirely.
        return autoRedeem ? 1 : 0;
    }
}
