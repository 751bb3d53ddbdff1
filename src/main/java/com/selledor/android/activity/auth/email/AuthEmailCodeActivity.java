/*
 * Screen where the user enters the code sent to an email address, submits it for checking, or asks
 * for it to be sent again. onCreate reads the address and auth type from the intent, then binds
 * the views; the auth type decides whether a register-step event is sent, which action type the
 * check task gets, and what happens on success. Submit and resend both show a progress dialog and
 * start a task, and each task reports back through one of the listener methods here, which hide
 * the dialog. A successful check stores registration data and opens the password step on the
 * register path, or shows a toast and broadcasts a login start otherwise, then finishes.
 */
package com.selledor.android.activity.auth.email;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.register.AuthEmailCodeTask;
import com.selledor.android.webservice.task.register.AuthEmailTask;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

import app.binding.ActivityAuthEmailCodeBinding;

public class AuthEmailCodeActivity extends BaseActivity2 implements AuthEmailTask.AuthEmailTaskResponseListener, AuthEmailCodeTask.RegisterCheckEmailCodeTaskResponseListener {

    private ActivityAuthEmailCodeBinding binding;

    /**
     * Address from the intent; it stays null if the intent or extra is absent, and then resendCode
     * does nothing.
     */
    private String email;
    /**
     * Compared with the REGISTER type ignoring case; any other value, null included, takes the
     * non-register path in checkEmailCode and in the success callback.
     */
    private String authType;

    private void bindEditListeners() {
        binding.editText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the red underline and error message that submitCode sets for an
                // empty code.
                binding.editText.setBackgroundResource(R.drawable.edittext_line_grey12_green1);
                binding.editText.setError(null);
            }
        });
    }

    private void bindClickListeners() {
        binding.resendAuthCodeTextView.setOnClickListener(v -> onResendClick(v));

        binding.doneView.setOnClickListener(v -> onSubmitClick(v));
    }

    private void bindHintText() {
        String title = getString(R.string.selledor_tstring00001701);
        // The prompt's "##" marker is removed rather than filled in, unlike the subtitle where it
        // becomes the address.
        title = title.replaceAll("##", "");
        binding.promptTextView.setText(title);
    }

    private void bindEmailDescription() {
        String title = getString(R.string.selledor_tstring00002112);
        // The "##" marker becomes the address the code was sent to, on a line of its own.
        title = title.replace("##", "\n" + email + "\n");
        binding.subtitleTextView.setText(title);
    }

    private void readIntentExtras() {
        // With no intent, email and authType stay null, so the screen behaves as the non-register
        // path.
        if (getIntent() == null) {
            return;
        }

        email = getIntent().getStringExtra("INPUT_STRING_EMAIL");
        authType = getIntent().getStringExtra("INPUT_STRING_AUTH_EMAIL_TYPE");

        // The register-step event is sent once per onCreate, only on the register path.
        if (StringUtils.isSameIgnoreCase(authType, AuthEmailTask.AuthEmailType.REGISTER.getType())) {
            startTask(new RegisterStepEventTask(RegisterStepEventTask.AUTH_CODE_REGISTER));
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Submits on the key-down of a send action, or when event is null, as with many
        // soft-keyboard actions. Returning false leaves the default editor handling in place.
        if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                && actionId == EditorInfo.IME_ACTION_SEND) {
            submitCode();
        }
        return false;
    }

    private void onResendClick(View view) {
        resendCode();
    }

    private void onSubmitClick(View v) {
        submitCode();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void submitCode() {
        String code = binding.editText.getText().toString();
        // An empty code never reaches the server; the field is marked red with a message until the
        // next edit resets it.
        if (StringUtils.isEmpty(code)) {
            binding.editText.setBackgroundResource(R.drawable.edittext_line_red1);
            binding.editText.setError(getString(R.string.selledor_tstring00002108));
            return;
        }

        hideKeyboard();
        // The dialog stays up until one of the code-check callbacks hides it.
        showProgressDialog(null, getString(R.string.selledor_tstring00000444));
        checkEmailCode(email, code);
    }

    private void resendCode() {

        // No dialog has been shown yet, so returning here leaves nothing to hide.
        if (StringUtils.isEmpty(email)) {
            return;
        }

        hideKeyboard();

        showProgressDialog(null, getString(R.string.selledor_tstring00000444));
        sendAuthEmail(email);
    }

    private void checkEmailCode(String email, String code) {
        AuthEmailCodeTask.AuthEmailActionType actionType;
        // Uses the same case-insensitive check as readIntentExtras and the success callback, so
        // all three agree on the path.
        if (StringUtils.isSameIgnoreCase(authType, AuthEmailTask.AuthEmailType.REGISTER.getType())) {
            actionType = AuthEmailCodeTask.AuthEmailActionType.REGISTER;
        } else {
            actionType = AuthEmailCodeTask.AuthEmailActionType.AUTH;
        }
        startTask(new AuthEmailCodeTask(this, actionType.getType(), email, code));
    }

    private void bindContentView() {
        bindToolbar();

        bindEmailDescription();

        bindEditListeners();

        bindHintText();

        bindClickListeners();
    }

    private void bindToolbar() {
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
    }

    private void sendAuthEmail(String email) {
        // The stored authType is passed unchanged, so a resend uses the same type as the original
        // send.
        startTask(new AuthEmailTask(this, authType, email));
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation pairs with the entry pair set in onCreate.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onAuthEmailNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onAuthEmailResponseError(int statusCode, String message) {
        hideLoadingDialog();

        // The server message is shown inline, and this class never hides it again, so it stays
        // visible during later attempts.
        binding.messageTextView.setText(message);
        binding.messageTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAuthEmailResponseSuccess(String sessionToken, String token) {
        hideLoadingDialog();

        // A non-empty token is shown as the toast text; otherwise a fixed string is shown.
        Toast.makeText(this, StringUtils.isEmpty(token) ?
                getString(R.string.selledor_tstring00000622) : token, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        binding = ActivityAuthEmailCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run before bindContentView, since bindEmailDescription inserts the address read
        // here.
        readIntentExtras();

        bindContentView();
    }

    @Override
    public void onRegisterCheckEmailCodeNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onRegisterCheckEmailCodeResponseError(int statusCode, String message) {
        hideLoadingDialog();

        binding.messageTextView.setText(message);
        binding.messageTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRegisterCheckEmailCodeResponseSuccess(String registerToken, String ipCountry,  int heightUnitType) {
        if (StringUtils.isSameIgnoreCase(authType, AuthEmailTask.AuthEmailType.REGISTER.getType())) {

            // Clearing first ensures no values from an earlier registration carry into the new
            // one.
            RegisterSettings.getInstance().clear();
            RegisterSettings.getInstance().setOtherRegisterToken(registerToken);
            RegisterSettings.getInstance().setIpCountry(ipCountry);
            RegisterSettings.getInstance().setHeightUnitType(heightUnitType);
            RegisterSettings.getInstance().setLoginEmail(this.email);

            AccountManager.getInstance().setLastLoginType(1);

            // The dialog is hidden before navigating away, so it does not outlive this screen.
            hideLoadingDialog();

            BroadcastSender.sendEmailStartRegister(this);

            ActivityNavigator.startRegisterLoginPassword(this);
        } else {
            hideLoadingDialog();
            Toast.makeText(this, R.string.selledor_tstring00000450, Toast.LENGTH_LONG).show();
            BroadcastSender.sendStartEmailLogin(this);
        }
        // Both branches finish, so this screen leaves the back stack after any successful check.
        finish();
    }
}
