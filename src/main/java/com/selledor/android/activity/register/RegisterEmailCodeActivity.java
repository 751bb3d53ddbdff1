/*
 * Verifies the email address taken from AccountManager using a code the user types in. onCreate
 * loads the email before bindContentView so showEmail can display it. The code is submitted by the
 * next button or the keyboard's send action and checked by VerifyEmailCodeTask. Success replaces
 * the AccountManager draft with the returned user id, flag and status plus this email, sets
 * register type 1 and opens the info page. Resend asks ResendEmailCodeTask for a new code, and
 * reset goes back to email entry; failures hide the dialog and show a toast or an error dialog.
 */
package com.selledor.android.activity.register;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selledor.android.activity.base.BaseActivity2;
import com.selledor.android.helper.DialogHelper;
import com.selledor.android.helper.ProfileNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.register.RegisterStepTask;
import com.selledor.android.webservice.task.register.ResendEmailCodeTask;
import com.selledor.android.webservice.task.register.VerifyEmailCodeTask;
import com.sweetringplus.android.R;

public class RegisterEmailCodeActivity extends BaseActivity2 implements View.OnClickListener, TextView.OnEditorActionListener,
        ResendEmailCodeTask.ResendCallback, VerifyEmailCodeTask.VerifyCallback {

    /**
     * Read once in onCreate and kept here, because onVerifySuccess clears AccountManager before
     * writing the email back.
     */
    private String email;

    private void setBackClickListener() {
        this.findViewById(R.id.activityRegisterEmailCode_backImageView).setOnClickListener(this);
    }

    /**
     * An empty email leaves the layout's own text in place.
     */
    private void showEmail() {
        final TextView textView = this.findViewById(R.id.activityRegisterEmailCode_emailTextView);
        if (!StringUtils.isEmpty(this.email)) {
            textView.setText(this.email);
        }
    }


    private void setNextClickListener() {
        this.findViewById(R.id.activityRegisterEmailCode_nextTextView).setOnClickListener(this);
    }

    /**
     * The prompt marks its highlighted part with two ## tags. The start is the first tag's
     * position; after that tag is removed, the second tag's position gives the end in the tag-free
     * text. For example, ab##cd##e gives start 2, end 4 and the text abcde, so cd is colored. With
     * fewer than two tags, or with adjacent tags, the text is not set here.
     */
    private void showPrompt() {
        final TextView textView = this.findViewById(R.id.activityRegisterEmailCode_promptTextView);
        final String fullPrompt = this.getString(R.string.selledor_tstring00001701);
        if (!StringUtils.isEmpty(fullPrompt)) {
            final int highlightTextStartIndex = fullPrompt.indexOf("##");
            final String finalPrompt = fullPrompt.replaceFirst("##", "");
            final int highlightTextEndIndex = finalPrompt.indexOf("##");
            final String promptWithoutTag = finalPrompt.replace("##", "");

            if (highlightTextStartIndex >= 0 && highlightTextEndIndex >= 0 && highlightTextEndIndex > highlightTextStartIndex) {

                final SpannableString spannable = new SpannableString(promptWithoutTag);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPink4)),
                        highlightTextStartIndex,
                        highlightTextEndIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(spannable);
            }
        }
    }

    private void setResendClickListener() {
        final TextView textView = this.findViewById(R.id.activityRegisterEmailCode_resendVerificationCodeTextView);
        textView.setOnClickListener(this);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void setResettingClickListener() {
        this.findViewById(R.id.activityRegisterEmailCode_resettingEmailTextView).setOnClickListener(this);
    }

    private void setEditorActionListener() {
        final EditText editText = this.findViewById(R.id.activityRegisterCode_verificationCodeEditText);
        editText.setOnEditorActionListener(this);
    }

    private void loadEmail() {
        this.email = AccountManager.getInstance().getEmail();
    }

    private void onBackClicked() {
        this.finish();
    }

    /**
     * An empty code shows a toast and a field error without sending a request. Otherwise both the
     * loading and progress dialogs are shown before verification starts.
     */
    private void submitCode() {
        final EditText verificationCodeEditText = this.findViewById(R.id.activityRegisterCode_verificationCodeEditText);

        final String code = verificationCodeEditText.getText().toString();

        if (StringUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.selledor_tstring00000546, Toast.LENGTH_SHORT).show();
            verificationCodeEditText.setError(getString(R.string.selledor_tstring00000546));
        } else {
            this.showLoadingDialog();
            this.showProgressDialog(null, this.getString(R.string.selledor_tstring00000444));
            this.requestVerifyCode(this.email, code);
        }
    }


    /**
     * Without an email, nothing is sent and no message is shown.
     */
    private void resendCode() {
        if (StringUtils.isEmpty(this.email)) {
            return;
        }
        this.showLoadingDialog();
        this.showProgressDialog(null, this.getString(R.string.selledor_tstring00000444));
        this.requestResendCode(this.email);
    }


    /**
     * Opens the email entry page and finishes, so the user re-enters the address there.
     */
    private void resetEmail() {
        ProfileNavigator.openRegisterEmailPage(this);
        this.finish();
    }

    private void requestVerifyCode(final String email, final String code) {
        final VerifyEmailCodeTask task = new VerifyEmailCodeTask(this, email, code);
        executeTask(task);
    }

    private void bindContentView() {
        setBackClickListener();
        setEditorActionListener();

        showEmail();
        showPrompt();
        setResendClickListener();
        setNextClickListener();
        setResettingClickListener();
    }

    private void requestResendCode(final String email) {
        final ResendEmailCodeTask task = new ResendEmailCodeTask(this, email);
        executeTask(task);
    }


    @Override
    public void onVerifyError(final ErrorType error) {
        this.hideLoadingDialog();
        showErrorDialog(error, true);
    }

    @Override
    public void onVerifyFailed(final int errorCode, final String message) {
        this.hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * clear comes first so that the user id, flag, status and email set after it survive.
     */
    @Override
    public void onVerifySuccess(String userId, String flag, int status) {
        AccountManager.getInstance().clear();
        AccountManager.getInstance().setUserId(userId);
        AccountManager.getInstance().setFlag(flag);
        AccountManager.getInstance().setStatus(status);
        AccountManager.getInstance().setEmail(this.email);
        SessionManager2.getInstance().setRegisterType(1);
        this.hideLoadingDialog();
        DialogHelper.showEmailVerified(this);
        ProfileNavigator.openRegisterInfoPage(this);
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onResendSuccess(final String content) {
        this.hideLoadingDialog();
        Toast.makeText(this, R.string.selledor_tstring00000622, Toast.LENGTH_SHORT).show();
    }

    /**
     * Failures carrying a message show it as a long toast; onRequestError shows the shared error
     * dialog instead.
     */
    @Override
    public void onRequestFailed(final int errorCode, final String message) {
        this.hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestError(final ErrorType error) {
        this.hideLoadingDialog();
        showErrorDialog(error, true);
    }


    /**
     * Clicks from any other view match no case and are ignored.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.activityRegisterEmailCode_backImageView:
                this.onBackClicked();
                break;
            case R.id.activityRegisterEmailCode_nextTextView:
                this.submitCode();
                break;
            case R.id.activityRegisterEmailCode_resendVerificationCodeTextView:
                resendCode();
                break;
            case R.id.activityRegisterEmailCode_resettingEmailTextView:
                this.resetEmail();
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        // Runs a RegisterStepTask with this screen's fixed value on each onCreate.
        executeTask(new RegisterStepTask(21));
        setContentView(R.layout.activity_register_email_code);
        // Must come before bindContentView, which displays the loaded email.
        this.loadEmail();
        this.bindContentView();
    }

    /**
     * Only the send action submits the code. Returning false leaves the event unconsumed, so
     * default handling still runs.
     */
    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            this.submitCode();
        }

        return false;
    }

}
