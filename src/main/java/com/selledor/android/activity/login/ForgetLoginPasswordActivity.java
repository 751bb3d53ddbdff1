/*
 * Lets the user request a login-password reset by typing an email twice. Pressing the submit view,
 * or the send action on either field, validates both fields, shows a progress dialog and starts
 * ForgetLoginPasswordTask. One of the three response callbacks then hides the dialog and either
 * reports the error or finishes the screen. The activity also registers as a deep-link login
 * listener for its whole lifetime and closes itself if a deep-link login succeeds meanwhile.
 */
package com.selledor.android.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;
import app.binding.ActivityForgetLoginPasswordBinding;

import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.login.ForgetLoginPasswordTask;
import com.sweetringplus.android.R;

public class ForgetLoginPasswordActivity extends BaseActivity implements
        View.OnClickListener,
        TextView.OnEditorActionListener,
        ForgetLoginPasswordTask.ForgetLoginPasswordTaskResponseListener,
        BroadcastReceiverHelper.DeepLinkLoginListener {

    private ActivityForgetLoginPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        binding = ActivityForgetLoginPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Paired with removeListener in onDestroy so the helper stops calling back into this
        // activity once it is destroyed.
        BroadcastReceiverHelper.addListener(this);
        bindContentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastReceiverHelper.removeListener(this);
    }

    private void bindContentView() {
        bindBackButton();
        bindEmailEditor();
        bindConfirmEditor();
        bindSubmitButton();
    }

    private void bindBackButton() {
        binding.backImageView.setOnClickListener(this);
    }

    private void bindEmailEditor() {
        binding.emailEditText.setOnEditorActionListener(this);
    }

    private void bindConfirmEditor() {
        binding.checkEmailEditText.setOnEditorActionListener(this);
    }

    private void bindSubmitButton() {
        binding.getLoginLinkTextView.setOnClickListener(this);
    }

    /**
     * Returns true only when both fields pass, and each failure sets an error on the offending
     * field instead of throwing.
     */
    private boolean validateInputs(EditText emailEditText, EditText confirmEmailEditText) {
        boolean isDataPass = true;
        String email = emailEditText.getText().toString();
        String confirmedEmail = confirmEmailEditText.getText().toString();

        // An empty email takes this branch alone, so the format check below runs only on non-empty
        // text.
        if (StringUtils.isEmpty(email) == true) {
            isDataPass = false;
            emailEditText.setError(getString(R.string.selledor_tstring00000464));
        }
        else if (StringUtils.isValidEmail(email) == false) {
            isDataPass = false;
            emailEditText.setError(getString(R.string.selledor_tstring00000465));
        }

        // The confirmation field is checked only after the first email is non-empty and well
        // formed, so errors appear on the first field before the second.
        if (isDataPass == true) {
            if (StringUtils.isEmpty(confirmedEmail) == true) {
                isDataPass = false;
                confirmEmailEditText.setError(getString(R.string.selledor_tstring00000464));
            }
            else if (StringUtils.isValidEmail(email) == false) {
                isDataPass = false;
                confirmEmailEditText.setError(getString(R.string.selledor_tstring00000465));
            }

            if (email.equals(confirmedEmail) == false) {
                isDataPass = false;
                confirmEmailEditText.setError(getString(R.string.selledor_tstring00001822));
            }
        }

        return isDataPass;
    }

    private void submitRequest() {
        EditText emailEditText = binding.emailEditText;
        EditText confirmEmailEditText = binding.checkEmailEditText;

        // Returns before the keyboard or dialog is touched, leaving the field errors visible.
        if (validateInputs(emailEditText, confirmEmailEditText) == false) return;

        hideKeyboard();
        showProgressDialog(null, getString(R.string.selledor_tstring00000444));
        // Sends the first field's text, which validation has already required to equal the
        // confirmation.
        sendResetRequest(emailEditText.getText().toString());
    }

    private void sendResetRequest(String email) {
        ForgetLoginPasswordTask task = new ForgetLoginPasswordTask(this, email);
        startTask(task);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // A null event is ignored. Only an ACTION_DOWN event paired with the send action triggers
        // submission.
        if (keyEvent != null) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && actionId == EditorInfo.IME_ACTION_SEND) {
                submitRequest();
            }
        }
        // Returning false lets the editor's default action handling still run.
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.activityForgetLoginPassword_backImageView:
                finish();
                break;

            case R.id.activityForgetLoginPassword_getLoginLinkTextView:
                submitRequest();
                break;
        }
    }

    @Override
    public void onDeepLinkLoginSucceeded(Intent intent) {
        // Closes this screen when a deep-link login succeeds elsewhere, even while a reset request
        // is pending.
        finish();
    }

    @Override
    public void onForgetLoginPasswordNetworkError(ErrorType errorType) {
        // The dialog is hidden before the error is shown so the two do not overlap.
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onForgetLoginPasswordResponseError(int responseStatus, String message) {
        hideLoadingDialog();
        // The message returned with the error is shown inline, and the screen stays open so the
        // user can edit the email and submit again.
        binding.messageTextView.setText(message);
        binding.messageTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onForgetLoginPasswordResponseSuccess(ForgetLoginPasswordTask.ForgetLoginPasswordType type, String message) {
        // Only the EMAIL result type shows a toast, and every successful result hides the dialog
        // and closes the screen.
        if (type == ForgetLoginPasswordTask.ForgetLoginPasswordType.EMAIL) {
            Toast.makeText(this, getString(R.string.selledor_tstring00001664), Toast.LENGTH_LONG).show();
        }
        hideLoadingDialog();
        finish();
    }
}
