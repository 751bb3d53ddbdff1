/*
 * Drives the app's phone-number screens end to end against the test server: each test builds
 * activities with Robolectric, fills their fields, taps their buttons and follows every started
 * screen with next, which waits for the start and then builds that screen from the recorded
 * intent. sendNumber and enterTextedCode are the two halves every flow shares: the first types a
 * number on the number form and taps send, and the second reads the code the server stored for
 * that number and submits it. Each test then checks both sides: the app through AccountManager,
 * finishing screens, toasts and field errors, and the server through the Store's member records
 * and stored codes.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.auth.VerificationAccountActivity;
import com.selledor.android.activity.auth.phone.AuthPhoneActivity;
import com.selledor.android.activity.auth.phone.AuthPhoneCodeActivity;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.home.SettingLoginAccountDialogActivity;
import com.selledor.android.activity.login.EmailOrPhoneLoginActivity;
import com.selledor.android.activity.login.LoginActivity;
import com.selledor.android.activity.login.LoginDialogActivity;
import com.selledor.android.activity.login.NeedPhoneAuthPromptActivity;
import com.selledor.android.activity.register.RegisterHobbyActivity;
import com.selledor.android.activity.register.RegisterLoginPasswordActivity;
import com.selledor.android.activity.register.RegisterNicknameActivity;
import com.selledor.android.activity.setting.SettingLoginAccountPasswordActivity;
import com.selledor.android.activity.setting.SettingsActivity;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.RegisterSettings;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import jobs.JobTestBase;
import jobs.MemberClient;
import stubserver.Store;

/**
 * The phone-number steps of jobs 6 (forgotten password), 7 (sign-up), 8 (verify a phone number) and 10 (excess
 * login): each number form asks Google Play services' reCAPTCHA (its stand-in answers with a token the server's
 * verify grants), the server texts a code (read from its store), and the code screen sends it back.
 */
public class PhoneVerifyJobTest extends JobTestBase {

    /** Waits until the activity starts the given screen, then builds and returns that screen. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The start usually follows a server reply, so the test polls for the started class name
        // before taking the intent; taking it earlier would find no intent to build from.
        waitFor(() -> type.getName().equals(nextStartedClass(from)));
        // Robolectric only records started intents, so the screen exists only once it is built
        // here. getNextStartedActivity also removes the intent from the queue, so a second next on
        // the same activity waits for a second start.
        return (T) Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * The cast is unchecked, so the id must name an EditText on that screen.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static LoginActivity launch() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tests start their screens only after the login screen has hidden its launch view, so its
        // opening work is done first.
        waitFor(() -> login.findViewById(R.id.activityLogin_launchView).getVisibility() == View.GONE);
        return login;
    }

    /** The phone login form, once its country list has come. */
    private static EmailOrPhoneLoginActivity phoneForm(LoginActivity login) {
        // Type 2 opens the phone fragment, whose view ids the phone tests use; type 1, used
        // further down, opens the e-mail fragment.
        Intent intent = new Intent(login, EmailOrPhoneLoginActivity.class).putExtra("INPUT_INT_LOGIN_TYPE", 2);
        EmailOrPhoneLoginActivity form = Robolectric.buildActivity(EmailOrPhoneLoginActivity.class, intent).setup().get();
        // The country code is filled in only once the country list arrives, and the phone form is
        // not usable before then.
        waitFor(() -> ((TextView) form.findViewById(R.id.fragmentPhoneLogin_countryCodeTextView)).length() > 0);
        return form;
    }

    /** On the number form: waits for the country, types the number and taps send (reCAPTCHA, then the request). */
    private static void sendNumber(AuthPhoneActivity phone, String number) {
        // Sleeping first means that two sendNumber calls in a row, as in the mistakes test, are
        // each taken as a separate tap.
        try {
            Thread.sleep(600); // a second tap within 500 ms counts as a double click
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        TextView country = phone.findViewById(R.id.activityAuthPhone_countryCodeTextView);
        waitFor(() -> country.length() > 0);
        type(phone, R.id.activityAuthPhone_phoneEditText, number);
        // The tap leads to a started code screen, a toast or a field error, and callers wait for
        // whichever one they expect.
        touch(phone.findViewById(R.id.activityAuthPhone_sendAuthCodeTextView));
    }

    /** On the code screen: types the code the server texted to the number and taps done. */
    private static void enterTextedCode(AuthPhoneCodeActivity code, String number) {
        // The store keys codes by the number exactly as typed, without the dialling code, so this
        // must be given the same string that was passed to sendNumber.
        type(code, R.id.activityAuthPhoneCode_editText, server.store().verificationCode(number));
        touch(code.findViewById(R.id.activityAuthPhoneCode_doneView));
    }

    /** Requests of a member's own app (e.g. on another device). */
    private MemberClient member(Store.Member member) {
        // Each call makes a new client for the member, so its posts change the server's records
        // directly without going through any screen.
        return new MemberClient(server, member) { };
    }

    // ---- job 8: verify a phone number ----

    @Test
    public void loginAskingForAPhoneGoesOnOnceTheTextedCodeVerifiesIt() {
        Store.Member member = server.store().addMember("gate@phone.example.com", "Gate", "m", "1990-01-01");
        // Marking the member makes the server hold the login until a phone number is verified.
        server.store().requirePhoneAuth(member);
        LoginActivity login = launch();
        Intent intent = new Intent(login, EmailOrPhoneLoginActivity.class).putExtra("INPUT_INT_LOGIN_TYPE", 1);
        EmailOrPhoneLoginActivity form = Robolectric.buildActivity(EmailOrPhoneLoginActivity.class, intent).setup().get();
        type(form, R.id.fragmentEmailLogin_accountEditText, "gate@phone.example.com");
        type(form, R.id.fragmentEmailLogin_passwordEditText, "secret1");
        touch(form.findViewById(R.id.fragmentEmailLogin_loginTextView));

        // The prompt's start is recorded on the login screen, not on the form, so it is awaited
        // there.
        NeedPhoneAuthPromptActivity prompt = next(login, NeedPhoneAuthPromptActivity.class);
        touch(prompt.findViewById(R.id.activityNeedPhoneAuthPrompt_phoneAuthTextView));
        AuthPhoneActivity phone = next(prompt, AuthPhoneActivity.class);
        sendNumber(phone, "0955555555");
        // No country was picked, so this checks the code the form filled in by itself while
        // sendNumber was waiting.
        assertEquals("886", ((TextView) phone.findViewById(R.id.activityAuthPhone_countryCodeTextView)).getText().toString());
        AuthPhoneCodeActivity code = next(phone, AuthPhoneCodeActivity.class);
        assertEquals("A verification code was sent by SMS.", ShadowToast.getTextOfLatestToast());
        // The number form closes itself once it hands over to the code screen, so back from the
        // code screen does not return to it.
        assertTrue(phone.isFinishing());
        enterTextedCode(code, "0955555555");

        // The main screen is started from the login screen, which means the held login finished
        // once the code was accepted.
        next(login, MainActivity.class);
        assertEquals("0955555555", member.getMobile());
        assertTrue(code.isFinishing());
        assertTrue(prompt.isFinishing());
        assertEquals(member.getEncodedId(), AccountManager.getInstance().getMemberId());
    }

    @Test
    public void numberAndCodeMistakesAreRefusedAndLeavingThePromptEndsTheLogin() {
        // A second member who already owns 0911111111 is what makes the server refuse that number
        // further down.
        Store.Member other = server.store().addMember("owner@phone.example.com", "Owner", "f", "1990-01-01");
        server.store().setMobile(other, "TW", "0911111111");
        Store.Member member = server.store().addMember("late@phone.example.com", "Late", "m", "1990-01-01");
        server.store().requirePhoneAuth(member);
        LoginActivity login = launch();
        Intent intent = new Intent(login, EmailOrPhoneLoginActivity.class).putExtra("INPUT_INT_LOGIN_TYPE", 1);
        EmailOrPhoneLoginActivity form = Robolectric.buildActivity(EmailOrPhoneLoginActivity.class, intent).setup().get();
        type(form, R.id.fragmentEmailLogin_accountEditText, "late@phone.example.com");
        type(form, R.id.fragmentEmailLogin_passwordEditText, "secret1");
        touch(form.findViewById(R.id.fragmentEmailLogin_loginTextView));
        NeedPhoneAuthPromptActivity prompt = next(login, NeedPhoneAuthPromptActivity.class);
        touch(prompt.findViewById(R.id.activityNeedPhoneAuthPrompt_phoneAuthTextView));
        AuthPhoneActivity phone = next(prompt, AuthPhoneActivity.class);

        // an empty number is refused on the form
        sendNumber(phone, "");
        EditText number = phone.findViewById(R.id.activityAuthPhone_phoneEditText);
        // getError returns a CharSequence, so it is compared as a string with the form's own
        // message.
        assertEquals(phone.getString(R.string.selledor_tstring00000545), number.getError().toString());
        // another account's number is refused by the server
        sendNumber(phone, "0911111111");
        // The refusal arrives with the server's reply, so the toast has to be awaited rather than
        // read straight away.
        waitFor(() -> "This phone number belongs to another account.".equals(ShadowToast.getTextOfLatestToast()));
        // No stored code means that no text was sent for the refused number.
        assertNull(server.store().verificationCode("0911111111"));

        sendNumber(phone, "0922222222");
        AuthPhoneCodeActivity code = next(phone, AuthPhoneCodeActivity.class);
        String texted = server.store().verificationCode("0922222222");
        EditText field = code.findViewById(R.id.activityAuthPhoneCode_editText);
        // Picks a code that can never match: if the server texted "000000" the field gets
        // "111111", and otherwise it gets "000000".
        field.setText(texted.equals("000000") ? "111111" : "000000");
        touch(code.findViewById(R.id.activityAuthPhoneCode_doneView));
        // The error appears only after the server has checked the code, so it is awaited.
        waitFor(() -> field.getError() != null);
        assertEquals(code.getString(R.string.selledor_tstring00002108), field.getError().toString());
        assertTrue(member.getMobile().isEmpty());
        // The code screen stays open so the member can try another code.
        assertFalse(code.isFinishing());

        // leaving the prompt unverified ends the session the login opened
        code.finish();
        prompt.onBackPressed();
        // Leaving the prompt logs out, which empties the login token.
        waitFor(() -> AccountManager.getInstance().getLoginToken().isEmpty());
        // No main screen or other screen was started from the login screen.
        assertNull(nextStartedClass(login));
    }

    @Test
    public void settingsRowVerifiesTheNumberAndAnAccountWithoutPasswordIsAskedForOne() {
        Store.Member member = loggedInMember("row@phone.example.com", "Row", "f");
        loadInit();
        // The controller is kept so that the same settings screen can be paused and resumed at the
        // end.
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = screen.get();
        TextView row = settings.findViewById(R.id.activitySetting_mobileTextView);
        waitFor(() -> row.length() > 0);
        // The row's unverified wording is not asserted; it is kept only so the test can wait for
        // the text to change.
        String unverified = row.getText().toString();
        touch(settings.findViewById(R.id.activitySetting_mobileAuthLinearLayout));
        AuthPhoneActivity phone = next(settings, AuthPhoneActivity.class);
        sendNumber(phone, "0933333333");
        AuthPhoneCodeActivity code = next(phone, AuthPhoneCodeActivity.class);
        enterTextedCode(code, "0933333333");

        // an account made without a password (the server's init says "0") sets one next
        SettingLoginAccountPasswordActivity password = next(code, SettingLoginAccountPasswordActivity.class);
        assertEquals("0933333333", member.getMobile());
        type(password, R.id.activitySettingLoginAccountPassword_passwordEditText, "newpass1");
        // A mismatched confirmation is rejected at once, since the error is checked right after
        // the tap with no wait.
        type(password, R.id.activitySettingLoginAccountPassword_checkPasswordEditText, "newpass2");
        touch(password.findViewById(R.id.activitySettingLoginAccountPassword_doneTextView));
        assertNotNull(((EditText) password.findViewById(R.id.activitySettingLoginAccountPassword_checkPasswordEditText)).getError());
        type(password, R.id.activitySettingLoginAccountPassword_checkPasswordEditText, "newpass1");
        touch(password.findViewById(R.id.activitySettingLoginAccountPassword_doneTextView));
        // The screen finishes only after the server accepts the new password.
        waitFor(password::isFinishing);
        assertFalse(member.getPassword().isEmpty());

        // back on the settings list the row shows the verified number
        screen.pause().resume();
        // Wait until the row has changed, then check the exact number, so a slow refresh does not
        // fail the equality check.
        waitFor(() -> !row.getText().toString().equals(unverified));
        assertEquals("0933333333", row.getText().toString());
    }

    @Test
    public void chatListAsksAnUnverifiedMemberForANumberAndOpensTheChatOnceVerified() {
        Store.Member member = loggedInMember("prompt@phone.example.com", "Prompt", "m");
        // Giving the account a password keeps the set-a-password step out of this flow, so
        // verifying the code ends at the dialog.
        member(member).post("/file/app/updateProfile.php", "col=password&password=rsa-of-a-password");
        server.store().requirePhoneAuth(member);
        MemberClient partner = member(server.store().addMember("ann@phone.example.com", "Ann", "f", "1996-06-06"));
        partner.post("/like/app/respond.php", "id=" + member.getEncodedId() + "&action=like&actionFrom=appCard");
        // Both members like each other, which makes the match a chat needs; the partner's message
        // addressed to the member then gives the chat list a row containing "hello".
        member(member).post("/like/app/respond.php", "id=" + partner.member.getEncodedId() + "&action=like&actionFrom=appCard");
        partner.post("/chat/app/chat.php", "act=sendmsg&token=" + member.getEncodedId() + "&chat=hello");
        loadInit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Tab 2 is the one holding the chat list that chatRow searches.
        showTab(main, 2);
        // A lambda can only capture effectively final locals, so the found row is stored in this
        // one-element array from inside the wait condition.
        View[] row = new View[1];
        waitFor(() -> (row[0] = chatRow(main, "hello")) != null);
        // While a phone is still required, tapping the chat opens the login-account dialog instead
        // of the chat room.
        touch(row[0]);

        SettingLoginAccountDialogActivity dialog = next(main, SettingLoginAccountDialogActivity.class);
        touch(dialog.findViewById(R.id.activitySettingLoginAccountDialog_nextTextView));
        AuthPhoneActivity phone = next(dialog, AuthPhoneActivity.class);
        sendNumber(phone, "0977777777");
        AuthPhoneCodeActivity code = next(phone, AuthPhoneCodeActivity.class);
        enterTextedCode(code, "0977777777");

        // The dialog finishes once the texted code has been accepted.
        waitFor(dialog::isFinishing);
        assertEquals("0977777777", member.getMobile());
        // The same row is tapped again; now the member is verified, so the chat room starts.
        touch(chatRow(main, "hello"));
        assertEquals("com.selledor.android.activity.chat.ChatRoomActivity", nextStartedClass(main));
    }

    /** The chat list's shown row that shows the text. */
    private static View chatRow(Activity main, String text) {
        ViewGroup list = main.findViewById(R.id.fragmentChatListChatType_chatRecycleView);
        // The list is absent until the chat fragment is shown, so returning null lets the caller's
        // wait try again.
        if (list == null) {
            return null;
        }
        // Only rows the RecyclerView has laid out are children, so a row scrolled out of view is
        // not found.
        for (int k = 0; k < list.getChildCount(); k++) {
            if (hasText(list.getChildAt(k), text)) {
                return list.getChildAt(k);
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Matching uses contains, so a preview such as "hello there" also matches "hello". The
        // search is depth-first through nested groups and stops at the first match.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                if (hasText(((ViewGroup) view).getChildAt(k), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- job 6 by phone: forgotten password ----

    @Test
    public void forgottenPasswordByPhoneLogsInAndSetsANewPassword() {
        Store.Member member = server.store().addMember("forgot@phone.example.com", "Forgot", "f", "1990-01-01");
        // Giving the member this number is what lets the forgotten-password request find an
        // account.
        server.store().setMobile(member, "TW", "0944444444");
        LoginActivity login = launch();
        EmailOrPhoneLoginActivity form = phoneForm(login);
        touch(form.findViewById(R.id.fragmentPhoneLogin_forgetPasswordTextView));
        AuthPhoneActivity phone = next(form, AuthPhoneActivity.class);
        sendNumber(phone, "0944444444");
        AuthPhoneCodeActivity code = next(phone, AuthPhoneCodeActivity.class);
        enterTextedCode(code, "0944444444");

        // the code's one-time token logs in; the main screen asks for a new password straight away
        MainActivity main = next(login, MainActivity.class);
        assertEquals(member.getEncodedId(), AccountManager.getInstance().getMemberId());
        // The password screen is started from the main screen, not from the login screen.
        SettingLoginAccountPasswordActivity password = next(main, SettingLoginAccountPasswordActivity.class);
        type(password, R.id.activitySettingLoginAccountPassword_passwordEditText, "newpass1");
        type(password, R.id.activitySettingLoginAccountPassword_checkPasswordEditText, "newpass1");
        touch(password.findViewById(R.id.activitySettingLoginAccountPassword_doneTextView));
        waitFor(password::isFinishing);
        assertFalse(member.getPassword().isEmpty());
    }

    @Test
    public void forgottenPasswordRefusesANumberWithoutAccount() {
        LoginActivity login = launch();
        EmailOrPhoneLoginActivity form = phoneForm(login);
        touch(form.findViewById(R.id.fragmentPhoneLogin_forgetPasswordTextView));
        AuthPhoneActivity phone = next(form, AuthPhoneActivity.class);
        sendNumber(phone, "0900000000");

        waitFor(() -> "No account uses this phone number.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.store().verificationCode("0900000000"));
        // No code screen starts and the number form stays open after the refusal.
        assertNull(nextStartedClass(phone));
        assertFalse(phone.isFinishing());
    }

    // ---- job 7 by phone: sign up with a texted code ----

    @Test
    public void phoneSignUpVerifiesTheNumberAndRegistersIt() {
        LoginActivity login = launch();
        touch(login.findViewById(R.id.activityLogin_registerTextView));
        // The sign-up link opens a sheet of sign-up choices, and tapping its phone option leads to
        // the number form.
        LoginDialogActivity sheet = next(login, LoginDialogActivity.class);
        touch(sheet.findViewById(R.id.activityLoginDialog_phoneTextView));
        AuthPhoneActivity phone = next(sheet, AuthPhoneActivity.class);
        sendNumber(phone, "0988888888");
        AuthPhoneCodeActivity code = next(phone, AuthPhoneCodeActivity.class);
        enterTextedCode(code, "0988888888");

        RegisterLoginPasswordActivity password = next(code, RegisterLoginPasswordActivity.class);
        // Once the number is verified, the login screen closes and sign-up goes on from the code
        // screen.
        assertTrue(login.isFinishing());
        type(password, R.id.activityRegisterLoginPassword_passwordEditText, "secret1");
        type(password, R.id.activityRegisterLoginPassword_checkPasswordEditText, "secret1");
        touch(password.findViewById(R.id.activityRegisterLoginPassword_nextTextView));
        RegisterNicknameActivity nickname = next(password, RegisterNicknameActivity.class);
        type(nickname, R.id.activityRegisterNickname_nicknameEditText, "Texted");
        touch(nickname.findViewById(R.id.activityRegisterNickname_nextTextView));
        // The gender screen is only awaited by name and never built.
        waitFor(() -> "com.selledor.android.activity.register.RegisterGenderActivity".equals(nextStartedClass(nickname)));
        // Taking the gender intent clears it from the nickname screen's queue.
        shadowOf(nickname).getNextStartedActivity();

        // the steps from gender to drinking are the e-mail sign-up's (RegisterJobTest); the photo step among them
        // records the accepted terms, which the last step needs to send the sign-up
        RegisterSettings.getInstance().setTermsAccepted(true);
        // The hobby screen is built directly, as the last sign-up step.
        RegisterHobbyActivity hobby = Robolectric.buildActivity(RegisterHobbyActivity.class).setup().get();
        RecyclerView tags = hobby.findViewById(R.id.activityRegisterHobbyTag_recyclerView);
        // At least two tags must be laid out because the tag at index 1 is the one tapped.
        waitFor(() -> tags.getChildCount() > 1);
        touch(tags.getChildAt(1));
        // OK on the hobby screen sends the sign-up, which needs the accepted terms set above.
        touch(hobby.findViewById(R.id.action_ok));

        waitFor(() -> "com.selledor.android.activity.register.RegisterSuccessActivity".equals(nextStartedClass(hobby)));
        // The new member is found by the nickname typed earlier; get() throws if none exists,
        // which fails the test.
        Store.Member member = server.store().members().stream().filter(m -> "Texted".equals(m.getNickname())).findFirst().get();
        assertEquals("0988888888", member.getMobile());
        assertEquals(member.getEncodedId(), AccountManager.getInstance().getMemberId());
        // The login phone is kept as the local number that was typed, without a dialling code.
        assertEquals("0988888888", AccountManager.getInstance().getLoginPhone());
    }

    @Test
    public void phoneSignUpRefusesANumberThatHasAnAccount() {
        Store.Member owner = server.store().addMember("taken@phone.example.com", "Taken", "f", "1990-01-01");
        server.store().setMobile(owner, "TW", "0912121212");
        // The number form is built directly with the register action type, so no login screen is
        // involved here.
        AuthPhoneActivity phone = Robolectric.buildActivity(AuthPhoneActivity.class,
                new Intent(app, AuthPhoneActivity.class).putExtra("INPUT_STRING_AUTH_PHONE_ACTION_TYPE", "register")).setup().get();
        sendNumber(phone, "0912121212");

        waitFor(() -> "This phone number already has an account. Please log in.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.store().verificationCode("0912121212"));
        // The code screen is not started for a number that is already taken.
        assertNull(nextStartedClass(phone));
    }

    // ---- job 10 by phone: confirm identity on an excess login ----

    @Test
    public void excessPhoneLoginIsConfirmedWithATextedCodeThenLogsIn() throws Exception {
        Store.Member member = server.store().addMember("busy@phone.example.com", "Busy", "f", "1990-01-01");
        server.store().setMobile(member, "TW", "0966666666");
        // Flagging the member makes the next login ask to confirm the member's identity first.
        server.store().flagExcessLogin(member);
        LoginActivity login = launch();
        EmailOrPhoneLoginActivity form = phoneForm(login);
        type(form, R.id.fragmentPhoneLogin_accountEditText, "0966666666");
        type(form, R.id.fragmentPhoneLogin_passwordEditText, "secret1");
        touch(form.findViewById(R.id.fragmentPhoneLogin_loginTextView));

        VerificationAccountActivity verify = next(login, VerificationAccountActivity.class);
        // The first tap only shows the number the code will go to, as the assertion below checks.
        touch(verify.findViewById(R.id.activityVerificationAccount_nextView));
        // the number as the country list writes it: the dialling code before the number
        assertEquals("8860966666666", ((TextView) verify.findViewById(R.id.activityVerificationAccount_verifyTextView)).getText().toString());
        Thread.sleep(600); // a second tap within 500 ms counts as a double click
        // The second tap asks the server to text the code.
        touch(verify.findViewById(R.id.activityVerificationAccount_nextView));
        AuthPhoneCodeActivity code = next(verify, AuthPhoneCodeActivity.class);
        // The screen shows the number with its dialling code, but the stored code is still looked
        // up by the local number alone.
        enterTextedCode(code, "0966666666");

        // the confirmed code sends the login form's number and password again
        next(login, MainActivity.class);
        assertEquals(member.getEncodedId(), AccountManager.getInstance().getMemberId());
        // The phone login form closes once the repeated login succeeds.
        assertTrue(form.isFinishing());
    }
}
