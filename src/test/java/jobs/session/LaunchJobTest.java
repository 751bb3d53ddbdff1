/*
 * Runs MainActivity as a login, a sign-up or a relaunch leaves it and checks which screens it
 * opens: the first-run tutorial, the chain of launch-time prompts, the rating panel, deep-link
 * routing, and a push tapped while the app was closed. Helpers log in through the real login
 * screens against the stub server and keep the built MainActivity's controller for relaunches and
 * new intents. Another helper drains an activity's queue of started intents into a list. Server
 * state is prepared through Store before each login, and postAs sends requests under a member's
 * own token.
 */
package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.activity.home.newhand.female.NewHandSettingQuestionActivity1;
import com.selledor.android.activity.home.newhand.female.NewHandSettingQuestionActivity2;
import com.selledor.android.activity.home.newhand.female.NewHandSettingQuestionActivity3;
import com.selledor.android.activity.home.newhand.male.NewHandSwipeCardActivity1;
import com.selledor.android.webservice.task.register.entity.RegisterSystemQuestionsEntity;
import java.util.Locale;
import android.widget.RatingBar;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.selledor.android.activity.fastGreet.FastGreetActivity;
import com.selledor.android.activity.home.AnnouncementActivity;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.other.PromotionWebActivity;
import com.selledor.android.activity.other.ShareLinkDialogActivity;
import com.selledor.android.activity.other.UnreadMessageActivity;
import com.selledor.android.activity.profile.photo.FastPhotoUploadActivity;
import com.selledor.android.activity.purchase.vip.PurchaseSpecialVipActivity;
import com.selledor.android.activity.setting.FilterMessageOpenTipActivity;
import com.selledor.android.activity.home.WebActivity;
import com.selledor.android.activity.home.newhand.NewHandActivity1;
import com.selledor.android.activity.home.newhand.NewHandActivity2;
import com.selledor.android.activity.home.newhand.NewHandActivity3;
import com.selledor.android.activity.login.EmailOrPhoneLoginActivity;
import com.selledor.android.activity.login.LoginActivity;
import com.selledor.android.activity.other.ContactUsActivity;
import com.selledor.android.activity.other.CustomerServiceDialogActivity;
import com.selledor.android.activity.profile.UserProfileActivity;
import com.selledor.android.activity.questions.QuestionsActivity;
import com.selledor.android.activity.register.RegisterSuccessActivity;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.receiver.fcm.MyFirebaseMessagingService;
import com.selledor.android.receiver.fcm.NotificationActionActivity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jobs.JobTestBase;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.Store;

/** Jobs 13 (routing), 16-19 from MainActivity as the login or sign-up leaves it. */
public class LaunchJobTest extends JobTestBase {

    /**
     * Set by startMain; relaunch destroys it and the deep-link test sends newIntent through it, so
     * startMain must have run before either.
     */
    private ActivityController<MainActivity> mainController;

    /** Logs in through the login screen's e-mail form; returns MainActivity built with the intent the login gave it. */
    private MainActivity logInToMain(String email, Intent launch) {
        // launch is null for a plain start, or carries a deep link or a notification's intent for
        // LoginActivity to hand on when it starts MainActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // Hiding the launch view is the sign that the login screen has finished its own start-up;
        // only then is the form opened.
        waitFor(() -> login.findViewById(R.id.activityLogin_launchView).getVisibility() == View.GONE);
        // Login type 1 brings up the e-mail fragment whose account and password fields are filled
        // below.
        Intent form = new Intent(login, EmailOrPhoneLoginActivity.class).putExtra("INPUT_INT_LOGIN_TYPE", 1);
        EmailOrPhoneLoginActivity emailForm = Robolectric.buildActivity(EmailOrPhoneLoginActivity.class, form).setup().get();
        ((EditText) emailForm.findViewById(R.id.fragmentEmailLogin_accountEditText)).setText(email);
        ((EditText) emailForm.findViewById(R.id.fragmentEmailLogin_passwordEditText)).setText("secret1");
        touch(emailForm.findViewById(R.id.fragmentEmailLogin_loginTextView));
        // The login screen, not the form, starts MainActivity; the test waits for that start and
        // then takes its intent.
        waitFor(() -> MainActivity.class.getName().equals(nextStartedClass(login)));
        return startMain(shadowOf(login).getNextStartedActivity());
    }

    /** The next launch: the login screen logs in again with the saved account and opens MainActivity. */
    private MainActivity relaunch() {
        // The old MainActivity is paused, stopped and destroyed so only one instance is live
        // before startMain replaces the controller.
        mainController.pause().stop().destroy();
        // the login form's task sends and saves the password empty (its key is hidden in the source); an account
        // saved with a password form logs in by itself
        AccountManager.getInstance().setRsaPassword("rsa-of-an-earlier-login");
        // Built without an intent, as a launcher start would be, so the login relies on the saved
        // account alone.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> MainActivity.class.getName().equals(nextStartedClass(login)));
        return startMain(shadowOf(login).getNextStartedActivity());
    }

    private MainActivity startMain(Intent intent) {
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // the launch-time chain runs 500 ms after onCreate
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return mainController.get();
    }

    /** The screens an activity started, in order (permission requests left out). */
    private static List<Intent> started(Activity activity) {
        List<Intent> intents = new ArrayList<>();
        Intent next;
        // getNextStartedActivity removes each intent it returns, so this empties the queue.
        // Calling started(main) and ignoring the result clears earlier starts before a later
        // check.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // Runtime permission requests also show up as started intents with this action and are
            // dropped.
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                intents.add(next);
            }
        }
        return intents;
    }

    private static String className(Intent intent) {
        // An intent without a component, such as an implicit view intent, gives null instead of
        // throwing.
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Drains the whole queue through started even when an early intent matches, so intents after
     * the match cannot be checked later.
     */
    private static Intent startedOf(Activity activity, Class<?> type) {
        for (Intent intent : started(activity)) {
            if (type.getName().equals(className(intent))) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Pairs form fields the same way as in the heartbeat test but returns the raw body, leaving
     * callers to check returncode.
     */
    private static String postAs(String token, String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int k = 0; k < form.length; k += 2) {
            body.add(form[k], form[k + 1]);
        }
        Request request = new Request.Builder().url(server.host() + path).header("LOGINTOKEN", token).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    // ---- job 16: first-run tutorial after sign-up ----

    @Test
    public void signUpEndsInTheThreePageTutorialOnce() {
        loggedInMember("sess-newbie@example.com", "Nina", "f");
        // what the sign-up reply leaves (register_pop)
        AccountManager.getInstance().setShowNewHand(true);
        // Built without an intent; its done button is what starts MainActivity, and that started
        // intent is handed to startMain.
        RegisterSuccessActivity success = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
        touch(success.findViewById(R.id.activityRegisterSuccess_doneTextView));
        MainActivity main = startMain(shadowOf(success).getNextStartedActivity());

        Intent first = startedOf(main, NewHandActivity1.class);
        assertNotNull(first);
        NewHandActivity1 page1 = Robolectric.buildActivity(NewHandActivity1.class, first).setup().get();
        touch(page1.findViewById(R.id.activityNewHand1_nextTextView));
        // The first page finishes itself on next, and the intent it started opens the second page.
        assertTrue(page1.isFinishing());
        NewHandActivity2 page2 = Robolectric.buildActivity(NewHandActivity2.class, shadowOf(page1).getNextStartedActivity()).setup().get();
        touch(page2.findViewById(R.id.activityNewHand2_nextTextView));
        assertEquals(NewHandActivity3.class.getName(), nextStartedClass(page2));
        // By the time page 2 has started page 3, the show-new-hand flag is already cleared, so the
        // tutorial is owed only once.
        assertFalse(AccountManager.getInstance().isShowNewHand());

        // a later launch as registered shows no tutorial again
        MainActivity again = startMain(new Intent(app, MainActivity.class).putExtra("INPUT_BOOLEAN_REGISTER", true));
        assertNull(startedOf(again, NewHandActivity1.class));
    }

    private static Button button(Activity activity, int textRes) {
        // Searches only the direct children of the content view's first child; a button nested
        // deeper is not found, and the AssertionError names the missing text.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int k = 0; k < root.getChildCount(); k++) {
            View child = root.getChildAt(k);
            // contentEquals compares the string resource with the button's CharSequence text
            // without converting it to a String.
            if (child instanceof Button && activity.getString(textRes).contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + activity.getString(textRes));
    }

    @Test
    public void japaneseSignUpsGetTheTutorialOfTheirGender() {
        // Which tutorial starts depends on the default locale, so Japan is set for this test and
        // the earlier default is restored in finally.
        Locale previous = Locale.getDefault();
        Locale.setDefault(Locale.JAPAN);
        try {
            // a woman picks one of the questions the sign-up reply offered; the server sets it on her profile
            loggedInMember("sess-hana@example.com", "Hana", "f");
            loadInit();
            // Gives the account three questions in the JSON shape RegisterSystemQuestionsEntity
            // parses; the anonymous TypeToken keeps the List element type for Gson.
            AccountManager.getInstance().setTagList(new Gson().fromJson("[{\"questionId\":\"101\",\"question\":\"Weekend?\"},"
                    + "{\"questionId\":\"102\",\"question\":\"Dish?\"},{\"questionId\":\"201\",\"question\":\"First date?\"}]",
                    new TypeToken<List<RegisterSystemQuestionsEntity>>() { }.getType()));
            AccountManager.getInstance().setShowNewHand(true);
            MainActivity main = startMain(new Intent(app, MainActivity.class).putExtra("INPUT_BOOLEAN_REGISTER", true));
            NewHandSettingQuestionActivity1 intro = Robolectric.buildActivity(NewHandSettingQuestionActivity1.class,
                    startedOf(main, NewHandSettingQuestionActivity1.class)).setup().get();
            touch(button(intro, R.string.selledor_tstring00001243));
            NewHandSettingQuestionActivity2 pick = Robolectric.buildActivity(NewHandSettingQuestionActivity2.class,
                    shadowOf(intro).getNextStartedActivity()).setup().get();
            // Tapping the second question's text must lead, after the server sets it on her
            // profile, to the third setting page.
            touch(pick.findViewById(R.id.activityNewHandSettingQuestion2_question2TextView));
            waitFor(() -> NewHandSettingQuestionActivity3.class.getName().equals(nextStartedClass(pick)));

            // a man gets the swipe-card practice
            loggedInMember("sess-ken@example.com", "Ken", "m");
            loadInit();
            AccountManager.getInstance().setShowNewHand(true);
            MainActivity his = startMain(new Intent(app, MainActivity.class).putExtra("INPUT_BOOLEAN_REGISTER", true));
            assertNotNull(startedOf(his, NewHandSwipeCardActivity1.class));
        } finally {
            Locale.setDefault(previous);
        }
    }

    // ---- job 17: launch-time prompts ----

    @Test
    public void answeredSupportTicketPromptsForItsRatingAtLaunch() throws Exception {
        Store.Member me = server.store().addMember("sess-prompt@example.com", "Prue", "f", "1994-04-04");
        String token = server.store().openSession(me);
        // The member files a support ticket through the contact-us endpoint under her own token;
        // its text is used to find the ticket again.
        assertTrue(postAs(token, "/rules/app/rules_contact_us.php", "ucategory", "1", "umail", "sess-prompt@example.com",
                "usuggest", "How do I hide my profile?").contains("\"returncode\":1"));
        // get() on the Optional fails the test if the server stored no such ticket.
        Store.Ticket ticket = server.store().tickets().stream().filter(t -> t.getText().startsWith("How do I hide")).findFirst().get();
        // An answered ticket is what leaves a rating request pending for the next login.
        server.store().answerTicket(ticket, "Settings, then close profile.");

        MainActivity main = logInToMain("sess-prompt@example.com", null);
        // The pending answer makes MainActivity open the customer-service rating screen.
        assertNotNull(startedOf(main, CustomerServiceDialogActivity.class));
    }

    @Test
    public void launchWithNothingPendingShowsNoPrompt() {
        Store.Member me = server.store().addMember("sess-quiet@example.com", "Quin", "f", "1994-04-04");
        // a member with a photo is not asked to upload one
        server.store().addPhoto(me, server.host() + "/upload/quin.jpg");
        MainActivity main = logInToMain("sess-quiet@example.com", null);
        // started already drops permission requests, so an empty list means no screen was opened
        // at all.
        assertTrue(started(main).isEmpty());
    }

    @Test
    public void promptsTheServerHoldsOpenInTheChainsOrderAndTheFilterTipEndsWithTheFilterOn() {
        Store.Member me = server.store().addMember("sess-notes@example.com", "Noor", "f", "1994-04-04");
        String page = server.host() + "/campaign/spring.php";
        // Each of the following calls arms one prompt: an announcement of type 1 with its page and
        // image, four member settings, and a special VIP offer that ends an hour from now
        // (3,600,000 ms).
        server.store().announce(1, page, server.host() + "/campaign/spring.png");
        server.store().setSetting(me, "bomb", "1");
        server.store().setSetting(me, "msgPaymentNotice", "1");
        server.store().setSetting(me, "filterMessageNotes", "1");
        server.store().setSetting(me, "invitePopUp", "1");
        server.store().offerSpecialVip(me, System.currentTimeMillis() + 3_600_000L);

        // a member without photos is asked to upload some too
        MainActivity main = logInToMain("sess-notes@example.com", null);
        // Prompts are started one after another, so this list keeps the chain's order, and the
        // indexes used below depend on it: 2 is the filter tip, 3 the announcement.
        List<Intent> prompts = started(main);
        List<String> opened = new ArrayList<>();
        prompts.forEach(intent -> opened.add(className(intent)));
        // the chain's last prompt lies on top
        assertEquals(Arrays.asList(PurchaseSpecialVipActivity.class.getName(), ShareLinkDialogActivity.class.getName(),
                FilterMessageOpenTipActivity.class.getName(), AnnouncementActivity.class.getName(),
                UnreadMessageActivity.class.getName(), FastPhotoUploadActivity.class.getName(),
                FastGreetActivity.class.getName()), opened);

        // the announcement's image opens its campaign page (type 1: in the app)
        AnnouncementActivity announcement = Robolectric.buildActivity(AnnouncementActivity.class, prompts.get(3)).setup().get();
        // Touching the announcement's background image is the tap that opens the campaign.
        touch(announcement.findViewById(R.id.activityAnnouncement_backgroundImageView));
        Intent web = shadowOf(announcement).getNextStartedActivity();
        assertEquals(PromotionWebActivity.class.getName(), className(web));
        // The page URL given to announce must reach the in-app web screen unchanged as its extra.
        assertEquals(page, web.getStringExtra("INPUT_STRING_PROMOTION_WEB_URL"));

        // the tip turns the message filter on; the next launch brings no tip
        FilterMessageOpenTipActivity tip = Robolectric.buildActivity(FilterMessageOpenTipActivity.class, prompts.get(2)).setup().get();
        touch(tip.findViewById(R.id.activityFilterMessageOpenTip_openTextView));
        waitFor(tip::isFinishing);
        // Tapping the tip's open button must set messages_filter to 1 in my server settings before
        // the tip finishes.
        assertEquals("1", me.getSettings().get("messages_filter"));
        // With the filter on, the relaunch's prompt chain must not start the tip again.
        MainActivity again = relaunch();
        assertNull(startedOf(again, FilterMessageOpenTipActivity.class));
    }

    // ---- job 18: rate the app ----

    @Test
    public void reviewPanelHighRatingGrantsVipAndOpensTheStoreListing() {
        Store.Member me = server.store().addMember("sess-rate@example.com", "Rita", "f", "1994-04-04");
        // the first launch tells the server the member has not rated yet; the next one brings the panel
        logInToMain("sess-rate@example.com", null);
        // A positive rateUsTs shows the first launch has told the server the member has not rated
        // yet.
        waitFor(() -> me.getRateUsTs() > 0);
        MainActivity main = relaunch();
        // Drains the relaunch's prompts so that the store intent below is the first one started
        // after the rating.
        started(main);

        ((TabLayout) main.findViewById(R.id.activityMain_tabs)).getTabAt(2).select();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertNotNull(panel);
        ((RatingBar) panel.findViewById(R.id.dialogReviewPanel_ratingBar)).setRating(5f);
        waitFor(me::isVip);

        Intent store = started(main).get(0);
        // The listing is addressed with the market scheme and the app's own package name as id.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
        // The account's init data must also show vip 1 once the app has reloaded it.
        waitFor(() -> AccountManager.getInstance().getInitEntity().getVip() == 1);
    }

    @Test
    public void lowRatingOpensContactUs() {
        Store.Member me = server.store().addMember("sess-low@example.com", "Lowe", "f", "1994-04-04");
        logInToMain("sess-low@example.com", null);
        waitFor(() -> me.getRateUsTs() > 0);
        MainActivity main = relaunch();
        started(main);

        ((TabLayout) main.findViewById(R.id.activityMain_tabs)).getTabAt(2).select();
        // the panel asks how the member likes the app; a finger's tap on the middle star rates it low
        RatingBar stars = ShadowDialog.getLatestDialog().findViewById(R.id.dialogReviewPanel_ratingBar);
        // The panel's question is found as the first child of the rating bar's parent view.
        assertEquals("How do you like the app?", ((android.widget.TextView) ((ViewGroup) stars.getParent()).getChildAt(0)).getText().toString());
        assertEquals("Skip", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogReviewPanel_skipButton)).getText().toString());
        touch(stars);
        // The low rating must open ContactUsActivity instead of the store listing.
        assertNotNull(startedOf(main, ContactUsActivity.class));
    }

    // ---- job 19: deep links ----

    @Test
    public void deepLinkAtLaunchOpensTheMembersProfileAndLaterLinksRouteByPage() {
        Store.Member other = server.store().addMember("sess-seen@example.com", "Sena", "m", "1990-01-01");
        server.store().addMember("sess-linker@example.com", "Lina", "f", "1994-04-04");
        // The link names page userProfile and the other member's number as uid; passed through the
        // login, it must make MainActivity open that profile.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("sweetringnew://open?page=userProfile&uid=" + other.getNumber()));
        MainActivity main = logInToMain("sess-linker@example.com", view);

        Intent profile = startedOf(main, UserProfileActivity.class);
        assertNotNull(profile);
        // The profile screen gets its data as a JSON string extra, in which the member number
        // appears as a quoted value.
        assertTrue(profile.getStringExtra("INPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY").contains("\"" + other.getNumber() + "\""));

        // Links arriving after launch go through newIntent on the live activity; chatAll must
        // select tab index 2.
        mainController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("sweetringnew://open?page=chatAll")));
        assertEquals(2, main.getCurrentTabIndex());
        // A page value the app has no route for falls back to opening WebActivity.
        mainController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("sweetringnew://open?page=somethingNew")));
        Intent web = startedOf(main, WebActivity.class);
        assertNotNull(web);
        // a link tapped on an in-app web page routes the same way, and the page closes
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        WebView webView = page.findViewById(R.id.activityWeb_webView);
        // a plain link (no page=) opens in the page itself
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.host() + "/help/faq.php");
        assertEquals(server.host() + "/help/faq.php", shadowOf(webView).getLastLoadedUrl());
        assertFalse(page.isFinishing());
        // A link carrying page=contact routes the same way as a deep link: ContactUsActivity
        // starts and the web screen finishes.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.host() + "/help?page=contact");
        assertEquals(ContactUsActivity.class.getName(), className(shadowOf(page).getNextStartedActivity()));
        assertTrue(page.isFinishing());
        // a profile link without its member id opens nothing
        mainController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("sweetringnew://open?page=userProfile")));
        // Empty means neither a profile nor the web fallback was started for the link without uid.
        assertTrue(started(main).isEmpty());
    }

    // ---- job 13: a push opened while the app is closed ----

    @Test
    public void pushOpenedWhileClosedLogsInAndRoutesByItsType() {
        Store.Member me = server.store().addMember("sess-closed@example.com", "Cleo", "f", "1994-04-04");
        // The account is marked logged in under my member number so the push service posts a
        // notification for a message whose myId is mine.
        AccountManager.getInstance().setLoggedIn(true);
        AccountManager.getInstance().setMemberNumber(String.valueOf(me.getNumber()));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // actionType 12 is what decides the screen reached after login; the body and
        // notificationId go into the posted notification.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("myId", String.valueOf(me.getNumber()))
                .addData("body", "Someone answered your question").addData("actionType", "12").addData("notificationId", "9").build());
        android.app.NotificationManager manager = app.getSystemService(android.app.NotificationManager.class);
        // The notification's content PendingIntent is unwrapped to the intent a tap would send.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // Logging out again, with the app not marked as started, gives the state of a closed app
        // when the tap arrives.
        AccountManager.getInstance().setLoggedIn(false);
        assertFalse(AppPreferences.getInstance().isAppStarted());

        NotificationActionActivity action = Robolectric.buildActivity(NotificationActionActivity.class, tap).setup().get();
        // Because the app is closed, the action activity must send the tap on to LoginActivity
        // first.
        Intent loginIntent = shadowOf(action).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), className(loginIntent));
        // That login intent is handed to the login screen, so after logging in MainActivity routes
        // the push; type 12 must open QuestionsActivity.
        MainActivity main = logInToMain("sess-closed@example.com", loginIntent);

        assertNotNull(startedOf(main, QuestionsActivity.class));
    }
}
