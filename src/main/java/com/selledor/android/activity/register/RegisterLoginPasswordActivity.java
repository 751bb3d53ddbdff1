/*
 * Collects and checks the login password during registration, then stores it in RegisterSettings
 * and opens the nickname step. onCreate inflates the binding, starts a RegisterStepEventTask for
 * the password step, registers for the register-finished broadcast and wires the views; onDestroy
 * unregisters. Submission comes from either the next button or the keyboard send action, and both
 * go through submit, which runs validateInputs before saving anything. Leaving by the back key or
 * the toolbar arrow goes through a confirmation dialog that sends the user to the login screen.
 */
package com.selledor.android.activity.register;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.binding.RegisterLoginPasswordBinding;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

public class RegisterLoginPasswordActivity extends BaseActivity implements TextView.OnEditorActionListener, BroadcastReceiverHelper.RegisterFinishListener {

    private RegisterLoginPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The new screen slides in from the right while the previous one scales out; finish plays
        // the reverse pair.
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        binding = RegisterLoginPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Starts the step event task with the SETTING_PASSWORD constant before the views are
        // wired.
        startTask(new RegisterStepEventTask(RegisterStepEventTask.SETTING_PASSWORD));

        // Registered here and removed in onDestroy, so a register-finished broadcast closes this
        // screen through onRegisterFinished while it is alive.
        BroadcastReceiverHelper.addListener(this);
        bindContentView();
    }

    @Override
    public void onRegisterFinished() {
        finish();
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.removeListener(this);

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and replaced by the exit confirmation; other keys return false
        // here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
        }
        return false;
    }

    /**
     * Submits when the send action comes with a null key event or one with ACTION_DOWN.
     * Returning false keeps the editor's default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEND:
                    submit();
                    break;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        // The transition is set after super.finish so that every exit path, including the
        // broadcast and the dialog, plays the same closing animation.
        super.finish();

        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    private void bindContentView() {
        bindToolbar();
        bindPasswordTextWatcher();
        bindConfirmPasswordWatcher();
        bindSubmitButton();
    }

    private void bindSubmitButton() {
        binding.nextTextView.setOnClickListener(this::onSubmitClicked);
    }

    private void bindToolbar() {
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    private void bindConfirmPasswordWatcher() {
        // Only the confirmation field is given the editor action listener here, so the send key
        // submits from that field.
        binding.checkPasswordEditText.setOnEditorActionListener(this);
        binding.checkPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit restores the normal line background, undoing the red background that
                // validateInputs sets on failure.
                binding.checkPasswordEditText.setBackgroundResource(R.drawable.edittext_line_grey12_green1);
            }
        });
    }

    private void bindPasswordTextWatcher() {
        binding.passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same reset for the first password field, so each field loses its red state
                // independently.
                binding.passwordEditText.setBackgroundResource(R.drawable.edittext_line_grey12_green1);
            }
        });
    }

    private void onNavigationClicked(View view) {
        showExitDialog();
    }

    private void onSubmitClicked(View view) {
        submit();
    }

    /**
     * The dialog is not cancelable, so the user must pick a button; the negative button only
     * dismisses it, and the positive one runs onExitConfirmed.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.selledor_tstring00000493)
                .setMessage(R.string.selledor_tstring00001796)
                .setNegativeButton(R.string.selledor_tstring00000159, null)
                .setPositiveButton(R.string.selledor_tstring00000207, this::onExitConfirmed)
                .show();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        // Opens login through the deep-link helper with a null link and a false flag, then closes
        // this screen.
        ActivityNavigator.startLoginWithDeepLink(this, null, false);
        finish();
    }

    private void submit() {
        if (!validateInputs(binding.passwordEditText, binding.checkPasswordEditText)) {
            return;
        }

        showProgressDialog(null, getString(R.string.selledor_tstring00000444));

        // The confirmation text is saved; after validation it is equal to the password field.
        RegisterSettings.getInstance().setLoginPassword(binding.checkPasswordEditText.getText().toString());
        ActivityNavigator.startRegisterNickname(this);
    }

    /**
     * Both fields are checked on every call so each can show its own error in one pass; returns
     * true only when no check fails.
     */
    private boolean validateInputs(EditText passwordEditText, EditText confirmPasswordEditText) {
        boolean valid = true;
        String password = passwordEditText.getText().toString();
        String confirmPassword = confirmPasswordEditText.getText().toString();

        // Length must be 6 to 20 inclusive: "abc12" (5 characters) and any 21-character value
        // fail, "abcdef" passes.
        if (StringUtils.isEmpty(password) || (password.length() < 6) || (password.length() > 20)) {
            valid = false;
            passwordEditText.setError(getString(R.string.selledor_tstring00001650));
            passwordEditText.setBackgroundResource(R.drawable.edittext_line_red1);
        }
        if (StringUtils.isEmpty(confirmPassword) || (confirmPassword.length() < 6) || (confirmPassword.length() > 20)) {
            valid = false;
            confirmPasswordEditText.setError(getString(R.string.selledor_tstring00001650));
            confirmPasswordEditText.setBackgroundResource(R.drawable.edittext_line_red1);
        } else if (!password.equals(confirmPassword)) {
            valid = false;
            confirmPasswordEditText.setError(getString(R.string.selledor_tstring00002114));
            confirmPasswordEditText.setBackgroundResource(R.drawable.edittext_line_red1);
        }

        return valid;
    }
}
