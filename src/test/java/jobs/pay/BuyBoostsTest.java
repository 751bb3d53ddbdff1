/*
 * Buys a single boost on PurchaseBoostActivity using the PayTestBase helpers: a first tap without
 * paidNext records no purchase and leaves the screen open, and a tap after paidNext records one
 * purchase, closes the screen and raises the boost count on the server and in the reloaded init
 * data. A second test shows the VIP upgrade button to a member without VIP and follows it to
 * TalleToActivity.
 */
package jobs.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selledor.android.activity.purchase.boost.PurchaseBoostActivity;
import com.selledor.android.activity.purchase.vip.TalleToActivity;
import com.selledor.android.manager.AccountManager;
import com.sweetringplus.android.R;

import org.junit.Test;

import java.util.Collections;

import stubserver.Store;

/** Job 74: buy boosts on PurchaseBoostActivity. */
public class BuyBoostsTest extends PayTestBase {

    @Test
    public void buyBoost() {
        Store.Member member = member("boost@example.com", "M");
        PurchaseBoostActivity activity = open(PurchaseBoostActivity.class, new Intent());
        // The product row's text is awaited with its line break, which shows that the product list
        // has loaded.
        waitFor(() -> textView(activity.getWindow().getDecorView(), "1\n Boost") != null);
        assertNotNull(textView(activity.getWindow().getDecorView(), "3.99 each"));

        // Without paidNext beforehand, this purchase attempt must leave the member and the screen
        // unchanged.
        tap(activity.findViewById(R.id.activityPurchaseBoost_purchaseTextView));
        playAnswers(activity);
        assertTrue(purchasesOf(member).isEmpty());
        assertEquals(0, member.getBoosts());
        assertFalse(activity.isFinishing());

        // After paidNext the same tap records one purchase, and the screen finishes.
        paidNext();
        tap(activity.findViewById(R.id.activityPurchaseBoost_purchaseTextView));
        playAnswers(activity);
        waitFor(activity::isFinishing);
        assertEquals(Collections.singletonList("stub.boost.1"), purchasesOf(member));
        assertEquals(1, member.getBoosts());
        // loadInit reloads the init data, so the app's boost count reflects the server's 1.
        loadInit();
        assertEquals(1, AccountManager.getInstance().getInitEntity().getBoostEntity().getBoostCount());
    }

    @Test
    public void nonVipGetsUpgradeToTalleTo() {
        member("boost2@example.com", "M");
        PurchaseBoostActivity activity = open(PurchaseBoostActivity.class, new Intent());
        waitFor(() -> textView(activity.getWindow().getDecorView(), "1\n Boost") != null);
        // For a member without VIP the upgrade button is visible; tapping it starts
        // TalleToActivity and closes this screen.
        View upgrade = activity.findViewById(R.id.activityPurchaseBoost_purchaseVipTextView);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        tap(upgrade);
        assertEquals(TalleToActivity.class.getName(), nextStartedClass(activity));
        assertTrue(activity.isFinishing());
    }
}
