/*
 * Two-step screen that asks the signed-in user to verify the phone number or email of their last
 * login. The first tap on the bottom button moves from step 0 to step 1 and rebinds every label
 * for that step. The second tap sends a request: a phone login first gets a reCAPTCHA token
 * through onToken, while an email login is sent at once. The task callbacks either show the error
 * and keep the screen on step 1 for a retry, or open the code-entry screen and close this one.
 */
package com.selledor.android.activity.auth;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity2;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.RecaptchaVerifier;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.auth.phone.AuthPhoneTask;
import com.selledor.android.webservice.task.auth.phone.entity.AuthPhoneEntity;
import com.selledor.android.webservice.task.login.entity.PhoneNumberCountryCodeEntity;
import com.selledor.android.webservice.task.register.AuthEmailTask;
import com.sweetringplus.android.R;

import app.binding.VerificationAccountBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * The activity is its own listener for the reCAPTCHA token and for both request tasks, so every
 * reply arrives through the callbacks below.
 */
public class VerificationAccountActivity extends BaseActivity2 implements AuthPhoneTask.OnAuthPhoneTaskResponseListener, RecaptchaVerifier.RecaptchaCallback, AuthEmailTask.AuthEmailTaskResponseListener {

    private VerificationAccountBinding binding;
    /**
     * The step isn't read from savedInstanceState, so a recreated activity starts again at step 0.
     */
    private int step; // 0 -> 1

    @Override
    public void finish() {
        super.finish();
        // Runs the exit animation that pairs with the entry animation set in onCreate.
        this.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        this.binding = VerificationAccountBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        this.bindContentView();
    }

    @Override
    public void onToken(String token) {
        // The progress dialog stays up until one of the phone callbacks hides it.
        this.showProgressDialog("", getString(R.string.selledor_tstring00000514));
        this.sendPhoneAuth(token);
    }

    @Override
    public void onAuthEmailNetworkError(ErrorType errorType) {
        this.hideLoadingDialog();
        showServiceError(errorType, true);
    }

    /**
     * Errors leave the step at 1, so the user can tap again to retry.
     */
    @Override
    public void onAuthEmailResponseError(int errorCode, String errorMessage) {
        this.hideLoadingDialog();
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthEmailResponseSuccess(String actionType, String message) {
        // Falls back to a built-in text when the server sends an empty message.
        final String m = StringUtils.isEmpty(message) ? getString(R.string.selledor_tstring00000622) : message;
        Toast.makeText(this, m, Toast.LENGTH_LONG).show();

        hideLoadingDialog();
        // The code-entry screen starts first, and then this screen closes so it isn't left on the
        // back stack.
        this.proceedAfterVerification();
        finish();
    }

    @Override
    public void onAuthPhoneResponseError(int errorCode, String errorMessage, AuthPhoneTask.AuthPhoneType authPhoneType) {
        this.hideLoadingDialog();
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthPhoneResponseNetworkError(ErrorType error) {
        this.hideLoadingDialog();
        showServiceError(error, true);
    }

    @Override
    public void onAuthPhoneResponseSent(String message) {
        final String m = StringUtils.isEmpty(message) ? getString(R.string.selledor_tstring00000622) : message;
        Toast.makeText(this, m, Toast.LENGTH_LONG).show();

        this.hideLoadingDialog();
        this.proceedAfterVerification();
        finish();
    }

    @Override
    public void onAuthPhoneResponseSuccess(AuthPhoneTask.AuthPhoneType authPhoneType, AuthPhoneEntity authPhoneEntity, String actionType, String message) {
        // Stores the mobile before delegating, because proceedAfterVerification reads
        // getLoginMobile to start the code-entry screen.
        AccountManager.getInstance().setLoginMobile(authPhoneEntity.getMobile());
        this.onAuthPhoneResponseSent(message);
    }

    /**
     * Called from onCreate and again after each step change, so every bind method must fully set
     * its views for either step.
     */
    private void bindContentView() {
        this.bindToolbar();

        updateBottomVisibility();
        bindSubtitle();
        bindTitleText();
        bindContactText();
        bindClickListeners();
    }

    // login type 2 is the phone account, otherwise email
    private void bindSubtitle() {
        // Sets titleTextView: centred intro text at step 0, then provider-specific text aligned
        // left.
        final int provider = AccountManager.getInstance().getLastLoginType();
        if (this.step == 0) {
            this.binding.titleTextView.setText(R.string.selledor_tstring00002105);
            this.binding.titleTextView.setGravity(Gravity.CENTER);
        } else {
            this.binding.titleTextView.setText(provider == 2 ? R.string.selledor_tstring00002101 : R.string.selledor_tstring00002109);
            this.binding.titleTextView.setGravity(Gravity.LEFT);
        }
    }

    private void bindTitleText() {
        // Sets subtitleTextView, choosing a text by both step and provider.
        final int provider = AccountManager.getInstance().getLastLoginType();
        if (this.step == 0) {
            this.binding.subtitleTextView.setText(provider == 2 ? R.string.selledor_tstring00002106 : R.string.selledor_tstring00002110);
            this.binding.subtitleTextView.setGravity(Gravity.CENTER);
        } else {
            this.binding.subtitleTextView.setText(provider == 2 ? R.string.selledor_tstring00002107 : R.string.selledor_tstring00002111);
            this.binding.subtitleTextView.setGravity(Gravity.LEFT);
        }
    }

    private void bindContactText() {
        final int provider = AccountManager.getInstance().getLastLoginType();
        if (this.step == 0) {
            this.binding.verifyTextView.setVisibility(View.GONE);
        } else {
            this.binding.verifyTextView.setVisibility(View.VISIBLE);
            // For phone logins the country code and the phone are joined with no separator; if no
            // code matches, the phone is shown alone.
            this.binding.verifyTextView.setText(provider == 2 ? (this.findCountryCode() + AccountManager.getInstance().getLoginPhone()) : AccountManager.getInstance().getLoginEmail());
        }
    }

    private void bindClickListeners() {
        this.binding.nextView.setOnClickListener(view -> onNextClicked(view));
    }

    /**
     * Opens the code-entry screen that matches the provider, passing the same action or type
     * values that were used for the request.
     */
    private void proceedAfterVerification() {
        final int provider = AccountManager.getInstance().getLastLoginType();
        if (provider == 2) {
            ActivityNavigator.startAuthPhoneCode(this, AuthPhoneTask.AuthPhoneActionType.VERIFICATION_CODE.getAuthPhoneActionType(), AccountManager.getInstance().getLoginMobile(), AccountManager.getInstance().getCountry(),
                    AccountManager.getInstance().getLoginPhone());
        } else {
            ActivityNavigator.startAuthEmailCode(this, AccountManager.getInstance().getLoginEmail(), AuthEmailTask.AuthEmailType.AUTH.getType());
        }
    }

    /**
     * The code always shows the button, at both steps.
     */
    private void updateBottomVisibility() {
        // The bottom view shows only on the intro step.
        // The second tap on it sends the code, so it stays shown at step 1 too.
        this.binding.nextView.setVisibility(View.VISIBLE);
    }

    private void bindToolbar() {
        Toolbar toolbar = this.binding.toolbar;
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
    }

    /**
     * country code matching the account's country, or empty
     */
    private String findCountryCode() {
        // Keeps the entries whose country equals the account's country and returns the first one's
        // code; a null list or no match gives "". For example, if the account's country matches
        // the second entry only, that entry's code is returned.
        final List ccs = AccountManager.getInstance().getBlockList();
        if (ccs != null) {
            List filtered = CollectionsKt.filter(ccs, new Function1<PhoneNumberCountryCodeEntity, Boolean>() {
                @Override
                public Boolean invoke(PhoneNumberCountryCodeEntity phoneNumberCountryCodeEntity) {
                    return isSameCountry(phoneNumberCountryCodeEntity);
                }
            });
            if (!filtered.isEmpty()) {
                return ((PhoneNumberCountryCodeEntity) filtered.get(0)).getCountryCode();
            }
        }

        return "";
    }

    /**
     * handle next click
     */
    private void onNextClicked(View view) {
        // The double-click guard from the base activity drops a repeated tap, so one tap can't
        // both advance the step and send the request.
        if (isDoubleClick()) {
            return;
        }

        if (this.step == 0) {
            // Step only goes from 0 to 1 and never returns, so every later tap takes the send
            // branch.
            this.step += 1;
            bindContentView();
        } else {
            final int provider = AccountManager.getInstance().getLastLoginType();
            if (provider == 2) {
                // The request is not sent here; it is sent in onToken, once the verifier returns a
                // token.
                RecaptchaVerifier.verify(this, this);
            } else {
                // email
                showProgressDialog("", getString(R.string.selledor_tstring00000514));
                this.sendEmailAuth();
            }
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private static Boolean isSameCountry(PhoneNumberCountryCodeEntity e) {
        return StringUtils.isEqual(e.getCountry(), AccountManager.getInstance().getCountry());
    }

    /**
     * send email verification
     */
    private void sendEmailAuth() {
        // The request uses the AUTH type, the same type handed to the email code screen
        // afterwards.
        AuthEmailTask task = new AuthEmailTask(this,
                AuthEmailTask.AuthEmailType.AUTH.getType(),
                AccountManager.getInstance().getLoginEmail());

        this.startTask(task);
    }

    /**
     * send token to server
     */
    private void sendPhoneAuth(String token) {
        // The reCAPTCHA token goes along with the account's country and phone.
        AuthPhoneTask task = new AuthPhoneTask(this,
                AuthPhoneTask.AuthPhoneActionType.VERIFICATION_CODE.getAuthPhoneActionType(),
                AccountManager.getInstance().getCountry(),
                AccountManager.getInstance().getLoginPhone(),
                token);

        this.startTask(task);
    }
}
