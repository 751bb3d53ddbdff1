/*
 * Checks changing the login e-mail from the settings list through three steps, where a wrong
 * mailed code changes nothing and the right one updates the stored member and every open screen,
 * and checks that a malformed address is refused on the first step. Like the register tests, each
 * test first clears the AccountManager and RegisterSettings singletons and the
 * BroadcastReceiverHelper listeners through reflection. next waits for a start of a given class
 * and builds that activity from its intent, which chains settings to step 1, step 2 and step 3.
 */
package jobs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.selledor.android.activity.setting.EmailAuthStep1Activity;
import com.selledor.android.activity.setting.EmailAuthStep2Activity;
import com.selledor.android.activity.setting.EmailAuthStep3Activity;
import com.selledor.android.activity.setting.SettingsActivity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.RegisterSettings;
import com.sweetringplus.android.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import jobs.JobTestBase;
import stubserver.Store;

/** Jobs 8 (verify a phone number) and 9 (verify or change the login e-mail). */
public class VerifyJobsTest extends JobTestBase {

    @Before
    public void freshDevice() {
        // Setting the fields by name fails every test here if either field is renamed.
        ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
        ReflectionHelpers.setStaticField(RegisterSettings.class, "instance", null);
        // a new process: no screen of an earlier test still listens
        ((java.util.List<?>) ReflectionHelpers.getStaticField(BroadcastReceiverHelper.class, "listeners")).clear();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Waits until the pending start names the expected class, so a start of another screen
        // leads to a failed wait instead of a wrongly built activity; the unchecked cast holds
        // because buildActivity was given the same type.
        waitFor(() -> type.getName().equals(nextStartedClass(from)));
        return (T) Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    // ---- job 9: change the login e-mail with the mailed code ----

    @Test
    public void changedEmailIsConfirmedWithTheMailedCodeNotAWrongOne() {
        // member is the store's record, so its e-mail can be read after each step to see whether
        // the server changed it.
        Store.Member member = loggedInMember("old@login.example.com", "Mover", "m");
        loadInit();
        // the settings list's e-mail row opens the first step with the address it holds
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Tapping the row before it has a click listener would do nothing, so the test waits for
        // one.
        waitFor(() -> settings.findViewById(R.id.activitySetting_emailAuthLinearLayout).hasOnClickListeners());
        touch(settings.findViewById(R.id.activitySetting_emailAuthLinearLayout));
        EmailAuthStep1Activity step1 = next(settings, EmailAuthStep1Activity.class);
        // The first step gets the current address as an extra from the settings row.
        assertEquals("old@login.example.com", step1.getIntent().getStringExtra("INPUT_STRING_OLD_EMAIL"));
        ((EditText) step1.findViewById(R.id.activityEmailAuthStep1_newEmailEditText)).setText("new@login.example.org");
        touch(step1.findViewById(R.id.action_ok));

        EmailAuthStep2Activity step2 = next(step1, EmailAuthStep2Activity.class);
        // the code step says what to enter
        assertEquals("Enter the code we e-mailed you", ((TextView) step2.findViewById(R.id.activityEmailAuthStep2_promptTextView)).getText().toString());
        String mailed = server.store().verificationCode("new@login.example.org");
        EditText code = step2.findViewById(R.id.activityAuthStep2_verificationCodeEditText);
        // Picks a code that surely differs from the mailed one: 111111 if the mailed code is
        // 000000, else 000000.
        code.setText(mailed.equals("000000") ? "111111" : "000000");
        touch(step2.findViewById(R.id.activityEmailAuthStep2_checkVerificationCodeTextView));
        waitFor(() -> "The verification code is not correct.".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the stored address as it was and starts no step.
        assertEquals("old@login.example.com", member.getEmail());
        assertNull(nextStartedClass(step2));

        // The correct code goes into the same field, and the same check button is tapped again.
        code.setText(mailed);
        touch(step2.findViewById(R.id.activityEmailAuthStep2_checkVerificationCodeTextView));

        EmailAuthStep3Activity step3 = next(step2, EmailAuthStep3Activity.class);
        assertEquals("new@login.example.org", member.getEmail());
        assertTrue(((TextView) step3.findViewById(R.id.activityEmailAuthStep3_emailTextView)).getText().toString()
                .contains("new@login.example.org"));
        // Step 2 finishes once step 3 opens, and the settings screen, still open, already shows
        // the new address.
        assertTrue(step2.isFinishing());
        assertEquals("new@login.example.org", ((TextView) settings.findViewById(R.id.activitySetting_emailTextView)).getText().toString());
        // the last step says the address is confirmed, and its button closes it
        assertEquals("E-mail address confirmed", ((androidx.appcompat.widget.Toolbar) step3.findViewById(R.id.activityEmailAuthStep3_toolbar)).getTitle().toString());
        TextView confirm = step3.findViewById(R.id.activityEmailAuthStep3_confirmTextView);
        assertEquals("OK", confirm.getText().toString());
        touch(confirm);
        assertTrue(step3.isFinishing());
    }

    @Test
    public void badAddressIsRefusedBeforeSending() {
        loggedInMember("same@login.example.com", "Same", "m");
        // The first step is opened alone, since the check of the address needs no settings screen.
        EmailAuthStep1Activity step1 = Robolectric.buildActivity(EmailAuthStep1Activity.class).setup().get();
        ((EditText) step1.findViewById(R.id.activityEmailAuthStep1_newEmailEditText)).setText("no-at-sign");
        touch(step1.findViewById(R.id.action_ok));

        // A malformed address is refused with a toast and no code step is started.
        assertEquals(step1.getString(R.string.selledor_tstring00000465), ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedClass(step1));
    }
}
