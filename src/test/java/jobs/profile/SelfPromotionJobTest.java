/*
 * Tests the "me"-tab side screens: the profile tasks, boosts bought and used, promotions, the
 * invite link and the column web pages. The host field holds the screen whose started intents
 * open() pops. loadInitAndHost or openMeTab must run first, and each open() consumes one started
 * intent. openMeTab keeps its MainActivity controller in mainScreen, so the @After method can
 * destroy it before the next test builds its own.
 */
package jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.home.WebActivity;
import com.selledor.android.activity.other.FreeSettingProfileDataActivity;
import com.selledor.android.activity.other.PromotionActivity;
import com.selledor.android.activity.other.PromotionWebActivity;
import com.selledor.android.activity.other.ShareLinkActivity;
import com.selledor.android.activity.other.boost.BoostMeActivity;
import com.selledor.android.activity.other.boost.BoostingActivity;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.purchase.boost.PurchaseBoostActivity;
import com.selledor.android.activity.profile.PersonalProfileEditActivity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.sweetringplus.android.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import jobs.JobTestBase;
import stubhost.HostServices;
import stubserver.Store;

/** Jobs 63, 64, 67, 68 and 69: profile tasks, boost, promotions, invite link and the column pages. */
public class SelfPromotionJobTest extends JobTestBase {

    /**
     * Replaced by loadInitAndHost or openMeTab; open() reads the next started intent from
     * whichever screen it holds at the time.
     */
    private Activity host;

    /** The init answer the main screen caches before the "me" tab reads it, and a screen to start others from. */
    private void loadInitAndHost() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        loadInit();
    }

    /**
     * Pops host's next started intent, asserts its target class, and builds that activity through
     * setup(). Two opens in a row therefore need two starts from host.
     */
    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void profileTasksListOpenTheEditorAndCloseWithoutInit() {
        loggedInMember("tasks@example.com", "Tia", "2");
        loadInitAndHost();
        ActivityNavigator.startFreeSettingProfileData(host);
        FreeSettingProfileDataActivity tasks = open(FreeSettingProfileDataActivity.class);
        // the reward the server holds for the tasks is named in the title and the description
        assertEquals("Get 10 free likes", ((TextView) tasks.findViewById(R.id.activityFreeSettingProfileData_titleTextView)).getText().toString());
        assertEquals("Complete your profile and get 10 free likes",
                ((TextView) tasks.findViewById(R.id.activityFreeSettingProfileData_descriptionTextView)).getText().toString());
        TextView photo = tasks.findViewById(R.id.activityFreeSettingProfileData_photoTextView);
        assertFalse(photo.isSelected());
        // The photo task starts out unselected, because this member has no photo. Tapping it
        // starts the profile editor and finishes the tasks screen.
        touch(photo);
        assertEquals(PersonalProfileEditActivity.class.getName(), nextStartedClass(tasks));
        assertTrue(tasks.isFinishing());

        // Without the init answer there is nothing to show: the screen closes at once.
        AccountManager.getInstance().setInitEntity(null);
        ActivityNavigator.startFreeSettingProfileData(host);
        assertTrue(open(FreeSettingProfileDataActivity.class).isFinishing());
    }

    /**
     * The question, the last task, set up through the tasks screen's editor brings the "me" tab's progress to 100%,
     * closes the task and adds the tasks' free likes to the member once.
     */
    @Test
    public void questionSetFromTheProfileTasksUpdatesTheMeTab() {
        Store.Member me = loggedInMember("taskq@example.com", "Quin", "2");
        jobs.MemberClient client = new jobs.MemberClient(server, me) { };
        client.post("/file/app/updateProfile.php", "col=brief_edit&brief_edit=I+like+long+walks+and+old+films.");
        // The brief and these four fields fill every task but the question, which the main screen
        // shows as 75%.
        for (String field : new String[] {"col=height&height=170", "col=blood_type&blood_type=2", "col=personality&personality=5", "col=MBTI&MBTI=1"}) {
            client.post("/file/app/updateProfile.php", field);
        }
        openMeTab(me);
        TextView progress = host.findViewById(R.id.fragmentOther_progressTextView);
        assertEquals("75%", progress.getText().toString());
        // No paid likes yet, so the 10 asserted later can only come from finishing the question
        // task.
        assertEquals(0, me.getPaidLikes());
        touch(progress);
        FreeSettingProfileDataActivity tasks = open(FreeSettingProfileDataActivity.class);
        touch(tasks.findViewById(R.id.activityFreeSettingProfileData_settingQuestionsTextView));
        PersonalProfileEditActivity editor = Robolectric.buildActivity(PersonalProfileEditActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        waitFor(() -> "Quin".equals(((TextView) editor.findViewById(R.id.activityPersonalProfileEdit_nickNameEditText)).getText().toString()));
        touch(editor.findViewById(R.id.activityPersonalProfileEdit_setupQuestionTextView));
        com.selledor.android.activity.questions.profile.QuestionSettingActivity setting = Robolectric.buildActivity(
                com.selledor.android.activity.questions.profile.QuestionSettingActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        touch(QuestionsJobTest.showPicker(setting, 1, 1).getView().findViewById(R.id.fragmentBottomSheetSelectQuestion_doneView));
        waitFor(() -> !me.getProfileQuestions().isEmpty());

        // The progress view belongs to the main screen that stayed open, so the tab refreshes on
        // its own after the editor chain saves the question.
        waitFor(() -> "100%".contentEquals(progress.getText()));
        touch(progress);
        // A fresh tasks screen, opened from the same progress view, marks the question task done.
        assertTrue(open(FreeSettingProfileDataActivity.class).findViewById(R.id.activityFreeSettingProfileData_settingQuestionsTextView).isSelected());
        // the likes came once: the app's next start-up finds the same count
        assertEquals(10, me.getPaidLikes());
        // A second init load must not grant the likes again. The likes left in the init answer
        // equal the member's free likes plus the 10 paid ones.
        loadInit();
        assertEquals(10, me.getPaidLikes());
        assertEquals(me.getFreeLikes() + 10, AccountManager.getInstance().getInitEntity().getLeftYesCount());
    }

    @Test
    public void boostWithoutPaidBoostsIsRefusedAndScreenStays() {
        Store.Member me = loggedInMember("boost@example.com", "Bo", "2");
        loadInitAndHost();
        ActivityNavigator.startBoostMe(host);
        BoostMeActivity boost = open(BoostMeActivity.class);
        touch(boost.findViewById(R.id.activityBoostMe_openTextView));
        // The refusal arrives as a toast, while the screen stays open and the store's boost count
        // stays 0.
        waitFor(() -> "You have no boosts left.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(boost.isFinishing());
        assertEquals(0, me.getBoosts());
    }

    /** From the "me" tab: no boost left opens the boost shop; the boost bought there is used on the boost page and the row then opens the running boost. */
    @Test
    public void boostRowBuysThenUsesABoostAndThenShowsItRunning() {
        Store.Member me = loggedInMember("boostrow@example.com", "Bert", "M");
        server.store().addPhoto(me, server.host() + "/upload/bert.png");
        loadInit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        showMeTab(main);
        View row = main.findViewById(R.id.fragmentOther_purchaseBoostLinearLayout);
        touch(row);
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchaseBoostActivity.class.getName(), shop.getComponent().getClassName());
        PurchaseBoostActivity purchase = Robolectric.buildActivity(PurchaseBoostActivity.class, shop).setup().get();
        RecyclerView items = purchase.findViewById(R.id.activityPurchaseBoost_itemRecyclerView);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        // The billing stub is told before the tap that the next purchase is paid;
        // finishPurchaseFlow then completes the flow for that screen.
        HostServices.billing().answerNextPurchasePaid();
        // Each tap in this test follows a pause longer than the double-tap window, so the screen
        // doesn't drop it.
        sleepPastTapGuard();
        touch(purchase.findViewById(R.id.activityPurchaseBoost_purchaseTextView));
        HostServices.finishPurchaseFlow(purchase);
        waitFor(() -> me.getBoosts() == 1);

        TextView label = main.findViewById(R.id.fragmentOther_purchaseBoostTextView);
        // The main screen's boost label updates to the bought count without being rebuilt.
        waitFor(() -> "1 boosts left".contentEquals(label.getText()));
        sleepPastTapGuard();
        touch(row);
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(BoostMeActivity.class.getName(), offer.getComponent().getClassName());
        BoostMeActivity boost = Robolectric.buildActivity(BoostMeActivity.class, offer).setup().get();
        sleepPastTapGuard();
        touch(boost.findViewById(R.id.activityBoostMe_openTextView));
        waitFor(boost::isFinishing);
        assertEquals(0, me.getBoosts());
        // the server's answer: the boost runs until a time still ahead
        assertTrue(AccountManager.getInstance().getInitEntity().getBoostEntity().getUseTime() > System.currentTimeMillis() / 1000);

        // The label is read as a running countdown; accepting 29 or 30 minutes keeps a minute tick
        // between the use and the check from failing it.
        assertTrue(label.getText().toString(), label.getText().toString().matches("00:(29|30):\\d\\d"));
        sleepPastTapGuard();
        touch(row);
        assertEquals(BoostingActivity.class.getName(), nextStartedClass(main));
    }

    /** Screens ignore a tap that follows the last one within 600 ms as a double tap. */
    private static void sleepPastTapGuard() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Set only by openMeTab; the tests that use loadInitAndHost leave it null.
     */
    private ActivityController<MainActivity> mainScreen;

    /** The main screen on its "me" tab, with the member's init answer cached; it becomes the screen others start from. */
    private void openMeTab(Store.Member me) {
        // The photo is named after the member's encoded id and added before init is loaded, as the
        // questionnaire test does for its member.
        server.store().addPhoto(me, server.host() + "/upload/" + me.getEncodedId() + ".png");
        loadInit();
        mainScreen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        host = mainScreen.get();
        showMeTab(host);
    }

    /** A main screen left open kept the next test's "me" tab from showing the boost bought there. */
    @After
    public void closeMainScreen() {
        if (mainScreen != null) {
            // Runs the lifecycle in order (pause, stop, destroy), so the screen releases what it
            // registered.
            mainScreen.pause().stop().destroy();
        }
    }

    @Test
    public void promotionListOpensCampaignPageAndMarksItRead() {
        Store.Member me = loggedInMember("promo@example.com", "Pia", "2");
        openMeTab(me);
        touch(host.findViewById(R.id.fragmentOther_promotionTextView));
        PromotionActivity promotions = open(PromotionActivity.class);
        RecyclerView list = findRecycler(promotions.getWindow().getDecorView());
        // The store holds two promotions. Tapping the first one must add id 1 to the member's read
        // set before the web page is checked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        touch(list.findViewHolderForAdapterPosition(0).itemView);
        waitFor(() -> me.getPromotionsRead().contains(1));
        Intent web = shadowOf(promotions).getNextStartedActivity();
        assertEquals(PromotionWebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("INPUT_STRING_PROMOTION_WEB_URL");
        // startsWith lets the app append query parameters to the campaign address; the page must
        // load that exact URL.
        assertTrue(url, url.startsWith(server.host() + "/campaign/spring.php"));
        PromotionWebActivity page = Robolectric.buildActivity(PromotionWebActivity.class, web).setup().get();
        assertEquals(url, shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void inviteLinkIsSharedAsText() {
        Store.Member me = loggedInMember("invite@example.com", "Ivy", "2");
        loadInitAndHost();
        ActivityNavigator.startShareLink(host);
        ShareLinkActivity share = open(ShareLinkActivity.class);
        Button button = findButton(share.getWindow().getDecorView());
        touch(button);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/m/" + me.getEncodedId()));
    }

    @Test
    public void columnPageLoadsInAppAndPageScriptClosesIt() throws Exception {
        openMeTab(loggedInMember("column@example.com", "Cal", "2"));
        touch(host.findViewById(R.id.fragmentOther_columnTextView));
        assertEquals(server.host() + "/rules/app/column.php",
                shadowOf(findWebView(open(WebActivity.class).getWindow().getDecorView())).getLastLoadedUrl());
        String url = server.host() + "/rules/app/dating_column.php";
        touch(host.findViewById(R.id.fragmentOther_datingExperienceSharingTextView));
        WebActivity page = open(WebActivity.class);
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // a link with an action code on the page runs it (10: the invite link) and the page stays
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url + "?type=10");
        assertEquals(ShareLinkActivity.class.getName(), nextStartedClass(page));
        assertFalse(page.isFinishing());
        // The page's script bridge is registered under "sr" and its closePage method is invoked by
        // reflection, so the test needs no compile-time type for it.
        Object bridge = shadowOf(webView).getJavascriptInterface("sr");
        bridge.getClass().getMethod("closePage").invoke(bridge);
        assertTrue(page.isFinishing());

        // "outside=1" hands the page to a browser instead.
        ActivityNavigator.openUrl(host, "Dating column", url + "?outside=1");
        assertEquals(Intent.ACTION_VIEW, shadowOf(host).getNextStartedActivity().getAction());
    }

    /**
     * Unlike QuestionsJobTest.recycler, this stops at the first RecyclerView in the depth-first
     * walk and collects nothing else. It returns null if there is none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(k));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first walk, stopping at the first WebView; the page screens hold one each.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(k));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same walk, stopping at the first Button; on the share screen that is the share button.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                Button found = findButton(((ViewGroup) view).getChildAt(k));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
