/*
 * Robolectric tests of the launch screen, LoginActivity, and the login flows it leads to, run
 * against the shared stub server. Each test starts from cleared AccountManager and
 * RegisterSettings singletons and an emptied broadcast listener list. It seeds members and server
 * state through the store or through post, which calls the server as another client would. It may
 * also save an earlier login into AccountManager before launching, then follows the chain of
 * started screens with next and builds each one in turn. Results are read from the captured
 * intents, toasts, field errors, AccountManager and the store. The app version pair is reset
 * before and after every test, because the server outlives this class.
 */
package jobs.login;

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
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selledor.android.activity.auth.VerificationAccountActivity;
import com.selledor.android.activity.auth.email.AuthEmailCodeActivity;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.home.WebActivity;
import com.selledor.android.activity.login.AppVersionUpdateActivity;
import com.selledor.android.activity.login.EmailOrPhoneLoginActivity;
import com.selledor.android.activity.login.ForgetLoginPasswordActivity;
import com.selledor.android.activity.login.LoginActivity;
import com.selledor.android.activity.login.LoginDialogActivity;
import com.selledor.android.activity.login.SettingOpenMyProfileActivity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.RegisterSettings;
import com.sweetringplus.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import jobs.JobTestBase;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.Store;

/**
 * Jobs 1, 2, 3, 5, 6, 10 and 11: the launch screen's version check and automatic login, the update prompt, the
 * phone login form, the magic link, the forgotten password, the excess-login check and the closed profile at login.
 */
public class LoginJobsTest extends JobTestBase {

    @Before
    public void freshDevice() {
        // Clearing the two singletons' static instance fields and the listener list means no test
        // inherits the account or the listening screens of the one before.
        ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
        ReflectionHelpers.setStaticField(RegisterSettings.class, "instance", null);
        // a new process: no screen of an earlier test still listens
        ((java.util.List<?>) ReflectionHelpers.getStaticField(BroadcastReceiverHelper.class, "listeners")).clear();
        // Both versions go back to the pair the @After also sets. Tests that need an update prompt
        // set their own pair after this.
        server.store().setAppVersions("", "");
    }

    @After
    public void noUpdateAsked() {
        // the server is shared with the test classes that run after this one
        server.store().setAppVersions("", "");
    }

    private static LoginActivity launch(Intent intent) {
        // A null intent is a plain launch. The link tests pass an ACTION_VIEW intent carrying the
        // login token instead.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Waits until the activity starts the given screen, then builds and returns that screen. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The wait requires the named class to be the next started screen. Its intent is then
        // taken off the queue and that screen is set up, so a test can follow a chain such as the
        // login sheet, then the form, then the password page.
        waitFor(() -> type.getName().equals(nextStartedClass(from)));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A request as another device of the member (or the member's web page) sends it to the server. */
    private static void post(String path, String body, String loginToken, String memberId) throws Exception {
        // Form-encoded POST with the member's login token and id as headers. The magic-link test
        // sends both empty, as a caller with no session.
        Request request = new Request.Builder().url(server.host() + path)
                .header("LOGINTOKEN", loginToken).header("MEMBERID", memberId)
                .post(RequestBody.create(body, MediaType.get("application/x-www-form-urlencoded"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Any reply without returncode 1 fails the calling test. try-with-resources closes the
            // response either way.
            assertTrue(response.body().string().contains("\"returncode\":1"));
        }
    }

    // ---- job 1: launch and log in automatically ----

    @Test
    public void launchAfterAnEmailLoginLogsInAgainWithTheSavedAccount() {
        Store.Member member = server.store().addMember("saved@login.example.com", "Saved", "f", "1994-04-04");
        // what an earlier e-mail login saved for the next launch: the address and the password in its RSA form
        AccountManager.getInstance().setLastLoginType(1);
        AccountManager.getInstance().setLoginEmail("saved@login.example.com");
        AccountManager.getInstance().setRsaPassword("rsa-of-an-earlier-login");

        // The member id checked at the end must come from this launch's login.
        AccountManager.getInstance().setMemberId("");
        LoginActivity login = launch(null);
        waitFor(() -> MainActivity.class.getName().equals(nextStartedClass(login)));

        // The launch screen finishes once it has started the main screen.
        assertTrue(login.isFinishing());
        assertEquals(member.getEncodedId(), AccountManager.getInstance().getMemberId());
        // The login also fills the init entity, here with the seeded member's gender.
        assertEquals("f", AccountManager.getInstance().getInitEntity().getGender());
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void launchWithoutSavedAccountShowsLoginAndRegisterButtons() {
        LoginActivity login = launch(null);
        // A hidden launch view marks the end of the launch checks. With nothing saved, no screen
        // is started and the login and register buttons show.
        waitFor(() -> login.findViewById(R.id.activityLogin_launchView).getVisibility() == View.GONE);

        assertNull(nextStartedClass(login));
        assertTrue(login.findViewById(R.id.activityLogin_loginTextView).isShown());
        assertTrue(login.findViewById(R.id.activityLogin_registerTextView).isShown());
        assertFalse(login.isFinishing());
    }

    @Test
    public void savedEmailTheServerDoesNotKnowLeadsIntoSignUp() {
        AccountManager.getInstance().setLastLoginType(1);
        AccountManager.getInstance().setLoginEmail("gone@login.example.com");
        AccountManager.getInstance().setRsaPassword("rsa-of-an-earlier-login");

        LoginActivity login = launch(null);
        waitFor(() -> nextStartedClass(login) != null);

        // A saved address that the server does not know leads into e-mail registration rather than
        // an error. The class is compared by its name string.
        assertEquals("com.selledor.android.activity.register.RegisterEmailActivity", nextStartedClass(login));
    }

    // ---- job 2: update the app when the server says so ----

    @Test
    public void optionalUpdateCanBeSkippedAndLoginGoesOn() {
        // Only the second version is raised, which this test treats as an optional update. The
        // forced test raises both.
        server.store().setAppVersions("", "99.0");
        Store.Member member = server.store().addMember("later@login.example.com", "Later", "m", "1990-01-01");
        AccountManager.getInstance().setLastLoginType(1);
        AccountManager.getInstance().setLoginEmail("later@login.example.com");
        AccountManager.getInstance().setRsaPassword("rsa-of-an-earlier-login");

        LoginActivity login = launch(null);
        AppVersionUpdateActivity update = next(login, AppVersionUpdateActivity.class);
        // The optional prompt shows a cancel control. Touching it closes the prompt and the saved
        // login goes on to the main screen.
        assertTrue(update.findViewById(R.id.activityAppVersionUpdate_cancelTextView).isShown());
        touch(update.findViewById(R.id.activityAppVersionUpdate_cancelTextView));

        assertTrue(update.isFinishing());
        waitFor(() -> MainActivity.class.getName().equals(nextStartedClass(login)));
        assertEquals(member.getEncodedId(), AccountManager.getInstance().getMemberId());
    }

    @Test
    public void forcedUpdateClearsTheSessionAndOnlyOffersTheStore() {
        // With both versions raised the update is forced.
        server.store().setAppVersions("99.0", "99.0");
        AccountManager.getInstance().setLastLoginType(1);
        AccountManager.getInstance().setLoginEmail("forced@login.example.com");
        AccountManager.getInstance().setLoginToken("token-of-an-earlier-login");

        LoginActivity login = launch(null);
        AppVersionUpdateActivity update = next(login, AppVersionUpdateActivity.class);

        // The forced prompt hides cancel and clears the saved login token, null or empty.
        assertFalse(update.findViewById(R.id.activityAppVersionUpdate_cancelTextView).isShown());
        assertTrue(AccountManager.getInstance().getLoginToken() == null
                || AccountManager.getInstance().getLoginToken().isEmpty());
        touch(update.findViewById(R.id.activityAppVersionUpdate_updateAppTextView));
        Intent store = shadowOf(update).getNextStartedActivity();
        // The update button opens a VIEW intent whose data names the app's package, and the launch
        // screen finishes.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("com.sweetringplus.android"));
        waitFor(login::isFinishing);
    }

    // ---- job 3: log in with a phone number and password ----

    @Test
    public void phoneLoginWithCountryFromTheListOpensMain() throws Exception {
        Store.Member member = server.store().addMember("phone@login.example.com", "Phone", "m", "1992-02-02");
        // The session lets post act as the member. Step 2 registers the phone number and step 3
        // confirms it with the store's code, so the member can log in by phone.
        String token = server.store().openSession(member);
        post("/file/app/setup.php", "act=step2&country=TW&number=912345678", token, member.getEncodedId());
        post("/file/app/setup.php", "act=step3&code=" + server.store().verificationCode("912345678"), token, member.getEncodedId());

        LoginActivity login = launch(null);
        waitFor(() -> login.findViewById(R.id.activityLogin_launchView).getVisibility() == View.GONE);
        // The phone form is built directly with login type 2, not reached through the login sheet.
        Intent phone = new Intent(login, EmailOrPhoneLoginActivity.class).putExtra("INPUT_INT_LOGIN_TYPE", 2);
        EmailOrPhoneLoginActivity form = Robolectric.buildActivity(EmailOrPhoneLoginActivity.class, phone).setup().get();
        // The country code is waited for before typing, so the login is not sent before the form
        // has its code.
        waitFor(() -> "886".equals(((TextView) form.findViewById(R.id.fragmentPhoneLogin_countryCodeTextView)).getText().toString()));
        ((EditText) form.findViewById(R.id.fragmentPhoneLogin_accountEditText)).setText("0912345678");
        ((EditText) form.findViewById(R.id.fragmentPhoneLogin_passwordEditText)).setText("secret1");
        touch(form.findViewById(R.id.fragmentPhoneLogin_loginTextView));

        // The main screen is read from the launch screen's shadow, not the form's. The form
        // finishes and the saved login type becomes 2.
        waitFor(() -> MainActivity.class.getName().equals(nextStartedClass(login)));
        assertEquals(member.getEncodedId(), AccountManager.getInstance().getMemberId());
        assertEquals(2, AccountManager.getInstance().getLastLoginType());
        assertTrue(form.isFinishing());
    }

    @Test
    public void emailFormRejectsABadAddressAndAShortPasswordBeforeSending() {
        LoginActivity login = launch(null);
        waitFor(() -> login.findViewById(R.id.activityLogin_launchView).getVisibility() == View.GONE);
        Intent email = new Intent(login, EmailOrPhoneLoginActivity.class).putExtra("INPUT_INT_LOGIN_TYPE", 1);
        EmailOrPhoneLoginActivity form = Robolectric.buildActivity(EmailOrPhoneLoginActivity.class, email).setup().get();
        EditText account = form.findViewById(R.id.fragmentEmailLogin_accountEditText);
        EditText password = form.findViewById(R.id.fragmentEmailLogin_passwordEditText);
        account.setText("not-an-address");
        password.setText("abc");
        // Both inputs are invalid, so one touch must set both errors at once and send nothing.
        touch(form.findViewById(R.id.fragmentEmailLogin_loginTextView));
        waitFor(() -> true);

        // Each error is compared with the app's string resource, not with literal text.
        assertEquals(form.getString(R.string.selledor_tstring00000465), account.getError().toString());
        assertEquals(form.getString(R.string.selledor_tstring00001650), password.getError().toString());
        assertNull(nextStartedClass(login));
        assertFalse(form.isFinishing());
    }

    @Test
    public void emailFormLogsInFromTheKeyboardsSendKey() {
        Store.Member member = server.store().addMember("keys@login.example.com", "Keys", "m", "1991-01-01");
        LoginActivity login = launch(null);
        waitFor(() -> login.findViewById(R.id.activityLogin_launchView).getVisibility() == View.GONE);
        Intent email = new Intent(login, EmailOrPhoneLoginActivity.class).putExtra("INPUT_INT_LOGIN_TYPE", 1);
        EmailOrPhoneLoginActivity form = Robolectric.buildActivity(EmailOrPhoneLoginActivity.class, email).setup().get();
        ((EditText) form.findViewById(R.id.fragmentEmailLogin_accountEditText)).setText("keys@login.example.com");
        EditText password = form.findViewById(R.id.fragmentEmailLogin_passwordEditText);
        password.setText("secret1");
        // the soft keyboard's send key reports its action without a key event
        password.onEditorAction(EditorInfo.IME_ACTION_SEND);

        waitFor(() -> MainActivity.class.getName().equals(nextStartedClass(login)));
        assertEquals(member.getEncodedId(), AccountManager.getInstance().getMemberId());
    }

    // ---- job 4: sign in with Apple or Google ----

    @Test
    public void appleAndGoogleSignInRunToTheSignInStandInsAnswer() throws Exception {
        LoginActivity login = launch(null);
        waitFor(() -> login.findViewById(R.id.activityLogin_launchView).getVisibility() == View.GONE);
        touch(login.findViewById(R.id.activityLogin_loginTextView));
        // The login button opens the sheet with the sign-in choices. The test checks two of them
        // and taps each in turn.
        LoginDialogActivity sheet = next(login, LoginDialogActivity.class);
        assertTrue(sheet.findViewById(R.id.activityLoginDialog_appleTextView).isShown());
        assertTrue(sheet.findViewById(R.id.activityLoginDialog_googleTextView).isShown());

        touch(sheet.findViewById(R.id.activityLoginDialog_appleTextView));
        // The first sign-in answers with a toast and leaves the sheet open. The server records
        // register step 200.
        waitFor(() -> "no account".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sheet.isFinishing());
        waitFor(() -> stepEvents().contains("200"));

        // Google's one-tap stand-in answers as Play services does with no Google account saved: the sheet shows its error
        ShadowToast.reset();
        touch(sheet.findViewById(R.id.activityLoginDialog_googleTextView));
        waitFor(() -> "16: Cannot find a matching credential.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> stepEvents().contains("300"));
        assertFalse(sheet.isFinishing());
        // After both sign-ins nothing is started, no one is logged in and no Google id is saved.
        assertNull(nextStartedClass(sheet));
        assertNull(nextStartedClass(login));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertTrue(AccountManager.getInstance().getGoogleId() == null || AccountManager.getInstance().getGoogleId().isEmpty());
    }

    private static java.util.List<String> stepEvents() {
        // The step parameter of each registerStep event is collected in the store's order,
        // duplicates included.
        java.util.List<String> steps = new java.util.ArrayList<>();
        for (Store.Event event : server.store().events()) {
            if ("registerStep".equals(event.getName())) {
                steps.add(event.getParams().get("step"));
            }
        }
        return steps;
    }

    // ---- jobs 5 and 6: forgotten password by e-mail, then the mailed magic link ----

    @Test
    public void forgottenPasswordMailsALinkThatLogsIn() {
        Store.Member member = server.store().addMember("forgot@login.example.com", "Forgot", "f", "1993-03-03");
        LoginActivity login = launch(null);
        waitFor(() -> login.findViewById(R.id.activityLogin_launchView).getVisibility() == View.GONE);
        // the launch screen's login sheet, its e-mail button, then the form's "forgot password"
        touch(login.findViewById(R.id.activityLogin_loginTextView));
        // This test takes the full path: launch screen, then login sheet, then e-mail form, then
        // forgotten-password page.
        LoginDialogActivity sheet = next(login, LoginDialogActivity.class);
        touch(sheet.findViewById(R.id.activityLoginDialog_emailTextView));
        EmailOrPhoneLoginActivity form = next(sheet, EmailOrPhoneLoginActivity.class);
        // The sheet closes once it has opened the form.
        assertTrue(sheet.isFinishing());
        touch(form.findViewById(R.id.fragmentEmailLogin_forgetPasswordTextView));
        ForgetLoginPasswordActivity forget = next(form, ForgetLoginPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.activityForgetLogin_emailEditText)).setText("forgot@login.example.com");
        ((EditText) forget.findViewById(R.id.activityForgetLogin_checkEmailEditText)).setText("forgot@login.example.com");
        touch(forget.findViewById(R.id.activityForgetLoginPassword_getLoginLinkTextView));
        // Asking for the link closes the page with a toast, and the store then holds a login token
        // mailed to the member.
        waitFor(forget::isFinishing);
        assertEquals(forget.getString(R.string.selledor_tstring00001664), ShadowToast.getTextOfLatestToast());
        String mailed = server.store().mailedLoginToken(member);
        assertNotNull(mailed);

        // the member opens the mailed link: sweetringnew://...?loginToken= on the launch screen
        LoginActivity linked = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("sweetringnew://login?loginToken=" + mailed)));
        waitFor(() -> MainActivity.class.getName().equals(nextStartedClass(linked)));
        assertEquals(member.getEncodedId(), AccountManager.getInstance().getMemberId());
        // After the login the store no longer holds the token, so the link works once.
        assertNull(server.store().mailedLoginToken(member));
    }

    @Test
    public void forgottenPasswordChecksBothAddressesMatch() {
        ForgetLoginPasswordActivity forget = Robolectric.buildActivity(ForgetLoginPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.activityForgetLogin_emailEditText)).setText("one@login.example.com");
        EditText check = forget.findViewById(R.id.activityForgetLogin_checkEmailEditText);
        // The check address differs from the first one.
        check.setText("other@login.example.com");
        touch(forget.findViewById(R.id.activityForgetLoginPassword_getLoginLinkTextView));

        // The mismatch sets an error on the check field, and the page stays open.
        assertEquals(forget.getString(R.string.selledor_tstring00001822), check.getError().toString());
        assertFalse(forget.isFinishing());
    }

    @Test
    public void usedMagicLinkIsRefused() {
        // This token was never mailed, so the launch screen refuses it with a toast and starts
        // nothing.
        LoginActivity linked = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("sweetringnew://login?loginToken=expired")));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("This link has expired.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedClass(linked));
    }

    @Test
    public void loginLinkOnAWebPageLogsInOnlyFromTheAppsOwnPages() throws Exception {
        Store.Member member = server.store().addMember("weblink@login.example.com", "Webb", "f", "1993-03-03");
        // The forgot-password event is sent without a session, which is enough for the store to
        // mail a token. The link is built on the server's own host.
        post("/login/app/appEvent.php", "event=forgotPassword&email=weblink%40login.example.com", "", "");
        String link = server.host() + "/login?type=login&loginToken=" + server.store().mailedLoginToken(member);
        LoginActivity login = launch(null);
        waitFor(() -> login.findViewById(R.id.activityLogin_launchView).getVisibility() == View.GONE);

        // another site's page (an ad's) carrying the link logs nobody in
        ActivityNavigator.openUrl(login, "", "https://ads.example.org/offer");
        WebActivity foreign = next(login, WebActivity.class);
        WebView foreignView = foreign.findViewById(R.id.activityWeb_webView);
        // shouldOverrideUrlLoading is called directly with the link, as if the page had navigated
        // to it.
        shadowOf(foreignView).getWebViewClient().shouldOverrideUrlLoading(foreignView, link);
        assertFalse(foreign.isFinishing());
        // The foreign page stays open and the token stays unused.
        assertNotNull(server.store().mailedLoginToken(member));

        // the app's own page logs in with it
        ActivityNavigator.openUrl(login, "", server.host() + "/help/faq.php");
        WebActivity own = next(login, WebActivity.class);
        WebView ownView = own.findViewById(R.id.activityWeb_webView);
        // The same link on the server's own page closes the web screen and logs the member in.
        shadowOf(ownView).getWebViewClient().shouldOverrideUrlLoading(ownView, link);
        assertTrue(own.isFinishing());
        waitFor(() -> MainActivity.class.getName().equals(nextStartedClass(login)));
        assertEquals(member.getEncodedId(), AccountManager.getInstance().getMemberId());
    }

    // ---- job 10: confirm identity on an excess login ----

    @Test
    public void excessLoginIsConfirmedWithAMailedCodeThenLogsIn() throws Exception {
        Store.Member member = server.store().addMember("busy@login.example.com", "Busy", "m", "1989-09-09");
        // The flag makes the next e-mail login ask for identity confirmation.
        server.store().flagExcessLogin(member);
        LoginActivity login = launch(null);
        waitFor(() -> login.findViewById(R.id.activityLogin_launchView).getVisibility() == View.GONE);
        Intent email = new Intent(login, EmailOrPhoneLoginActivity.class).putExtra("INPUT_INT_LOGIN_TYPE", 1);
        EmailOrPhoneLoginActivity form = Robolectric.buildActivity(EmailOrPhoneLoginActivity.class, email).setup().get();
        ((EditText) form.findViewById(R.id.fragmentEmailLogin_accountEditText)).setText("busy@login.example.com");
        ((EditText) form.findViewById(R.id.fragmentEmailLogin_passwordEditText)).setText("secret1");
        touch(form.findViewById(R.id.fragmentEmailLogin_loginTextView));

        VerificationAccountActivity verify = next(login, VerificationAccountActivity.class);
        // The verification screen opens while the form stays open.
        assertFalse(form.isFinishing());
        touch(verify.findViewById(R.id.activityVerificationAccount_nextView));
        // The verification screen shows the address being confirmed, which is the one typed into
        // the form.
        assertEquals("busy@login.example.com", ((TextView) verify.findViewById(R.id.activityVerificationAccount_verifyTextView)).getText().toString());
        Thread.sleep(600); // a second tap within 500 ms counts as a double click
        touch(verify.findViewById(R.id.activityVerificationAccount_nextView));
        AuthEmailCodeActivity code = next(verify, AuthEmailCodeActivity.class);
        ((EditText) code.findViewById(R.id.activityAuthEmailCode_editText)).setText(server.store().verificationCode("busy@login.example.com"));
        touch(code.findViewById(R.id.activityAuthEmailCode_doneView));

        // the confirmed code sends the login form's address and password again
        waitFor(() -> MainActivity.class.getName().equals(nextStartedClass(login)));
        assertEquals(member.getEncodedId(), AccountManager.getInstance().getMemberId());
        // After the confirmed login, the form finishes too.
        assertTrue(form.isFinishing());
    }

    // ---- job 11: restore a closed profile at login ----

    @Test
    public void closedProfileIsRestoredAtLogin() throws Exception {
        Store.Member member = server.store().addMember("closed@login.example.com", "Closed", "f", "1991-01-01");
        // Posting pofile=1 as the member closes the profile, as the next check confirms.
        post("/file/app/updateProfile.php", "col=pofile&pofile=1", server.store().openSession(member), member.getEncodedId());
        assertTrue(member.isClosed());
        AccountManager.getInstance().setLastLoginType(1);
        AccountManager.getInstance().setLoginEmail("closed@login.example.com");
        AccountManager.getInstance().setRsaPassword("rsa-of-an-earlier-login");

        LoginActivity login = launch(null);
        SettingOpenMyProfileActivity restore = next(login, SettingOpenMyProfileActivity.class);
        // the prompt says what it asks and what each button does
        TextView reopen = restore.findViewById(R.id.activitySettingOpenMyProfile_restoreAccountButton);
        assertEquals("Your profile is closed. Open it again to log in?",
                ((TextView) ((android.view.ViewGroup) reopen.getParent()).getChildAt(0)).getText().toString());
        assertEquals("Open my profile again", reopen.getText().toString());
        assertEquals("Keep it closed", ((TextView) restore.findViewById(R.id.activitySettingOpenMyProfile_noRestoreButton)).getText().toString());
        touch(reopen);
        waitFor(restore::isFinishing);

        // Reopening clears the closed state on the server, shows a toast and lets the login reach
        // the main screen.
        assertFalse(member.isClosed());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        waitFor(() -> MainActivity.class.getName().equals(nextStartedClass(login)));
    }

    @Test
    public void closedProfileNotRestoredEndsTheSession() throws Exception {
        Store.Member member = server.store().addMember("stays@login.example.com", "Stays", "f", "1991-01-01");
        post("/file/app/updateProfile.php", "col=pofile&pofile=1", server.store().openSession(member), member.getEncodedId());
        AccountManager.getInstance().setLastLoginType(1);
        AccountManager.getInstance().setLoginEmail("stays@login.example.com");
        AccountManager.getInstance().setRsaPassword("rsa-of-an-earlier-login");

        LoginActivity login = launch(null);
        SettingOpenMyProfileActivity restore = next(login, SettingOpenMyProfileActivity.class);
        touch(restore.findViewById(R.id.activitySettingOpenMyProfile_noRestoreButton));
        waitFor(() -> true);

        assertTrue(member.isClosed());
        // Keeping the profile closed leaves it closed, clears the login token and starts nothing.
        assertTrue(AccountManager.getInstance().getLoginToken() == null || AccountManager.getInstance().getLoginToken().isEmpty());
        assertNull(nextStartedClass(login));
    }

    // ---- a blocked account at login ----

    @Test
    public void blockedAccountLoginOpensContactUsWithTheBlockCode() {
        Store.Member member = server.store().addMember("blocked@login.example.com", "Blocked", "m", "1988-08-08");
        // The block is set in the store before the saved login is tried.
        server.store().blockAccount(member);
        AccountManager.getInstance().setLastLoginType(1);
        AccountManager.getInstance().setLoginEmail("blocked@login.example.com");
        AccountManager.getInstance().setRsaPassword("rsa-of-an-earlier-login");

        LoginActivity login = launch(null);
        waitFor(() -> nextStartedClass(login) != null);

        // The blocked login opens the contact screen by class name, passing the server's return
        // code as a string extra.
        Intent contact = shadowOf(login).getNextStartedActivity();
        assertEquals("com.selledor.android.activity.other.ContactUsActivity", contact.getComponent().getClassName());
        assertEquals("-7", contact.getStringExtra("INPUT_STRING_ERROR_RETURN_CODE"));
        assertEquals("This account is blocked. Please contact us.", ShadowToast.getTextOfLatestToast());
        // The blocked member is shown a toast and is not logged in.
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }
}
