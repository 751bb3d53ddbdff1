/*
 * Shared helpers for the paying tests. member logs in a member, stores its number in
 * AccountManager and caches the init data. open builds a screen through Robolectric and records
 * its controller, so closeScreens can pause, stop and destroy every opened screen after each test
 * and then release ProductDetailHelper. A purchase is a tap followed by playAnswers, which
 * completes the billing flow through HostServices. It answers unpaid by default and paid only when
 * paidNext was called just before. purchasesOf reads the server store's records for checks, and
 * textView searches visible views for an exact text.
 */
package jobs.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selledor.android.helper.ProductDetailHelper;
import com.selledor.android.manager.AccountManager;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jobs.JobTestBase;
import stubhost.HostServices;
import stubserver.Store;

/** What the paying jobs share: a member whose login left the init data, and the Play purchase screen's two answers. */
abstract class PayTestBase extends JobTestBase {

    /**
     * Controllers of every screen built through open in this test, in opening order; closeScreens
     * walks this list, so a screen built any other way is not torn down here.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen as the navigator does; it is closed after the test (its billing client released). */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass points the intent at the screen class, replacing any component it held, so an
        // intent captured from another screen can be replayed; setup runs create, start and
        // resume.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The screen a row of the main screen's "me" tab starts, checked to be this one, as the navigator started it. */
    protected Intent fromMeTab(int rowId, Class<? extends Activity> screen) {
        com.selledor.android.activity.home.MainActivity main = open(com.selledor.android.activity.home.MainActivity.class, new Intent());
        showMeTab(main);
        touch(main.findViewById(rowId));
        Intent started = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        // Fails the test right away if the row started some other screen, before the caller builds
        // the wrong activity.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Each opened screen goes through pause, stop and destroy, in the order it was opened.
            controller.pause().stop().destroy();
        }
        // Runs only after every recorded screen has been destroyed.
        ProductDetailHelper.release();
    }

    /** A logged-in member as LoginActivity leaves one: member number and the init data of info.php cached. */
    protected Store.Member member(String email, String gender) {
        Store.Member member = loggedInMember(email, "Buyer", gender);
        // The member number is stored as a string and set before loadInit runs.
        AccountManager.getInstance().setMemberNumber(String.valueOf(member.getNumber()));
        loadInit();
        return member;
    }

    /** The shown view of a row whose text is exactly this, or null. */
    protected static TextView textView(View root, CharSequence text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text.toString(), found);
        // Returns the first match in depth-first order: a view's own text is checked before its
        // children, and children in index order.
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View view, String text, List<TextView> found) {
        // An invisible or gone view hides its whole subtree, so nothing below it is searched; only
        // VISIBLE counts, so a view that is merely off-screen is still found.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // contentEquals compares the characters exactly, so "1 month" does not match "Plus 1
        // month", and any styling spans on the shown text are ignored.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** Taps a view as a finger does, after the screen's repeated-tap guard has let go. */
    protected static void tap(View view) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than losing it; the tap then goes ahead anyway.
            Thread.currentThread().interrupt();
        }
        // the screen is laid out and scrolled to the view, as a finger scrolls to it
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The rectangle is in the view's own coordinates and covers its full size; passing true
        // asks for an immediate scroll, so the following idle sees the final position.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        touch(view);
        waitFor(() -> true);
    }

    /** Play answers the flow this activity started: unpaid at once, or through its purchase screen when the test asked. */
    protected static void playAnswers(Activity activity) {
        HostServices.finishPurchaseFlow(activity);
        waitFor(() -> true);
    }

    /** The product ids of the purchases the server recorded for this member. */
    protected static List<String> purchasesOf(Store.Member member) {
        List<String> products = new ArrayList<>();
        // Scans every purchase in the store and keeps this member's product ids in record order;
        // an empty list means nothing was granted.
        for (Store.Purchase purchase : server.store().purchases()) {
            if (purchase.getMember() == member.getNumber()) {
                products.add(purchase.getProductId());
            }
        }
        return products;
    }

    /** Taps buy twice: Play answers unpaid first (the member stays unpaid, the screen open), then, by the test's own
     *  call, paid: the receipt host verifies it and the screen closes on the grant of productId. */
    protected static void buyVipUnpaidThenPaid(Activity activity, View buy, Store.Member member, String productId) {
        tap(buy);
        playAnswers(activity);
        assertEquals(activity.getString(ProductDetailHelper.getErrorMessageRes(1)), ShadowToast.getTextOfLatestToast());
        assertTrue(purchasesOf(member).isEmpty());
        assertFalse(member.isVip());
        assertFalse(activity.isFinishing());

        paidNext();
        tap(buy);
        playAnswers(activity);
        // The second, paid attempt must close the screen, and the checks after it confirm exactly
        // one purchase of productId and that both the store and AccountManager see VIP.
        waitFor(activity::isFinishing);
        assertEquals(Collections.singletonList(productId), purchasesOf(member));
        assertTrue(member.isVip());
        assertTrue(AccountManager.getInstance().isVip());
    }

    /** The member buys the VIP month on TalleToActivity, paid (the setup of jobs that need a subscriber). */
    protected void buyVipMonth() {
        com.selledor.android.activity.purchase.vip.TalleToActivity talleTo =
                open(com.selledor.android.activity.purchase.vip.TalleToActivity.class, new Intent());
        waitFor(() -> textView(talleTo.getWindow().getDecorView(), "1 month") != null);
        paidNext();
        // paidNext was called before this first tap, so unlike buyVipUnpaidThenPaid only one flow
        // runs and the unpaid checks are skipped.
        tap(((View) textView(talleTo.getWindow().getDecorView(), "1 month").getParent())
                .findViewById(com.sweetringplus.android.R.id.adapterTalleToItem_contentView));
        playAnswers(talleTo);
        waitFor(talleTo::isFinishing);
        // the profile-change broadcast has the app fetch info.php again
        loadInit();
    }

    /**
     * Arms the billing host so the next purchase flow answers paid; callers here ignore the string
     * it returns.
     */
    protected static String paidNext() {
        return HostServices.billing().answerNextPurchasePaid();
    }
}
