package jobs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selledor.android.activity.auth.phone.AuthPhoneActivity;
import com.selledor.android.activity.auth.phone.AuthPhoneCodeActivity;
import com.selledor.android.activity.login.NeedPhoneAuthPromptActivity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.RegisterSettings;
import com.sweetringplus.android.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import jobs.JobTestBase;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.Store;

/**
 * Job 8 (verify a phone number from the login gate) and job 6 by phone (forgotten password). The number form
 * asks Google Play services' reCAPTCHA (SafetyNet), answered here by its stand-in (stubhost.ShadowSafetyNetClient);
 * the code screen that follows the texted code is run as the app opens it once the code is sent.
 */
public class PhoneVerifyJobTest extends JobTestBase {

    @Before
    public void freshDevice() {
        ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
        ReflectionHelpers.setStaticField(RegisterSettings.class, "instance", null);
        ((java.util.List<?>) ReflectionHelpers.getStaticField(BroadcastReceiverHelper.class, "listeners")).clear();
    }

    @Test
    public void gateOpensTheNumberFormWhichChecksTheNumberThenAsksReCaptchaAndSendsTheCode() throws Exception {
        loggedInMember("gate@login.example.com", "Gate", "m");
        NeedPhoneAuthPromptActivity prompt = Robolectric.buildActivity(NeedPhoneAuthPromptActivity.class).setup().get();
        prompt.findViewById(R.id.activityNeedPhoneAuthPrompt_phoneAuthTextView).performClick();
        waitFor(() -> AuthPhoneActivity.class.getName().equals(nextStartedClass(prompt)));
        Intent started = shadowOf(prompt).getNextStartedActivity();
        AuthPhoneActivity phone = Robolectric.buildActivity(AuthPhoneActivity.class, started).setup().get();
        TextView country = phone.findViewById(R.id.activityAuthPhone_countryCodeTextView);
        waitFor(() -> country.length() > 0);
        assertTrue(country.getText().toString().contains("886"));

        EditText number = phone.findViewById(R.id.activityAuthPhone_phoneEditText);
        phone.findViewById(R.id.activityAuthPhone_sendAuthCodeTextView).performClick();
        assertTrue(number.getError() != null);

        number.setText("0955555555");
        Thread.sleep(600); // a second tap within 500 ms counts as a double click
        phone.findViewById(R.id.activityAuthPhone_sendAuthCodeTextView).performClick();
        // the reCAPTCHA stand-in answers with a token; the request then reaches the server, which texts a code
        waitFor(phone::isFinishing);
        assertTrue(server.store().verificationCode("0955555555") != null);
        assertEquals(AuthPhoneCodeActivity.class.getName(), nextStartedClass(phone));
    }

    @Test
    public void textedCodeVerifiesTheNumberOnTheCodeScreen() throws Exception {
        Store.Member member = loggedInMember("texted@login.example.com", "Texted", "f");
        // what AuthPhoneTask sends once reCAPTCHA answers: the server texts a code
        Request send = new Request.Builder().url(server.host() + "/register/app/Infobip_SMS.php")
                .header("LOGINTOKEN", AccountManager.getInstance().getLoginToken()).header("MEMBERID", member.getEncodedId())
                .post(RequestBody.create("act=sendSMS&from=recognizeMobile&country=TW&number=0933333333&token=t",
                        MediaType.get("application/x-www-form-urlencoded"))).build();
        try (Response response = new OkHttpClient().newCall(send).execute()) {
            assertTrue(response.body().string().contains("\"returncode\":1"));
        }
        Intent intent = new Intent(app, AuthPhoneCodeActivity.class)
                .putExtra("INPUT_STRING_AUTH_PHONE_ACTION_TYPE", "recognizeMobile")
                .putExtra("INPUT_STRING_MOBILE", "0933333333").putExtra("INPUT_STRING_COUNTRY", "TW")
                .putExtra("INPUT_STRING_PHONE_NUMBER", "0933333333");
        AuthPhoneCodeActivity code = Robolectric.buildActivity(AuthPhoneCodeActivity.class, intent).setup().get();
        EditText field = code.findViewById(R.id.activityAuthPhoneCode_editText);
        String texted = server.store().verificationCode("0933333333");
        field.setText(texted.equals("000000") ? "111111" : "000000");
        code.findViewById(R.id.activityAuthPhoneCode_doneView).performClick();
        waitFor(() -> field.getError() != null);
        assertEquals(code.getString(R.string.selledor_tstring00002108), field.getError().toString());
        assertTrue(member.getMobile().isEmpty());

        field.setText(texted);
        Thread.sleep(600); // a second tap within 500 ms counts as a double click
        code.findViewById(R.id.activityAuthPhoneCode_doneView).performClick();
        waitFor(code::isFinishing);
        assertEquals("0933333333", member.getMobile());
    }

    private static void text(String from, String number, String loginToken, String memberId) throws Exception {
        Request send = new Request.Builder().url(server.host() + "/register/app/Infobip_SMS.php")
                .header("LOGINTOKEN", loginToken).header("MEMBERID", memberId)
                .post(RequestBody.create("act=sendSMS&from=" + from + "&country=TW&number=" + number + "&token=t",
                        MediaType.get("application/x-www-form-urlencoded"))).build();
        try (Response response = new OkHttpClient().newCall(send).execute()) {
            assertTrue(response.body().string().contains("\"returncode\":1"));
        }
    }

    /** Job 6 by phone: the texted code of a forgotten password logs in and asks for a new password. */
    @Test
    public void forgottenPasswordByPhoneLogsInAndOpensThePasswordScreen() throws Exception {
        Store.Member member = server.store().addMember("nopass@login.example.com", "NoPass", "m", "1990-10-10");
        String session = server.store().openSession(member);
        text("recognizeMobile", "0944444444", session, member.getEncodedId());
        Request bind = new Request.Builder().url(server.host() + "/register/app/Infobip_SMS.php")
                .header("LOGINTOKEN", session).header("MEMBERID", member.getEncodedId())
                .post(RequestBody.create("act=recognize&from=recognizeMobile&mobile=0944444444&code="
                        + server.store().verificationCode("0944444444"), MediaType.get("application/x-www-form-urlencoded"))).build();
        new OkHttpClient().newCall(bind).execute().close();
        assertEquals("0944444444", member.getMobile());

        com.selledor.android.activity.login.LoginActivity login =
                Robolectric.buildActivity(com.selledor.android.activity.login.LoginActivity.class).setup().get();
        waitFor(() -> login.findViewById(R.id.activityLogin_launchView).getVisibility() == android.view.View.GONE);
        text("forgotPwd", "0944444444", "", "");
        Intent intent = new Intent(app, AuthPhoneCodeActivity.class)
                .putExtra("INPUT_STRING_AUTH_PHONE_ACTION_TYPE", "forgotPwd")
                .putExtra("INPUT_STRING_MOBILE", "0944444444").putExtra("INPUT_STRING_COUNTRY", "TW")
                .putExtra("INPUT_STRING_PHONE_NUMBER", "0944444444");
        AuthPhoneCodeActivity code = Robolectric.buildActivity(AuthPhoneCodeActivity.class, intent).setup().get();
        ((EditText) code.findViewById(R.id.activityAuthPhoneCode_editText)).setText(server.store().verificationCode("0944444444"));
        code.findViewById(R.id.activityAuthPhoneCode_doneView).performClick();

        waitFor(() -> "com.selledor.android.activity.home.MainActivity".equals(nextStartedClass(login)));
        Intent main = shadowOf(login).getNextStartedActivity();
        assertTrue(main.getBooleanExtra("INPUT_BOOLEAN_IS_NEED_RESET_PASSWORD", false));
        assertEquals(member.getEncodedId(), AccountManager.getInstance().getMemberId());
        com.selledor.android.activity.home.MainActivity home =
                Robolectric.buildActivity(com.selledor.android.activity.home.MainActivity.class, main).setup().get();
        waitFor(() -> "com.selledor.android.activity.setting.SettingLoginAccountPasswordActivity".equals(nextStartedClass(home)));
    }
}
