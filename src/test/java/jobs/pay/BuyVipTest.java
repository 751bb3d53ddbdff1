package jobs.pay;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.selledor.android.activity.purchase.vip.TalleToActivity;
import com.sweetringplus.android.R;

import org.junit.Test;

import stubserver.Store;

/** Job 70: a man buys VIP from the "me" tab's upgrade row on TalleToActivity's Google Play tab. */
public class BuyVipTest extends PayTestBase {

    @Test
    public void buyVipOnGooglePlayTab() {
        Store.Member member = member("vip@example.com", "M");
        TalleToActivity activity = open(TalleToActivity.class, fromMeTab(R.id.fragmentOther_purchaseVipTextView, TalleToActivity.class));
        waitFor(() -> textView(activity.getWindow().getDecorView(), "1 month") != null);
        View row = ((View) textView(activity.getWindow().getDecorView(), "1 month").getParent()).findViewById(R.id.adapterTalleToItem_contentView);
        // the tab shows the VIP and platinum tiers with the renewal notice under them
        assertNotNull(textView(activity.getWindow().getDecorView(), "VIP Plus 1 month"));
        // the notice is the list's last row, below the tiers: the member scrolls down to it
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.activityPurchase_purchaseRecyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> textView(activity.getWindow().getDecorView(), activity.getString(R.string.selledor_tstring00001970)) != null);

        buyVipUnpaidThenPaid(activity, row, member, "stub.vip.1m");
    }
}
