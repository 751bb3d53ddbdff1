/*
 * Exercises the VIP paywalls that ActivityNavigator opens. paywall starts the prompt from a bare
 * activity and returns the intent it produced, which open then replays. With the server setting
 * paymentNoticeShowItem on, the prompt lists offers and sells the picked one in place. Without it,
 * the upgrade button only forwards to the tiered purchase screen and finishes. Two more tests
 * check that a VIP out of likes and the hot-user prompt both forward to that screen, the first
 * landing on its first page.
 */
package jobs.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selledor.android.activity.know.LikeWaitTimeVipActivity;
import com.selledor.android.activity.purchase.vip.HotUserPurchaseVipActivity;
import com.selledor.android.activity.purchase.vip.TalleToActivity;
import com.selledor.android.activity.purchase.vip.UpdateToVipPromptActivity;
import com.selledor.android.helper.ActivityNavigator;
import com.sweetringplus.android.R;

import org.junit.Test;

import java.util.ArrayList;

import stubserver.Store;

/** Job 72: paywalls (UpdateToVipPromptActivity, HotUserPurchaseVipActivity) that sell VIP in place, or send the member on to TalleTo. */
public class PaywallTest extends PayTestBase {

    /**
     * Builds the paywall intent for a page type, with an empty list and a false flag: the
     * navigator starts the paywall from a throwaway activity, and the recorded intent is read
     * back.
     */
    private Intent paywall(int pageType) {
        android.app.Activity from = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ActivityNavigator.startUpdateToVipPrompt(from, new ArrayList<>(), false, pageType);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void visitorsPaywallUpgradesInPlace() {
        Store.Member member = member("paywall@example.com", "M");
        // the server offers this member the in-place purchase
        server.store().setSetting(member, "paymentNoticeShowItem", "1");
        loadInit();

        UpdateToVipPromptActivity activity = open(UpdateToVipPromptActivity.class, paywall(8));
        // The offer cells put the count and the unit on two lines, so the search matches the exact
        // two-line text.
        waitFor(() -> textView(activity.getWindow().getDecorView(), "3\n months") != null);
        // the likes-me paywall (page 7) shows the same words
        assertEquals("Upgrade to VIP to see who liked and visited you",
                ((TextView) activity.findViewById(R.id.activityUpdateToVipPrompt_descriptionTextView)).getText().toString());
        // the terms, painted white by the code, stand on their own dark box
        TextView terms = activity.findViewById(R.id.activityUpdateToVipPrompt_policyTextView);
        assertEquals("See our Privacy Policy and Terms of Service\nSubscriptions renew automatically.", terms.getText().toString());
        assertEquals(View.VISIBLE, terms.getVisibility());
        assertNotNull(terms.getBackground());
        TextView upgrade = activity.findViewById(R.id.activityUpdateToVipPrompt_talleToTextView);

        // the member picks the month's offer cell instead of the preselected three months, then buys it unpaid, then paid
        tap((View) textView(activity.getWindow().getDecorView(), "1\n month").getParent().getParent());
        buyVipUnpaidThenPaid(activity, upgrade, member, "stub.vip.1m");
    }

    @Test
    public void chatPaywallWithoutOfferLeadsToTalleTo() {
        Store.Member member = member("paywall2@example.com", "M");
        UpdateToVipPromptActivity activity = open(UpdateToVipPromptActivity.class, paywall(4));
        waitFor(() -> true);
        assertEquals(activity.getString(R.string.selledor_tstring00001959),
                ((TextView) activity.findViewById(R.id.activityUpdateToVipPrompt_descriptionTextView)).getText().toString());

        tap(activity.findViewById(R.id.activityUpdateToVipPrompt_talleToTextView));
        // No offer setting was saved for this member, so the upgrade button forwards instead of
        // buying, no purchase flow runs and the member stays non-VIP.
        assertEquals(TalleToActivity.class.getName(), nextStartedClass(activity));
        assertTrue(activity.isFinishing());
        assertFalse(member.isVip());
    }

    /** A VIP man out of likes waits for new ones, or upgrades to the platinum tier that TalleTo sells. */
    @Test
    public void vipOutOfLikesIsOfferedPlatinum() {
        member("waitvip@example.com", "M");
        // He becomes VIP first, so the like-wait screen is the one shown to a VIP.
        buyVipMonth();
        android.app.Activity from = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ActivityNavigator.startLikeWaitTimeVip(from, "");
        LikeWaitTimeVipActivity activity = open(LikeWaitTimeVipActivity.class, shadowOf(from).getNextStartedActivity());
        View root = activity.getWindow().getDecorView();
        assertNotNull(textView(root, "Not enough likes"));
        assertNotNull(textView(root, "New likes are added over time."));
        tap(textView(root, "Upgrade to Platinum VIP"));
        assertEquals(TalleToActivity.class.getName(), nextStartedClass(activity));
        assertTrue(activity.isFinishing());
        // TalleTo opens on the platinum page (the first), not on the VIP tier he holds
        TalleToActivity talleTo = open(TalleToActivity.class, shadowOf(activity).getNextStartedActivity());
        waitFor(() -> textView(talleTo.getWindow().getDecorView(), "VIP Plus 1 month") != null);
        // Index 0 of the pager is the page the screen opened on.
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) talleTo.findViewById(R.id.fragmentPurchaseGooglePlay_viewPager)).getCurrentItem());
    }

    @Test
    public void hotUserVipPromptLeadsManToTalleTo() {
        member("hotvip@example.com", "M");
        android.app.Activity from = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The "30" passed here is what the description's ## placeholder shows, as the next
        // assertion checks.
        ActivityNavigator.startHotUserPurchaseVip(from, "", "30");
        HotUserPurchaseVipActivity activity = open(HotUserPurchaseVipActivity.class, shadowOf(from).getNextStartedActivity());
        assertEquals(activity.getString(R.string.selledor_tstring00001917).replace("##", "30"),
                ((TextView) activity.findViewById(R.id.activityHotUserPurchaseVip_descriptionTextView)).getText().toString());
        tap(activity.findViewById(R.id.activityHotUserPurchaseVip_purchaseExtraTextView));
        assertEquals(TalleToActivity.class.getName(), nextStartedClass(activity));
        assertTrue(activity.isFinishing());
    }
}
