/*
 * Buys ten likes on three screens through the PayTestBase helpers: the likes store opened from the
 * Me tab, the hot-user screen and the out-of-likes wait screen of a VIP member. On each, a tap
 * after paidNext records the purchase, closes the screen and adds ten paid likes to the stored
 * member, while a tap without it records nothing. The hot-user and wait screens are opened with
 * the intent the app's ActivityNavigator builds, taken through startedBy, so their extras match
 * the app's own. One more test follows the upgrade button of a member without VIP to
 * TalleToActivity.
 */
package jobs.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.view.View;
import android.widget.TextView;

import com.selledor.android.activity.know.LikeWaitTimeActivity;
import com.selledor.android.activity.purchase.like.HotUserPurchaseLikeActivity;
import com.selledor.android.activity.purchase.like.PurchaseLikeActivity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.activity.purchase.vip.TalleToActivity;
import com.selledor.android.manager.AccountManager;
import com.sweetringplus.android.R;

import org.junit.Test;

import java.util.Collections;

import stubserver.Store;

/** Job 73: buy likes on PurchaseLikeActivity, on the hot-user screen and on the out-of-likes wait screen. */
public class BuyLikesTest extends PayTestBase {

    @Test
    public void buyLikes() {
        Store.Member member = member("likes@example.com", "M");
        // The likes count is read before buying so that after the reload it must be exactly ten
        // higher.
        int likesBefore = AccountManager.getInstance().getInitEntity().getLeftYesCount();
        PurchaseLikeActivity activity = open(PurchaseLikeActivity.class,
                fromMeTab(R.id.fragmentOther_purchaseLikeLinearLayout, PurchaseLikeActivity.class));
        waitFor(() -> textView(activity.getWindow().getDecorView(), "10\n Likes") != null);
        // the likes-plus subscription is not sold here as a one-time product
        assertEquals(null, textView(activity.getWindow().getDecorView(), "300\n Likes Plus 1 month"));
        // Play's price of 10 likes, $2.99, with its cents
        assertNotNull(textView(activity.getWindow().getDecorView(), "$2.99"));
        // The unit price is 2.99 divided by 10, which is 0.299 and is shown rounded as 0.30.
        assertNotNull(textView(activity.getWindow().getDecorView(), "0.30 each"));

        // Without paidNext beforehand, this attempt leaves the member with no purchases and the
        // screen open.
        tap(activity.findViewById(R.id.activityPurchaseLike_purchaseLikeTextView));
        playAnswers(activity);
        assertTrue(purchasesOf(member).isEmpty());
        assertEquals(0, member.getPaidLikes());
        assertFalse(activity.isFinishing());

        paidNext();
        tap(activity.findViewById(R.id.activityPurchaseLike_purchaseLikeTextView));
        playAnswers(activity);
        waitFor(activity::isFinishing);
        assertEquals(Collections.singletonList("stub.like.10"), purchasesOf(member));
        assertEquals(10, member.getPaidLikes());
        loadInit();
        // loadInit reloads the init data so the app's left likes reflect the ten bought.
        assertEquals(likesBefore + 10, AccountManager.getInstance().getInitEntity().getLeftYesCount());
    }

    @Test
    public void nonVipUpgradeLeadsToTalleTo() {
        member("likes2@example.com", "M");
        PurchaseLikeActivity activity = open(PurchaseLikeActivity.class, new Intent());
        waitFor(() -> textView(activity.getWindow().getDecorView(), "10\n Likes") != null);
        // The extra button of a member without VIP starts TalleToActivity and closes this screen.
        tap(activity.findViewById(R.id.activityPurchaseLike_purchaseExtraTextView));
        assertEquals(TalleToActivity.class.getName(), nextStartedClass(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * Runs a navigator call against a throwaway plain activity and returns the intent it started,
     * so the screen under test gets the same extras the app would give it.
     */
    private static Intent startedBy(java.util.function.Consumer<android.app.Activity> navigator) {
        android.app.Activity from = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        navigator.accept(from);
        return org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void hotUserScreenSellsTheLikesNeeded() {
        Store.Member member = member("hot@example.com", "M");
        int left = AccountManager.getInstance().getInitEntity().getLeftYesCount();
        HotUserPurchaseLikeActivity activity = open(HotUserPurchaseLikeActivity.class,
                startedBy(from -> ActivityNavigator.startHotUserPurchaseLike(from, "", "30")));
        waitFor(() -> textView(activity.getWindow().getDecorView(), "10\n Likes") != null);
        // Each string's "##" is replaced by the value shown: 30 in the description, and the
        // member's likes left in the remaining count.
        assertEquals(activity.getString(R.string.selledor_tstring00001917).replace("##", "30"),
                ((TextView) activity.findViewById(R.id.activityHotUserPurchaseLike_descriptionTextView)).getText().toString());
        assertEquals(activity.getString(R.string.selledor_tstring00001918).replace("##", String.valueOf(left)),
                ((TextView) activity.findViewById(R.id.activityHotUserPurchaseLike_remainLikeTextView)).getText().toString());

        paidNext();
        tap(activity.findViewById(R.id.activityHotUserPurchaseLike_purchaseLikeTextView));
        playAnswers(activity);
        waitFor(activity::isFinishing);
        assertEquals(10, member.getPaidLikes());
    }

    @Test
    public void vipOutOfLikesBuysOnWaitScreen() {
        Store.Member member = member("wait@example.com", "M");
        // The wait screen is checked for a VIP member, so a month of VIP is bought first.
        buyVipMonth();
        // The refill time is in seconds, 100 seconds from now, which shows as 00:01:40 or 00:01:39
        // once a second passes, hence only the prefix is checked.
        long refillAt = System.currentTimeMillis() / 1000 + 100;
        LikeWaitTimeActivity activity = open(LikeWaitTimeActivity.class,
                startedBy(from -> ActivityNavigator.startLikeWaitTime(from, "", "Anna", refillAt)));
        waitFor(() -> textView(activity.getWindow().getDecorView(), "10\n Likes") != null);
        TextView waitTime = activity.findViewById(R.id.activityLikeWaitTime_waitTimeTextView);
        assertEquals(View.VISIBLE, waitTime.getVisibility());
        assertTrue(waitTime.getText().toString(), waitTime.getText().toString().startsWith("00:01:"));

        paidNext();
        tap(activity.findViewById(R.id.activityLikeWaitTime_purchaseLikeTextView));
        playAnswers(activity);
        waitFor(activity::isFinishing);
        // Both purchases are recorded in order, the VIP month first and then the ten likes.
        assertEquals(java.util.Arrays.asList("stub.vip.1m", "stub.like.10"), purchasesOf(member));
        assertEquals(10, member.getPaidLikes());
    }
}
