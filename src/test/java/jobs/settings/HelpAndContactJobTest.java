/*
 * Walks the support and help screens the way a user reaches them from settings, against the stub
 * server. Each next screen comes from the intent the previous activity started, read from its
 * shadow. That intent's target class is asserted and the activity is built from it, so the
 * navigation chain itself is tested. Web views are checked through the shadow's last loaded URL.
 * Link handling is checked by calling the web view client's shouldOverrideUrlLoading directly.
 * Tickets and their answers are read back from the stub store, with waits while the app's requests
 * complete.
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
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selledor.android.activity.other.ContactUsActivity;
import com.selledor.android.activity.other.FaqActivity;
import com.selledor.android.activity.setting.PrivacyPolicyActivity;
import com.selledor.android.activity.setting.SettingsActivity;
import com.selledor.android.activity.setting.TermsOfServiceActivity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.Store;

/** Job 81 (contact customer service, read and rate the reply) and job 82 (help, FAQ and legal pages). */
public class HelpAndContactJobTest extends ScreensTestBase {

    /**
     * Fails at once if nothing was started or if the intent targets a different class. Only then
     * is the activity built from that intent.
     */
    private <T extends Activity> T open(Class<T> type, Intent started) {
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return build(type, started).get();
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so a second call yields a later start
     * or null. The test relies on the null after an off-host link.
     */
    private static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * The cast is needed to reach getLastLoadedUrl, the URL last passed to loadUrl on that web
     * view.
     */
    private static String loadedUrl(Activity activity, int webViewId) {
        return ((ShadowWebView) shadowOf((WebView) activity.findViewById(webViewId))).getLastLoadedUrl();
    }

    /**
     * Returns true when the app's client takes the URL over and runs its own action. Returns false
     * when the page is left to load it. The web view must already have a client set.
     */
    private static boolean followLink(Activity activity, int webViewId, String url) {
        WebView webView = activity.findViewById(webViewId);
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /**
     * The newest ticket is the last in the store's list. Returning null when the list is empty
     * lets waitFor conditions test for it before any ticket exists.
     */
    private static Store.Ticket lastTicket() {
        java.util.List<Store.Ticket> tickets = server.store().tickets();
        return tickets.isEmpty() ? null : tickets.get(tickets.size() - 1);
    }

    private SettingsActivity openSettings() {
        SettingsActivity settings = build(SettingsActivity.class, null).get();
        // The logout row is bound with the loaded settings (a heartbeat's unread count binds the contact row sooner).
        waitFor(() -> settings.findViewById(R.id.activitySetting_logoutButton).hasOnClickListeners());
        return settings;
    }

    /** Fills the form the way a user does: the type from its dialog, the question, optionally a photo from the gallery. */
    private void fillForm(ContactUsActivity contact, String question, boolean withPhoto) throws IOException {
        // The form's views live inside the first fragment's view, not directly in the activity
        // layout.
        View form = contact.getFirstFragment().getView();
        // The send button is bound last, so its listener shows that the form is ready to fill.
        waitFor(() -> form.findViewById(R.id.fragmentContactUs_sendButton).hasOnClickListeners());
        touch(form.findViewById(R.id.fragmentContactUs_questionTypeTextView));
        // Tapping the type field opens a list dialog, and the latest dialog shown is taken as that
        // one.
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 1 is picked, so the list must hold at least two rows before the touch.
        waitFor(() -> types.getChildCount() > 1);
        touch(types.getChildAt(1));
        // a list acts on a tap after its row's pressed look has shown
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // Choosing a type is what reveals the question area, so this checks that the pick took
        // effect.
        assertEquals(View.VISIBLE, form.findViewById(R.id.fragmentContactUs_contentLinearLayout).getVisibility());
        ((EditText) form.findViewById(R.id.fragmentContactUs_questionEditText)).setText(question);
        // the opened form is laid out before a finger goes on to its photo and send button
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (withPhoto) {
            // A small temp file with a .jpg name is written to be handed back as the gallery's
            // pick.
            File photo = File.createTempFile("screenshot", ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
            }
            touch(form.findViewById(R.id.fragmentContactUs_photoImageView));
            // Tapping the photo view starts an activity for result. Its intent is answered with
            // RESULT_OK and the file's Uri, as a gallery would answer.
            Intent gallery = shadowOf(contact).getNextStartedActivityForResult().intent;
            shadowOf(contact).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
    }

    /** Settings contact row opens the FAQ; its contact link opens the form; the ticket with its photo reaches support. */
    @Test
    public void contactCustomerServiceAndRateTheReply() throws IOException {
        Store.Member member = loggedInMember("c81@example.com", "Contact", "m");
        SettingsActivity settings = openSettings();
        touch(settings.findViewById(R.id.activitySetting_contactUsRelativeLayout));
        FaqActivity faq = open(FaqActivity.class, started(settings));
        // The FAQ's contact link must be taken over by the app (true) rather than loaded, and it
        // must start the contact form.
        assertTrue(followLink(faq, R.id.activityFaq_webView, server.host() + "/rules/app/qa.php?type=contact_us"));
        ContactUsActivity contact = open(ContactUsActivity.class, started(faq));
        // The FAQ closes itself once it hands off to the form.
        assertTrue(faq.isFinishing());

        View form = contact.getFirstFragment().getView();
        waitFor(() -> form.findViewById(R.id.fragmentContactUs_sendButton).hasOnClickListeners());
        // The email field is filled in from the logged-in account.
        assertEquals("c81@example.com", ((EditText) form.findViewById(R.id.fragmentContactUs_emailEditText)).getText().toString());
        fillForm(contact, "I cannot see my matches.", true);
        touch(form.findViewById(R.id.fragmentContactUs_sendButton));
        // Sending is asynchronous, so the test waits until the newest ticket carries this exact
        // text.
        waitFor(() -> lastTicket() != null && "I cannot see my matches.".equals(lastTicket().getText()));
        Store.Ticket ticket = lastTicket();
        assertEquals("I cannot see my matches.", ticket.getText());
        assertEquals("c81@example.com", ticket.getMail());
        // The attached photo arrives as exactly one image on the ticket.
        assertEquals(1, ticket.getImages().size());

        // Support answers; the reply tab shows it with the rating row, and a rating is kept.
        server.store().answerTicket(ticket, "Please update the app.");
        // Support's answer is written straight into the store. A new contact screen is then opened
        // so that it loads the reply.
        ContactUsActivity again = open(ContactUsActivity.class, new Intent(app, ContactUsActivity.class));
        // Tab 1 is the reply tab, which is selected by touching the tab's own view.
        touch(((TabLayout) again.findViewById(R.id.activityContactUs_tabLayout)).getTabAt(1).view);
        RecyclerView replies = again.getSecondFragment().getView().findViewById(R.id.fragmentCustomerServiceResponse_recyclerView);
        waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() > 0);
        // Advances the pager's scroll after the tab switch, before the row at position 0 is looked
        // up.
        again.findViewById(R.id.activityContactUs_viewPager).computeScroll();
        View row = replies.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Please update the app.",
                ((TextView) row.findViewById(R.id.adapterCustomerServiceResponse_responseTextView)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.adapterCustomerServiceResponse_ratingConstraintLayout).getVisibility());
        touch(row.findViewById(R.id.adapterCustomerServiceResponse_rating5TextView));
        // A rating of 5 is sent to the server asynchronously, so the test waits on the ticket's
        // stored score.
        waitFor(() -> ticket.getScore() == 5);
    }

    /** An unread reply lights the settings badge through the heartbeat; the row then opens the reply tab. */
    @Test
    public void unreadReplyOpensTheReplyTab() throws IOException {
        loggedInMember("u81@example.com", "Unread", "f");
        ContactUsActivity contact = open(ContactUsActivity.class, new Intent(app, ContactUsActivity.class));
        fillForm(contact, "Where is my VIP?", false);
        touch(contact.getFirstFragment().getView().findViewById(R.id.fragmentContactUs_sendButton));
        waitFor(() -> lastTicket() != null && "Where is my VIP?".equals(lastTicket().getText()));
        // Answering the ticket leaves a reply the member has not read yet.
        server.store().answerTicket(lastTicket(), "It is active now.");

        SettingsActivity settings = openSettings();
        View badge = settings.findViewById(R.id.fragmentOther_contactUsUnreadTextView);
        // The badge appears only after the heartbeat brings the unread count, hence the wait.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        touch(settings.findViewById(R.id.activitySetting_contactUsRelativeLayout));
        ContactUsActivity replies = open(ContactUsActivity.class, started(settings));
        // With an unread reply, the contact row opens straight to page 1, the reply tab, instead
        // of going through the FAQ.
        assertEquals(1, ((ViewPager) replies.findViewById(R.id.activityContactUs_viewPager)).getCurrentItem());
        // The badge belongs to the settings screen and is hidden as soon as the reply tab opens.
        assertEquals(View.GONE, badge.getVisibility());
    }

    /** Logged out (from the login screen's error): the form alone, no reply tab; a bad address is caught before sending. */
    @Test
    public void loggedOutFormChecksTheAddress() throws IOException {
        // The user is logged out, and the error code extra opens the form as if it came from the
        // login screen.
        AccountManager.getInstance().setLoggedIn(false);
        Intent intent = new Intent(app, ContactUsActivity.class).putExtra("INPUT_STRING_ERROR_RETURN_CODE", "-7");
        ContactUsActivity contact = open(ContactUsActivity.class, intent);
        assertEquals(View.GONE, contact.findViewById(R.id.activityContactUs_tabLayout).getVisibility());
        // The pager holds the form page only, so the tab layout is hidden too.
        assertEquals(1, ((ViewPager) contact.findViewById(R.id.activityContactUs_viewPager)).getAdapter().getCount());
        fillForm(contact, "My account is blocked.", false);
        View form = contact.getFirstFragment().getView();
        EditText email = form.findViewById(R.id.fragmentContactUs_emailEditText);
        email.setText("not-an-address");
        // The count before sending is also the index the new ticket will take.
        int before = server.store().tickets().size();
        touch(form.findViewById(R.id.fragmentContactUs_sendButton));
        // The error is set on the field by the tap itself, before anything is sent.
        assertNotNull(email.getError());
        email.setText("blocked@example.com");
        touch(form.findViewById(R.id.fragmentContactUs_sendButton));
        // With a valid address the ticket is sent and lands at index before.
        waitFor(() -> server.store().tickets().size() > before);
        assertEquals("blocked@example.com", server.store().tickets().get(before).getMail());
    }

    /** Job 82: FAQ, privacy policy and terms from settings load the service host's pages; FAQ links run action codes only there. */
    @Test
    public void readHelpFaqAndLegalPages() {
        loggedInMember("h82@example.com", "Help", "m");
        SettingsActivity settings = openSettings();
        touch(settings.findViewById(R.id.activitySetting_privacyPolicyTextView));
        PrivacyPolicyActivity privacy = open(PrivacyPolicyActivity.class, started(settings));
        // Only the host, path and locale parameter name are checked; the locale value is not.
        assertTrue(loadedUrl(privacy, R.id.activityPrivacyPolicy_webView).startsWith(server.host() + "/rules/app/rules_privacy_policy_m.php?locale="));
        touch(settings.findViewById(R.id.activitySetting_termsOfServiceTextView));
        TermsOfServiceActivity terms = open(TermsOfServiceActivity.class, started(settings));
        // The terms screen is looked up by the privacy policy web view id, so both screens share
        // that view id.
        assertTrue(loadedUrl(terms, R.id.activityPrivacyPolicy_webView).startsWith(server.host() + "/rules/app/rules_terms_of_service_m.php?locale="));

        // The FAQ is opened through the navigator helper directly rather than through a settings
        // row.
        ActivityNavigator.startFaq(settings);
        FaqActivity faq = open(FaqActivity.class, started(settings));
        assertTrue(loadedUrl(faq, R.id.activityFaq_webView).startsWith(server.host() + "/rules/app/qa.php?locale="));
        // A plain link is left to the page, and a link on another host runs no action.
        assertFalse(followLink(faq, R.id.activityFaq_webView, server.host() + "/rules/app/qa.php?q=2"));
        WebView webView = faq.findViewById(R.id.activityFaq_webView);
        // Loading another host's page makes the web view's current page off-host when the next
        // link is followed.
        webView.loadUrl("https://elsewhere.example/page");
        assertFalse(followLink(faq, R.id.activityFaq_webView, "https://elsewhere.example/page?type=contact_us"));
        // The off-host link with a contact action started no screen.
        assertNull(started(faq));
        // Back on the service host, a link with an action code (13: privacy policy) opens that screen in the FAQ's place.
        webView.loadUrl(server.host() + "/rules/app/qa.php");
        assertTrue(followLink(faq, R.id.activityFaq_webView, server.host() + "/rules/app/qa.php?type=13"));
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStartedClass(faq));
        assertTrue(faq.isFinishing());
    }
}
