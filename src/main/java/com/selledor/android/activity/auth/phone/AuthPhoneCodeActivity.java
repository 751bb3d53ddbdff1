/*
 * Accepts the SMS code for a phone number and completes the flow named by the action type passed
 * from AuthPhoneActivity. onCreate reads the extras, binds the views and starts a 60-second
 * countdown; while countDownTimer2 is non-null the resend link does nothing. Verify sends the
 * typed code through AuthPhoneTask, while resend goes through RecaptchaVerifier and onToken to ask
 * for a new SMS. Responses are split by AuthPhoneType: SEND_SMS restarts the countdown, and
 * AUTH_CODE branches on the action type to store data, broadcast or open the next screen, then
 * finishes.
 */
package com.selledor.android.activity.auth.phone;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.RecaptchaVerifier;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.auth.phone.AuthPhoneTask;
import com.selledor.android.webservice.task.auth.phone.entity.AuthPhoneEntity;
import com.selledor.android.webservice.task.init.entity.AccountAuthEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

import app.binding.ActivityAuthPhoneCodeBinding;

public class AuthPhoneCodeActivity extends BaseActivity2 implements AuthPhoneTask.OnAuthPhoneTaskResponseListener,
                                                                        RecaptchaVerifier.RecaptchaCallback {

    private ActivityAuthPhoneCodeBinding binding;
    private String actionType;
    /**
     * Mobile from the previous screen, shown in the subtitle and sent with the code. The country
     * and phoneNumber fields below hold the raw inputs, reused for resending and for register
     * data.
     */
    private String mobile;
    private String country;
    private String phoneNumber;
    /**
     * Non-null while a countdown runs. onFinish and onDestroy reset it to null, and requestCode
     * checks it to block resending.
     */
    private CountDownTimer countDownTimer2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        binding = ActivityAuthPhoneCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        readIntentExtras();
        bindContentView();
        startCountDown();
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTimer2 != null) {
            // Cancelling stops onTick and onFinish from updating the binding after the screen is
            // gone.
            countDownTimer2.cancel();
            countDownTimer2 = null;
        }
    }

    //region View
    private void bindContentView() {
        bindToolbar();
        showMobileHint();
        bindCodeInput();
        bindButtons();
    }

    private void bindToolbar() {
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    private void showMobileHint() {
        if (StringUtils.isEmpty(mobile)) {
            return;
        }

        // Fills the "##" placeholder with the mobile; with no mobile the subtitle keeps the text
        // from the layout.
        String title = getString(R.string.selledor_tstring00001907)
                .replace("##", mobile);
        binding.subtitleTextView.setText(title);
    }

    private void bindCodeInput() {
        binding.editText.setOnEditorActionListener(this::onEditorAction);
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the red line and the error set by validateCode or by an AUTH_CODE error
                // as soon as the code is edited.
                binding.editText.setBackgroundResource(R.drawable.edittext_line_grey12_green1);
                binding.editText.setError(null);
            }
        });
    }

    private void bindButtons() {
        binding.resendAuthCodeTextView.setOnClickListener(this::onResendClick);
        binding.doneView.setOnClickListener(this::onVerifyClick);
    }
    //endregion

    //region OnClick
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Send action submits on ACTION_DOWN, or when it arrives without a KeyEvent.
        // Returning false leaves the default handling in place.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                submitCode();
            }
        }
        return false;
    }
    private void onResendClick(View view) {
        requestCode();
    }

    private void onVerifyClick(View view) {
        submitCode();
    }

    private void onBackClick(View view) {
        finish();
    }
    //endregion

    //region Functions
    private void submitCode() {
        if (isDoubleClick()) {
            return;
        }
        // With no mobile extra, submit does nothing and shows no message.
        if (StringUtils.isEmpty(mobile)) {
            return;
        }
        // A failed check leaves no dialog open, because the progress dialog is shown only after
        // these checks pass.
        if (!validateCode(binding.editText)) {
            return;
        }

        hideKeyboard();
        showProgressDialog("", getString(R.string.selledor_tstring00000514));

        verifyAuthCode();
    }

    private void requestCode() {
        // Resend is refused while the countdown is running, so a new SMS can be requested only
        // after onFinish clears the timer.
        if (isDoubleClick() || countDownTimer2 != null) {
            return;
        }
        // The resend request itself is sent from onToken once the check returns.
        RecaptchaVerifier.verify(this, this);
    }

    private void verifyAuthCode() {
        // The typed code is passed in the argument named recaptchaToken, together with the action
        // type and mobile. This shorter constructor differs from the one onToken uses for a
        // resend.
        String recaptchaToken = binding.editText.getText().toString();
        startTask(new AuthPhoneTask(this, actionType, recaptchaToken, mobile));
    }
    //endregion

    private void startCountDown() {
        // A call made while a countdown runs keeps the current timer instead of starting a second
        // one.
        if (countDownTimer2 != null) {
            return;
        }
        // Runs 60000 ms in total with 1000 ms ticks. start() returns the timer, so the field holds
        // the running instance.
        countDownTimer2 = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 42700 ms remaining shows 42.
                long seconds = millisUntilFinished / 1000;
                String title = getString(R.string.selledor_tstring00002128)
                        .replace("##", String.valueOf(seconds));
                TextView resendTextView = binding.resendAuthCodeTextView;
                resendTextView.setTextColor(getResources().getColor(R.color.colorGrey6));
                resendTextView.setText(title);
            }

            @Override
            public void onFinish() {
                // Clearing the field lets requestCode proceed again and lets the next SEND_SMS
                // success start a new countdown.
                countDownTimer2 = null;
                TextView resendTextView = binding.resendAuthCodeTextView;
                resendTextView.setTextColor(getResources().getColor(R.color.colorGrey1));
                resendTextView.setText(R.string.selledor_tstring00001908);
            }
        }.start();
    }

    /**
     * Rejects an empty code, and any code shorter than 4 characters, with a field error and a red
     * line: "123" fails and "1234" passes.
     */
    private boolean validateCode(EditText editText) {
        String authCode = editText.getText().toString();

        if (StringUtils.isEmpty(authCode)) {
            editText.setError(getString(R.string.selledor_tstring00000546));
            editText.setBackgroundResource(R.drawable.edittext_line_red1);
            return false;
        } else if (authCode.length() < 4) {
            editText.setError(getString(R.string.selledor_tstring00000279));
            editText.setBackgroundResource(R.drawable.edittext_line_red1);
            return false;
        } else {
            return true;
        }
    }

    private void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }
        actionType = getIntent().getStringExtra("INPUT_STRING_AUTH_PHONE_ACTION_TYPE");
        mobile = getIntent().getStringExtra("INPUT_STRING_MOBILE");
        country = getIntent().getStringExtra("INPUT_STRING_COUNTRY");
        phoneNumber = getIntent().getStringExtra("INPUT_STRING_PHONE_NUMBER");
        // Reports the auth code register step only for the REGISTER action type, compared ignoring
        // case.
        if (StringUtils.isSameIgnoreCase(actionType, AuthPhoneTask.AuthPhoneActionType.REGISTER.getAuthPhoneActionType())) {
            startTask(new RegisterStepEventTask(RegisterStepEventTask.AUTH_CODE_REGISTER));
        }

    }

    //region Implements AuthPhoneTask.OnAuthPhoneTaskResponseListener
    @Override
    public void onAuthPhoneResponseSent(String message) {
        // Shows a message only; unlike AuthPhoneActivity, this screen does not navigate on this
        // callback.
        Toast.makeText(this, StringUtils.isEmpty(message) ? getString(R.string.selledor_tstring00000622) : message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthPhoneResponseSuccess(AuthPhoneTask.AuthPhoneType type, AuthPhoneEntity result, String mobile, String message) {
        Toast.makeText(this, StringUtils.isEmpty(message) ? getString(R.string.selledor_tstring00000622) : message, Toast.LENGTH_LONG).show();
        hideLoadingDialog();

        switch (type) {
            case SEND_SMS:
                // A successful resend restarts the 60-second lock on the resend link, and the
                // screen stays open.
                startCountDown();
                break;
            case AUTH_CODE:
                switch (actionType) {
                    case "forgotPwd": {
                        // For the forgotPwd action, the login token from the result is broadcast
                        // as a deep link login success.
                        BroadcastSender.sendDeepLinkLoginSuccess(this, result.getLoginToken(), true);
                        break;
                    }
                    case "register": {
                        // Earlier register data is cleared first, so only values from this result
                        // and the entered country and number remain.
                        RegisterSettings.getInstance().clear();
                        RegisterSettings.getInstance().setOtherRegisterToken(result.getRegisterToken());
                        RegisterSettings.getInstance().setIpCountry(result.getIpCountry());
                        RegisterSettings.getInstance().setHeightUnitType(result.getHeightUnitType());
                        RegisterSettings.getInstance().setPhoneCountry(country);
                        RegisterSettings.getInstance().setLoginPhone(phoneNumber);
                        // Records the last login type as 2 and logs the registration start event,
                        // then broadcasts and opens the password step.
                        AccountManager.getInstance().setLastLoginType(2);


                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                        Bundle bundle = new Bundle();
                        firebaseAnalytics.logEvent("SR_Registered_Start", bundle);

                        BroadcastSender.sendAuthPhoneSuccess(this);

                        ActivityNavigator.startRegisterLoginPassword(this);
                        break;
                    }
                    case "verificationCode": {
                        BroadcastSender.sendStartPhoneLogin(this);
                        break;
                    }
                    case "recognizeMobile": {
                        // Without init data holding account auth (the login gate, before init), the
                        // success is only reported, so the waiting prompt lets the login go on.
                        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
                        if (initEntity == null || initEntity.getAccountAuthEntity() == null) {
                            BroadcastSender.sendAuthPhoneSuccess(this);
                            break;
                        }
                        AccountAuthEntity accountAuthEntity = initEntity.getAccountAuthEntity();
                        // Here mobile is the callback parameter, which shadows the field, so the
                        // number comes from the response rather than the intent.
                        accountAuthEntity.setPhoneNumber(mobile);
                        if (StringUtils.isSameIgnoreCase(accountAuthEntity.getPassword(), "0")) {
                            // A password value of "0" opens the screen for setting a password,
                            // with the button flag true only when the show type is 1. Any other
                            // value just reports success.
                            ActivityNavigator.startSettingLoginAccountPassword(this, accountAuthEntity.getShowSettingPasswordPassButtonType() == 1);
                        } else {
                            BroadcastSender.sendAuthPhoneSuccess(this);
                        }

                        break;
                    }

                }
                // The screen closes after an AUTH_CODE success whichever branch ran, and also when
                // no case matches.
                finish();
                break;
        }

    }

    @Override
    public void onAuthPhoneResponseError(int errorCode, String errorMessage, AuthPhoneTask.AuthPhoneType type) {
        hideLoadingDialog();
        switch (type) {
            case SEND_SMS:
                // A resend failure shows the server message in the message view and leaves the
                // code field untouched.
                binding.messageTextView.setText(errorMessage);
                binding.messageTextView.setVisibility(View.VISIBLE);
                break;
            case AUTH_CODE:
                // A rejected code marks the field red with a fixed error instead of the server
                // message; the watcher clears both on the next edit.
                binding.editText.setBackgroundResource(R.drawable.edittext_line_red1);
                binding.editText.setError(getString(R.string.selledor_tstring00002108));
                break;
        }

    }

    @Override
    public void onAuthPhoneResponseNetworkError(ErrorType error) {
        hideLoadingDialog();
        showServiceError(error, true);
    }
    //endregion

    @Override
    public void onToken(String token) {
        hideKeyboard();

        showProgressDialog("", getString(R.string.selledor_tstring00000514));

        // Requests a new SMS with the same fields AuthPhoneActivity sends: the stored country and
        // number and the new token.
        startTask(new AuthPhoneTask(this, actionType, country, phoneNumber, token));
    }
}
