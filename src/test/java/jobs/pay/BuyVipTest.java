package jobs.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selledor.android.activity.purchase.vip.TalleToActivity;
import com.selledor.android.helper.ProductDetailHelper;
import com.selledor.android.manager.AccountManager;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Job 70: buy VIP on TalleToActivity's Google Play tab. */
public class BuyVipTest extends PayTestBase {

    @Test
    public void buyVipOnGooglePlayTab() {
        Store.Member member = member("vip@example.com", "M");
        TalleToActivity activity = open(TalleToActivity.class, new Intent());
        waitFor(() -> textView(activity.getWindow().getDecorView(), "1 month") != null);
        View row = ((View) textView(activity.getWindow().getDecorView(), "1 month").getParent()).findViewById(R.id.adapterTalleToItem_contentView);
        // the tab shows the VIP and platinum tiers with the renewal notice under them
        assertNotNull(textView(activity.getWindow().getDecorView(), "VIP Plus 1 month"));
        assertNotNull(textView(activity.getWindow().getDecorView(), activity.getString(R.string.selledor_tstring00001970)));

        // Play answers unpaid: the member stays unpaid
        tap(row);
        playAnswers(activity);
        assertEquals(activity.getString(ProductDetailHelper.getErrorMessageRes(1)), ShadowToast.getTextOfLatestToast());
        assertTrue(purchasesOf(member).isEmpty());
        assertFalse(member.isVip());
        assertFalse(activity.isFinishing());

        // the test's own call: Play answers paid, the receipt host verifies it, the screen closes on the grant
        paidNext();
        tap(row);
        playAnswers(activity);
        waitFor(activity::isFinishing);
        assertEquals(java.util.Collections.singletonList("stub.vip.1m"), purchasesOf(member));
        assertTrue(member.isVip());
        assertTrue(AccountManager.getInstance().isVip());
    }
}
