/*
 * Follows candy from purchase to spending. The member gets a photo first, and the "me" tab's
 * toolbar counter opens the candy shop. An unpaid Play answer leaves zero candy. Redeeming likes
 * with none makes the server refuse and the app start the candy-not-enough offer, where a paid
 * purchase adds 100 candy. A second redeem spends 50 candy for 5 likes, and the candy history is
 * checked to list both the purchase and the spend. The shop screen stays open throughout and is
 * used again after the offer screen closes.
 */
package jobs.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.candy.CandyHistoryActivity;
import com.selledor.android.activity.purchase.candy.CandyNotEnoughActivity;
import com.selledor.android.activity.purchase.candy.PurchaseCandyActivity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.Store;

/** Job 75: buy candy (on the candy-not-enough offer a refused redeem opens), redeem it for likes, and track it in the candy history. */
public class CandyTest extends PayTestBase {

    /**
     * Returns the content view of the list's first bound child; getChildAt(0) needs a row already
     * laid out, so the candy list is waited on before its first use.
     */
    private static View firstItem(PurchaseCandyActivity activity, int recyclerId) {
        RecyclerView list = activity.findViewById(recyclerId);
        return list.getChildAt(0).findViewById(R.id.adapterPurchaseCandyItem_contentView);
    }

    /** Taps the first like-redeem item and confirms the dialog. */
    private static void redeemFirstLikeItem(PurchaseCandyActivity activity) {
        tap(firstItem(activity, R.id.adapterPurchaseCandy_likeRecyclerView));
        // The confirmation is the latest dialog shown, which is the one the tap just opened.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        touch(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Waiting for the dialog to close confirms the positive button took effect before the
        // redeem's result is checked.
        waitFor(() -> !confirm.isShowing());
        waitFor(() -> true);
    }

    @Test
    public void buyRedeemAndTrackCandy() {
        Store.Member member = member("candy@example.com", "M");
        // with a photo, the main screen's launch chain opens no photo upload in the middle of the purchase
        server.store().addPhoto(member, server.host() + "/upload/candy.png");
        // Init data is loaded again after the photo is added, so the cached data the main screen
        // reads includes it.
        loadInit();
        // the candy counter in the "me" tab's toolbar opens the candy shop
        com.selledor.android.activity.home.MainActivity main = open(com.selledor.android.activity.home.MainActivity.class, new Intent());
        showMeTab(main);
        androidx.appcompat.widget.Toolbar toolbar = main.findViewById(R.id.activityMain_toolbar);
        // Both the candy item's presence in the toolbar menu and its visibility are awaited before
        // its action view is read.
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_candy) != null && toolbar.getMenu().findItem(R.id.action_candy).isVisible());
        TextView counter = (TextView) toolbar.getMenu().findItem(R.id.action_candy).getActionView();
        assertEquals("0", counter.getText().toString());
        touch(counter);
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchaseCandyActivity.class.getName(), shop.getComponent().getClassName());
        PurchaseCandyActivity activity = open(PurchaseCandyActivity.class, shop);
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.adapterPurchaseCandy_candyRecyclerView)).getChildCount() > 0);
        TextView count = activity.findViewById(R.id.activityPurchaseCandy_candyCountTextView);
        assertEquals("0", count.getText().toString());
        // each tile shows Play's price with its cents: 100 candy for $1.99
        assertNotNull(textView(activity.getWindow().getDecorView(), "$1.99"));

        // Play answers unpaid
        tap(firstItem(activity, R.id.adapterPurchaseCandy_candyRecyclerView));
        playAnswers(activity);
        assertTrue(purchasesOf(member).isEmpty());
        assertEquals(0, member.getCandy());

        // redeeming without candy: the server refuses and the app offers candy on CandyNotEnoughActivity
        redeemFirstLikeItem(activity);
        assertEquals(0, member.getPaidLikes());
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(CandyNotEnoughActivity.class.getName(), offer.getComponent().getClassName());
        CandyNotEnoughActivity notEnough = open(CandyNotEnoughActivity.class, offer);
        RecyclerView offers = notEnough.findViewById(R.id.activityCandyNotEnough_itemRecyclerView);
        waitFor(() -> offers.getChildCount() > 0);
        // Armed before the offer's buy tap, so this flow answers paid, unlike the shop's first
        // one.
        paidNext();
        tap(notEnough.findViewById(R.id.activityCandyNotEnough_purchaseTextView));
        playAnswers(notEnough);
        // The offer screen finishing marks the paid purchase as handled; the shop activity is
        // still open for the next redeem.
        waitFor(notEnough::isFinishing);
        assertEquals(Collections.singletonList("stub.candy.100"), purchasesOf(member));
        assertEquals(100, member.getCandy());

        // 5 likes for 50 candy
        redeemFirstLikeItem(activity);
        // the app's answer to the redeem arrives on the main looper
        waitFor(() -> activity.getString(R.string.selledor_tstring00000450).equals(ShadowToast.getTextOfLatestToast()));
        // 100 candy minus 50 for the first like item leaves 50, and the member gains 5 paid likes.
        assertEquals(5, member.getPaidLikes());
        assertEquals(50, member.getCandy());

        // the history lists both, the newest first
        tap(activity.findViewById(R.id.activityPurchaseCandy_historyTextView));
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(CandyHistoryActivity.class.getName(), history.getComponent().getClassName());
        CandyHistoryActivity historyScreen = open(CandyHistoryActivity.class, history);
        assertEquals("Candy history", ((androidx.appcompat.widget.Toolbar) historyScreen.findViewById(R.id.activityCandyHistory_toolbar)).getTitle().toString());
        RecyclerView rows = historyScreen.findViewById(R.id.activityCandyHistory_recyclerView);
        // The list needs at least two rows, the +100 purchase and the -50 redeem; the assertions
        // check the texts but not their order.
        waitFor(() -> rows.getChildCount() >= 2);
        assertNotNull(textView(rows, "-50"));
        assertNotNull(textView(rows, "100"));
        assertNotNull(textView(rows, "100 Candy"));
    }
}
