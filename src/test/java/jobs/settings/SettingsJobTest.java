/*
 * Drives the settings and account-closing screens end to end against the server's Store. Each test
 * logs a member in and opens screens with build() so they are torn down afterwards. It then taps
 * views and waits for the member's server-side settings, events or session to change. open()
 * checks that the intent a screen just started names the expected activity before building it, so
 * every step of a flow is asserted as it is followed. The close-account tests stop the heartbeat
 * before the final tap, because the closed session would otherwise end the whole test process.
 */
package jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.login.LoginActivity;
import com.selledor.android.activity.setting.SettingLoginAccountPasswordActivity;
import com.selledor.android.activity.setting.SettingNotificationActivity;
import com.selledor.android.activity.setting.SettingsActivity;
import com.selledor.android.activity.setting.account.StopAccountAnswerQuestionsActivity;
import com.selledor.android.activity.setting.account.StopAccountEndActivity;
import com.selledor.android.activity.setting.account.StopAccountHasMatchStep1Activity;
import com.selledor.android.activity.setting.account.StopAccountHasMatchStep2Activity;
import com.selledor.android.activity.setting.account.StopAccountStep1Activity;
import com.selledor.android.activity.setting.account.StopAccountStep2Activity;
import com.selledor.android.manager.AccountManager;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Job 78 (change settings) and job 80 (close my account), both from the settings screen. */
public class SettingsJobTest extends ScreensTestBase {

    /**
     * The logged-in member's record in the server store; tests read its settings map, password and
     * closed flag to see what the app actually saved.
     */
    private Store.Member member;

    /** A member whose login finished: the session, then the init data LoginActivity caches. */
    private void logIn(String email, String gender) {
        member = loggedInMember(email, "Settings", gender);
        loadInit();
    }

    private SettingsActivity openSettings() {
        // Built with no intent, through build(), so the screen is closed after the test like every
        // other.
        SettingsActivity activity = build(SettingsActivity.class, null).get();
        // Returns only once the logout button has a click listener, so later taps land on a screen
        // whose handlers are attached.
        waitFor(() -> activity.findViewById(R.id.activitySetting_logoutButton).hasOnClickListeners());
        return activity;
    }

    private <T extends Activity> T open(Class<T> type, Intent started) {
        // Fails the test if the previous screen started nothing or started a different activity,
        // then builds the expected activity from that very intent so its extras reach it.
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return build(type, started).get();
    }

    private static void tap(View view) {
        // Wraps touch() in the pressed state a finger leaves on the view during the gesture.
        view.setPressed(true);
        touch(view);
        view.setPressed(false);
    }

    @Test
    public void changeSettingsFromTheSettingsScreen() {
        logIn("s78@example.com", "m");
        // The gear on the "me" tab's toolbar opens the settings.
        com.selledor.android.activity.home.MainActivity main = build(com.selledor.android.activity.home.MainActivity.class, new Intent()).get();
        showMeTab(main);
        // The gear is a toolbar item, found by id on the main activity once the me tab is showing.
        touch(main.findViewById(R.id.action_setting));
        SettingsActivity settings = open(SettingsActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> settings.findViewById(R.id.activitySetting_logoutButton).hasOnClickListeners());
        assertEquals("Settings", settings.getSupportActionBar().getTitle().toString());

        // Tapping the row toggles the filter: the server value must become "1", the switch must be
        // checked, and the save toast must appear.
        touch(settings.findViewById(R.id.activitySetting_messageFilterFrameLayout));
        waitFor(() -> "1".equals(member.getSettings().get("messages_filter")));
        assertTrue(((SwitchCompat) settings.findViewById(R.id.activitySetting_messageFilterSwitchCompat)).isChecked());
        waitFor(() -> "Saved".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // The likes row opens its notification page with the push state the server holds; turning it off there saves it.
        touch(settings.findViewById(R.id.activitySetting_settingLikePushNotificationButton));
        Intent started = shadowOf(settings).getNextStartedActivity();
        // The likes row passes type 2; the page is then built from this same intent, so it sees
        // that type.
        assertEquals(2, started.getIntExtra("INPUT_INT_SETTING_NOTIFICATION_TYPE", 0));
        SettingNotificationActivity page = open(SettingNotificationActivity.class, started);
        // The push switch has no id used here, so it is reached by position: the first child of
        // the LinearLayout at the root of the content view.
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        SwitchCompat push = (SwitchCompat) root.getChildAt(0);
        // Checked on opening because the server holds push for likes as on for this member.
        assertTrue(push.isChecked());
        tap(push);
        waitFor(() -> "0".equals(member.getSettings().get("pn_like")));
        // Only the push value is written; turning push off must not create an e-mail setting for
        // likes.
        assertFalse(member.getSettings().containsKey("email_like"));
    }

    @Test
    public void heightUnitAndProfileChatRules() {
        logIn("r78@example.com", "f");
        SettingsActivity settings = openSettings();
        // A woman's settings have no visitor-notification row.
        assertEquals(View.GONE, settings.findViewById(R.id.activitySetting_settingReviewPushNotificationButton).getVisibility());

        // The inch option must be saved as height unit 2 at the server and must also reach the
        // cached init entity; both are waited on, since either may lag the tap.
        touch(settings.findViewById(R.id.activitySetting_inchTextView));
        waitFor(() -> "2".equals(member.getSettings().get("height_unit")));
        waitFor(() -> AccountManager.getInstance().getInitEntity().getHeightUnitType() == 2);

        // Who may message me: turning it on selects everybody, then the verified-only row narrows it.
        touch(settings.findViewById(R.id.activitySetting_profileChatFrameLayout));
        waitFor(() -> "1".equals(member.getSettings().get("profileChat")));
        // The detail rows must become visible once chat is turned on, before the verified-only row
        // is tapped.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.activitySetting_profileChatDetailLinearLayout).getVisibility());
        touch(settings.findViewById(R.id.activitySetting_onlyAuthenticatedTextView));
        waitFor(() -> "2".equals(member.getSettings().get("profileChat")));
    }

    @Test
    public void loginPasswordIsSetOnlyWhenBothEntriesMatch() {
        logIn("p78@example.com", "m");
        SettingsActivity settings = openSettings();
        View row = settings.findViewById(R.id.activitySetting_accountPasswordLinearLayout);
        assertEquals(View.VISIBLE, row.getVisibility());
        touch(row);
        SettingLoginAccountPasswordActivity page = open(SettingLoginAccountPasswordActivity.class,
                shadowOf(settings).getNextStartedActivity());
        // Kept so the test proves the stored password changed, not merely that one exists.
        String before = member.getPassword();
        EditText password = page.findViewById(R.id.activitySettingLoginAccountPassword_passwordEditText);
        EditText check = page.findViewById(R.id.activitySettingLoginAccountPassword_checkPasswordEditText);
        password.setText("secret99");
        check.setText("secret98");
        // Mismatched entries put an error on the second field and leave the page open.
        touch(page.findViewById(R.id.activitySettingLoginAccountPassword_doneTextView));
        assertNotNull(check.getError());
        assertFalse(page.isFinishing());

        check.setText("secret99");
        touch(page.findViewById(R.id.activitySettingLoginAccountPassword_doneTextView));
        // With both entries equal, the page finishes on its own once saving is done.
        waitFor(page::isFinishing);
        assertFalse(member.getPassword().isEmpty());
        assertFalse(before.equals(member.getPassword()));
    }

    /** Job 80: settings switch, step 1, a reason, the retention page, the end page, then the profile closes and the app logs out. */
    @Test
    public void closeMyAccount() {
        logIn("c80@example.com", "m");
        // Taken before closing so the test can later check that the server no longer holds this
        // session.
        String token = AccountManager.getInstance().getLoginToken();
        SettingsActivity settings = openSettings();
        touch(settings.findViewById(R.id.activitySetting_closeProfileFrameLayout));
        StopAccountStep1Activity step1 = open(StopAccountStep1Activity.class, shadowOf(settings).getNextStartedActivity());
        touch(step1.findViewById(R.id.activityStopAccountStep1_stopAccountTextView));
        StopAccountStep2Activity step2 = open(StopAccountStep2Activity.class, shadowOf(step1).getNextStartedActivity());

        RecyclerView reasons = step2.findViewById(R.id.activityStopAccountStep2_recyclerView);
        // Adapter position 1 is picked; the next page must receive reason 2 in its extra.
        touch(reasons.findViewHolderForAdapterPosition(1).itemView);
        touch(step2.findViewById(R.id.action_ok));
        Intent answer = shadowOf(step2).getNextStartedActivity();
        assertEquals(2, answer.getIntExtra("OUTPUT_INTENT_STRING_STOP_ACCOUNT_REASON", 0));
        StopAccountAnswerQuestionsActivity questions = open(StopAccountAnswerQuestionsActivity.class, answer);
        touch(questions.findViewById(R.id.activityStopAccountAnswerQuestions_stopAccountTextView));
        StopAccountEndActivity end = open(StopAccountEndActivity.class, shadowOf(questions).getNextStartedActivity());
        // the heartbeat ends the process (System.exit) once the server says the closed account's session is gone;
        // this process runs the other tests too, so it is stopped before the last tap
        stopHeartBeat();
        touch(end.findViewById(R.id.activityStopAccountEnd_okTextView));

        // OK on the end page closes the account: the member is closed at the server, every screen
        // of the flow finishes, the token loses its session and the login screen is started.
        waitFor(() -> member.isClosed());
        waitFor(settings::isFinishing);
        assertTrue(step1.isFinishing() && step2.isFinishing() && questions.isFinishing());
        assertFalse(server.store().hasSession(token));
        assertEquals(LoginActivity.class.getName(), nextStartedClass(settings));
    }

    /** Closing because I found someone: the story, my partner's name and a photo go with the close request. */
    @Test
    public void closingAfterAMatchSharesTheStory() throws java.io.IOException {
        logIn("m80@example.com", "f");
        SettingsActivity settings = openSettings();
        // Step 2 is built straight from an explicit intent, skipping step 1, with settings left
        // open beneath it so the test can see it finish after closing.
        StopAccountStep2Activity step2 = build(StopAccountStep2Activity.class, new Intent(app, StopAccountStep2Activity.class)).get();
        RecyclerView reasons = step2.findViewById(R.id.activityStopAccountStep2_recyclerView);
        // Position 0 leads to the found-someone pages instead of the questions page.
        touch(reasons.findViewHolderForAdapterPosition(0).itemView);
        touch(step2.findViewById(R.id.action_ok));
        StopAccountHasMatchStep1Activity matched = open(StopAccountHasMatchStep1Activity.class, shadowOf(step2).getNextStartedActivity());
        touch(matched.findViewById(R.id.activityStopAccountHasMatchStep1_shareStoryTextView));
        StopAccountHasMatchStep2Activity story = open(StopAccountHasMatchStep2Activity.class, shadowOf(matched).getNextStartedActivity());

        ((EditText) story.findViewById(R.id.activityStopAccountHasMatchStep2_mateNicknameEditText)).setText("Ken");
        ((EditText) story.findViewById(R.id.activityStopAccountHasMatchStep2_storyEditText)).setText("We met here.");
        touch(story.findViewById(R.id.activityStopAccountHasMatchStep2_shareStoryTextView));
        // No photo yet: the story is not sent.
        assertEquals(story.getString(R.string.selledor_tstring00001201), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(story).getNextStartedActivity());

        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        // A small file on disk serves as the chosen photo; it is handed back below as the
        // gallery's result by its file URI.
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 5, 6, (byte) 0xFF, (byte) 0xD9});
        touch(story.findViewById(R.id.activityStopAccountHasMatchStep2_photo1FrescoImageView));
        Intent gallery = shadowOf(story).getNextStartedActivityForResult().intent;
        // Answers the gallery request as the picker would, with RESULT_OK and the photo's URI.
        shadowOf(story).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        touch(story.findViewById(R.id.activityStopAccountHasMatchStep2_policyTextView));
        // Empties the queue of started activities, so the wait below only sees what sharing
        // starts.
        while (shadowOf(story).getNextStartedActivity() != null) {
            // the gallery and the story rules page
        }
        touch(story.findViewById(R.id.activityStopAccountHasMatchStep2_shareStoryTextView));
        // peek, not get, so the intent stays queued for open() to take.
        waitFor(() -> shadowOf(story).peekNextStartedActivity() != null);
        StopAccountEndActivity end = open(StopAccountEndActivity.class, shadowOf(story).getNextStartedActivity());
        stopHeartBeat();
        touch(end.findViewById(R.id.activityStopAccountEnd_okTextView));

        waitFor(() -> member.isClosed());
        waitFor(settings::isFinishing);
        // The last closeAccount event is used, in case the store holds several.
        Store.Event closed = server.store().events().stream().filter(e -> "closeAccount".equals(e.getName())).reduce((a, b) -> b).get();
        assertEquals("Ken", closed.getParams().get("lover_name"));
        assertEquals("We met here.", closed.getParams().get("story"));
        assertEquals("m80@example.com", closed.getParams().get("email"));
        // img must be JSON array text whose first entry begins with http, not the local file's
        // URI.
        assertTrue(closed.getParams().get("img").startsWith("[\"http"));
    }

    @Test
    public void closingAccountNeedsAReasonAndTheFreeVipOfferKeepsItOpen() {
        logIn("v80@example.com", "m");
        SettingsActivity settings = openSettings();
        Intent intent = new Intent(app, StopAccountStep2Activity.class);
        // With the send-VIP extra set to 1, the chosen reason leads to the offer page rather than
        // the end page.
        intent.putExtra("INPUT_INTENT_INT_STOP_ACCOUNT_SEND_VIP_TYPE", 1);
        StopAccountStep2Activity step2 = build(StopAccountStep2Activity.class, intent).get();
        // OK with no reason picked only shows a toast and starts nothing.
        touch(step2.findViewById(R.id.action_ok));
        assertEquals(step2.getString(R.string.selledor_tstring00000745), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step2).getNextStartedActivity());

        RecyclerView reasons = step2.findViewById(R.id.activityStopAccountStep2_recyclerView);
        touch(reasons.findViewHolderForAdapterPosition(6).itemView);
        touch(step2.findViewById(R.id.action_ok));
        StopAccountAnswerQuestionsActivity offer = open(StopAccountAnswerQuestionsActivity.class,
                shadowOf(step2).getNextStartedActivity());
        // Going back from the offer keeps the account: settings finishes, the member stays open,
        // and a reopenAccount event with result "8" is recorded.
        touch(offer.findViewById(R.id.activityStopAccountAnswerQuestions_goBackTextView));
        waitFor(settings::isFinishing);
        assertFalse(member.isClosed());
        assertTrue(server.store().events().stream().anyMatch(e -> "reopenAccount".equals(e.getName())
                && "8".equals(e.getParams().get("result"))));
    }
}
