/*
 * Covers a man's VIP purchases. The first test opens the tiered purchase screen from the "me" tab
 * and checks the tiers, the per-month price string and the three-month saving. It scrolls the list
 * to its last row to bring the renewal notice into view, then hands the month row to
 * buyVipUnpaidThenPaid and checks the completion toast. The second test seeds a special offer in
 * the server store and reloads the init data so the app sees it. It then buys the offer the same
 * unpaid-then-paid way.
 */
package jobs.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selledor.android.activity.purchase.vip.PurchaseSpecialVipActivity;
import com.selledor.android.activity.purchase.vip.TalleToActivity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.Store;

/** Job 70: a man buys VIP from the "me" tab's upgrade row on TalleToActivity's Google Play tab. */
public class BuyVipTest extends PayTestBase {

    @Test
    public void buyVipOnGooglePlayTab() {
        Store.Member member = member("vip@example.com", "M");
        TalleToActivity activity = open(TalleToActivity.class, fromMeTab(R.id.fragmentOther_purchaseVipTextView, TalleToActivity.class));
        waitFor(() -> textView(activity.getWindow().getDecorView(), "1 month") != null);
        View row = ((View) textView(activity.getWindow().getDecorView(), "1 month").getParent()).findViewById(R.id.adapterTalleToItem_contentView);
        // the tab shows the VIP and platinum tiers, each under what its members get, with the renewal notice under them
        assertNotNull(textView(activity.getWindow().getDecorView(), "VIP Plus 1 month"));
        assertNotNull(textView(activity.getWindow().getDecorView(), "VIP members can chat and see who liked them"));
        assertNotNull(textView(activity.getWindow().getDecorView(), "Platinum VIP members can search by more conditions"));
        // $9.99 a month, rounded to a whole unit per month ($9.0 when the micros were divided as whole numbers)
        assertEquals(activity.getString(R.string.selledor_tstring00000528).replace("####", "$10.0"),
                ((android.widget.TextView) ((View) row.getParent()).findViewById(R.id.adapterTalleToItem_priceTextView)).getText().toString());
        // three months against three of the month's price
        assertNotNull(textView(activity.getWindow().getDecorView(), "Save 17%"));
        // the notice is the list's last row, below the tiers: the member scrolls down to it
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.activityPurchase_purchaseRecyclerView);
        // Scrolling to the last adapter position makes the list bind the notice row; until then
        // the row may not exist as a view for textView to find.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> textView(activity.getWindow().getDecorView(), activity.getString(R.string.selledor_tstring00001970)) != null);

        // The helper also asserts that the screen stays open after the unpaid answer and finishes
        // after the paid one, with stub.vip.1m as the only recorded purchase.
        buyVipUnpaidThenPaid(activity, row, member, "stub.vip.1m");
        assertEquals("Purchase complete", ShadowToast.getTextOfLatestToast());
    }

    /** Jobs 17 and 70: the special VIP offer that the launch opens shows the offer's price against the regular one and sells it. */
    @Test
    public void specialOfferShowsItsPricesAndSellsTheOffer() {
        Store.Member member = member("special@example.com", "M");
        // The offer ends 3,600,000 ms (one hour) from now, so it is still running while the test
        // runs.
        server.store().offerSpecialVip(member, System.currentTimeMillis() + 3_600_000L);
        // member() cached the init data before the offer existed, so it is loaded again here for
        // the app to see the offer.
        loadInit();
        PurchaseSpecialVipActivity offer = open(PurchaseSpecialVipActivity.class, new Intent());
        TextView sale = offer.findViewById(R.id.activityPurchaseSpecialVip_saleTextView);
        // The sale price appears only once the screen has filled it in, so the test waits for it
        // before reading the regular-price line.
        waitFor(() -> "$7.49".contentEquals(sale.getText()));
        assertEquals(offer.getString(R.string.selledor_tstring00002379).replace("##", "$14.99"),
                ((TextView) offer.findViewById(R.id.activityPurchaseSpecialVip_priceTextView)).getText().toString());

        View buy = offer.findViewById(R.id.activityPurchaseSpecialVip_purchaseTextView);
        tap(buy);
        playAnswers(offer);
        assertTrue(purchasesOf(member).isEmpty());
        assertFalse(member.isVip());

        paidNext();
        tap(buy);
        playAnswers(offer);
        // Here the wait is on the server's purchase record rather than on the screen finishing.
        waitFor(() -> !purchasesOf(member).isEmpty());
        assertEquals(Collections.singletonList("stub.vip.special"), purchasesOf(member));
        assertTrue(member.isVip());
    }
}
