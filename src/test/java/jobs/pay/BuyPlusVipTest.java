/*
 * Drives a woman member through buying the Plus tier. The first test reaches the Plus purchase
 * screen from the "me" tab row and checks it lists only Plus. It then taps the month row twice:
 * Play answers unpaid the first time and paid after paidNext. Finally it checks the server
 * recorded stub.plus.1m, the member is VIP, and reloaded init data shows auto-redeem and a Plus
 * end date. The second test starts the Plus prompt through the navigator from a bare activity and
 * checks that its button starts the Plus purchase screen and finishes the prompt.
 */
package jobs.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.selledor.android.activity.purchase.vip.PlusTalleToActivity;
import com.selledor.android.activity.purchase.vip.UpdateToPlusVipPromptActivity;
import com.sweetringplus.android.R;

import org.junit.Test;

import stubserver.Store;

/** Job 71: a woman's upgrade row on the "me" tab opens PlusTalleToActivity, where she buys Plus VIP. */
public class BuyPlusVipTest extends PayTestBase {

    @Test
    public void buyPlusVip() {
        Store.Member member = member("plus@example.com", "F");
        // fromMeTab already asserts that the started screen is PlusTalleToActivity, and open then
        // builds the screen from that same intent, so any extras the navigator set are kept.
        PlusTalleToActivity activity = open(PlusTalleToActivity.class, fromMeTab(R.id.fragmentOther_purchaseVipTextView, PlusTalleToActivity.class));
        View root = activity.getWindow().getDecorView();
        waitFor(() -> textView(root, "Plus 1 month") != null);
        // only the plus tier is sold here, under what its members get
        assertNull(textView(root, "1 month"));
        assertNotNull(textView(root, "Plus VIP renews automatically"));
        assertNotNull(textView(root, "Plus members can hide their profile"));
        // The tier label and the tappable content view sit in one row, so the label's parent is
        // searched for the row's content view.
        View row = ((View) textView(root, "Plus 1 month").getParent()).findViewById(R.id.adapterTalleToItem_contentView);
        Toolbar toolbar = activity.findViewById(R.id.activityVipPlusPurchase_toolbar);
        assertEquals(activity.getString(R.string.selledor_tstring00001416), toolbar.getTitle().toString());

        // First attempt: paidNext has not been called, so Play answers unpaid, nothing is recorded
        // and the footer row stays absent.
        tap(row);
        playAnswers(activity);
        assertTrue(purchasesOf(member).isEmpty());
        assertFalse(member.isVip());
        assertNull(activity.findViewById(R.id.adapterEditSingleFooterDescription_descriptionTextView));

        // paidNext arms only the next purchase flow to answer paid, so it must come before the
        // second tap.
        paidNext();
        tap(row);
        playAnswers(activity);
        // the screen turns to the auto-renewal row
        waitFor(() -> activity.findViewById(R.id.adapterEditSingleFooterDescription_descriptionTextView) != null);
        assertEquals(java.util.Collections.singletonList("stub.plus.1m"), purchasesOf(member));
        assertTrue(member.isVip());
        assertEquals("Plus VIP renews automatically", toolbar.getTitle().toString());
        // loadInit fetches the init data again, so the cached entity shows the new Plus state
        // instead of the one cached at login.
        loadInit();
        assertEquals("1", com.selledor.android.manager.AccountManager.getInstance().getInitEntity().getPlusAutoRedeem());
        // the "me" tab's row now shows until when Plus lasts
        assertFalse(com.selledor.android.manager.AccountManager.getInstance().getInitEntity().getSrPlusEntity().getDateTime().isEmpty());
    }

    /** A Plus-only setting's prompt (as Settings opens it for the hide-profile switch) leads a woman on to PlusTalleTo. */
    @Test
    public void plusPromptLeadsToPlusTalleTo() {
        member("plusprompt@example.com", "F");
        // A bare, fully set up activity serves as the starting context, and the navigator's intent
        // is read back from its shadow instead of being launched.
        android.app.Activity from = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.selledor.android.helper.ActivityNavigator.startUpdateToPlusVipPrompt(from, from.getString(R.string.selledor_tstring00001418),
                from.getString(R.string.selledor_tstring00002074), from.getString(R.string.selledor_tstring00001420));
        UpdateToPlusVipPromptActivity prompt = open(UpdateToPlusVipPromptActivity.class,
                org.robolectric.Shadows.shadowOf(from).getNextStartedActivity());
        View root = prompt.getWindow().getDecorView();
        assertNotNull(textView(root, "Plus VIP required"));
        assertNotNull(textView(root, "Plus members can hide their profile"));
        tap(textView(root, "Get Plus"));
        // nextStartedClass shows which screen the prompt launched, and isFinishing shows that the
        // prompt closed itself behind it.
        assertEquals(PlusTalleToActivity.class.getName(), nextStartedClass(prompt));
        assertTrue(prompt.isFinishing());
    }
}
