/*
 * Hosts the phone-number login form and drives the request chain behind it. With no complete saved
 * credentials it inflates the form, loads country codes and then binds the views. A submit
 * validates the inputs, runs a version check once, and then sends the login request. Login results
 * are written to SessionManager2 before the hosting activity is replaced. When saved credentials
 * exist, the form is never inflated, and most error callbacks send the user to the main screen
 * instead of showing an error.
 */
package com.selledor.android.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selledor.android.activity.auth.phone.AuthPhoneActivity;
import com.selledor.android.activity.base.BaseFragment;
import com.selledor.android.helper.DialogHelper;
import com.selledor.android.helper.ProfileNavigator;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.util.AppSettingsUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.login.CountryCodeTask;
import com.selledor.android.webservice.task.login.LoginTask;
import com.selledor.android.webservice.task.login.VersionCheckTask;
import com.selledor.android.webservice.task.login.entity.LoginFacebookErrorDataEntity;
import com.selledor.android.webservice.task.login.entity.LoginResponseEntity;
import com.selledor.android.webservice.task.login.entity.PhoneNumberCountryCodeEntity;
import com.selledor.android.webservice.task.login.entity.VersionControlEntity;
import com.sweetringplus.android.R;

import java.util.List;

public class PhoneLoginFragment extends BaseFragment
        implements View.OnClickListener, TextView.OnEditorActionListener, LoginTask.LoginCallback, VersionCheckTask
        .VersionCheckCallback, AdapterView.OnItemSelectedListener, CountryCodeTask.CountryCodeCallback {

    /**
     * Filled by onCountryCodesLoaded and read by the spinner adapter and selectCountryCode; stays
     * null until that callback arrives.
     */
    private List<PhoneNumberCountryCodeEntity> countryCodes;
    /**
     * Supplied through setActivity rather than read from the fragment, so every use checks it for
     * null and isFinishing first.
     */
    private Activity activity;
    /**
     * Once true, attemptLogin skips VersionCheckTask and logs in directly; onVersionControlLoaded
     * sets it, and it can also be preset through setVersionChecked.
     */
    private boolean versionChecked;
    private boolean facebookLoginEnabled;

    /**
     * accountName, password and countryCode hold either the saved session values or the latest
     * form input; whichever was written last is what the next login request sends.
     */
    private String accountName;
    private String password;
    private String countryCode;

    /**
     * Chosen once by loadSavedCredentials, this flag decides whether onCreateView inflates the
     * form and whether error callbacks open the main screen.
     */
    private boolean hasSavedCredentials;

    /**
     * Prefills the account field from the session. Even when saved credentials are incomplete (for
     * example, the password is missing), a stored account still appears.
     */
    private void fillAccountField() {

        if (StringUtils.isEmpty(accountName)) {
            return;
        }

        EditText accountEditText = contentView.findViewById(R.id.fragmentPhoneLogin_accountEditText);
        accountEditText.setText(accountName);
    }

    /**
     * Called from the asynchronous country-code callback, which may arrive after the view is gone
     * or the activity is finishing, so it returns early in those cases.
     */
    private void bindViewsWhenReady() {

        if (contentView == null || activity == null || activity.isFinishing()) {
            return;
        }

        setupCountrySpinner();
        fillAccountField();
        bindPasswordEditorAction();
        bindForgetPasswordClick();
        bindLoginClick();
        updateFacebookLoginView();
    }

    private void setupCountrySpinner() {
        Spinner countryCodeSpinner = contentView.findViewById(R.id.fragmentPhoneLogin_countryCodeSpinner);
        CountryCodeAdapter adapter = new CountryCodeAdapter(activity, countryCodes);
        countryCodeSpinner.setAdapter(adapter);
        countryCodeSpinner.setOnItemSelectedListener(this);
    }

    /**
     * The contentView check matters because onVersionControlLoaded may run on the
     * saved-credentials path, where no layout was inflated.
     */
    private void updateFacebookLoginView() {

        if (contentView == null) {
            return;
        }

        View orView = contentView.findViewById(R.id.fragmentPhoneLogin_orLinearLayout);
        orView.setVisibility(facebookLoginEnabled ? View.VISIBLE : View.GONE);

        TextView facebookLoginTextView = contentView.findViewById(R.id.fragmentPhoneLogin_facebookLoginTextView);
        facebookLoginTextView.setOnClickListener(this);
        facebookLoginTextView.setVisibility(facebookLoginEnabled ? View.VISIBLE : View.GONE);

    }

    private void bindForgetPasswordClick() {
        TextView forgetPasswordTextView = contentView.findViewById(R.id.fragmentPhoneLogin_forgetPasswordTextView);
        forgetPasswordTextView.setOnClickListener(this);
    }

    private void bindLoginClick() {
        TextView loginTextView = contentView.findViewById(R.id.fragmentPhoneLogin_loginTextView);
        loginTextView.setOnClickListener(this);
    }

    private void bindPasswordEditorAction() {
        EditText passwordEditText = contentView.findViewById(R.id.fragmentPhoneLogin_passwordEditText);
        passwordEditText.setOnEditorActionListener(this);
    }

    /**
     * Checks both fields on every call so both errors can show at once. The fields are copied into
     * accountName and password even when invalid. Example: account "12345" (5 characters) passes
     * the empty check but fails the length check, so success becomes false.
     */
    private boolean validateInputs(EditText accountEditText, EditText passwordEditText) {

        boolean success = true;
        accountName = accountEditText.getText().toString();
        password = passwordEditText.getText().toString();

        if (StringUtils.isEmpty(accountName)) {
            accountEditText.setError(getString(R.string.selledor_tstring00000545));
            success = false;
        } else if (accountName.length() < 6) {
            accountEditText.setError(getString(R.string.selledor_tstring00000279));
            success = false;
        }

        if (StringUtils.isEmpty(password)) {
            passwordEditText.setError(getString(R.string.selledor_tstring00001671));
            success = false;
        } else if (password.length() < 6) {
            passwordEditText.setError(getString(R.string.selledor_tstring00001650));
            success = false;
        }

        return success;
    }

    /**
     * Credentials count as saved only if all three session values are non-empty; a missing country
     * code alone makes hasSavedCredentials false.
     */
    private void loadSavedCredentials() {
        countryCode = SessionManager2.getInstance().getCountryCode();
        accountName = SessionManager2.getInstance().getAccount();
        password = SessionManager2.getInstance().getPassword();
        hasSavedCredentials = !StringUtils.isEmpty(countryCode) && !StringUtils.isEmpty(accountName)
                && !StringUtils.isEmpty(password);
    }

    /**
     * Positions at or beyond the list size, or null entries, leave countryCode unchanged.
     */
    private void selectCountryCode(int pos) {

        if (countryCodes != null && pos < countryCodes.size()) {
            PhoneNumberCountryCodeEntity part = countryCodes.get(pos);

            if (part != null) {
                countryCode = part.getCountryCode();
            }
        }
    }

    private void finishActivityWithoutLogin() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        DialogHelper.openFacebookLogin(activity);
        activity.finish();
    }

    private void openForgetPassword() {
        String type = AuthPhoneActivity.AuthPhoneActionType.FORGET.getValue();
        ProfileNavigator.openPhoneVerification(getActivity(), type);
    }

    /**
     * The version check runs only before the first successful VersionCheckTask. Its callback
     * continues the login itself, so the progress dialog shown here stays open across both
     * requests.
     */
    private void attemptLogin() {

        if (contentView == null) {
            return;
        }

        EditText accountEditText = contentView.findViewById(R.id.fragmentPhoneLogin_accountEditText);
        EditText passwordEditText = contentView.findViewById(R.id.fragmentPhoneLogin_passwordEditText);

        if (!validateInputs(accountEditText, passwordEditText)) {
            return;
        }

        hideKeyboard();
        showProgressDialog(null, getString(R.string.selledor_tstring00000444));

        if (!versionChecked) {
            requestVersionControl(false);
        } else {
            loginWithPassword(false, countryCode, accountName, password);
        }

    }

    private void requestCountryCodes() {
        sendRequest(new CountryCodeTask(this));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFacebookLoginEnabled(boolean facebookLoginEnabled) {
        this.facebookLoginEnabled = facebookLoginEnabled;
    }

    public void setVersionChecked(boolean versionChecked) {
        this.versionChecked = versionChecked;
    }

    /**
     * The list is also stored in the session. The first entry becomes the default countryCode,
     * which matches the spinner's initial selection before any onItemSelected call.
     */
    @Override
    public void onCountryCodesLoaded(List<PhoneNumberCountryCodeEntity> entities) {
        countryCodes = entities;
        SessionManager2.getInstance().setCountryCodes(entities);

        if (countryCodes != null && !countryCodes.isEmpty()) {
            PhoneNumberCountryCodeEntity part = countryCodes.get(0);

            if (part != null) {
                countryCode = part.getCountryCode();
            }
        }

        showContent();
        bindViewsWhenReady();
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        requestCountryCodes();
    }

    /**
     * The toast shows for every request error. A saved-credentials login falls through to the main
     * screen instead of staying on the login page.
     */
    @Override
    public void onRequestError(int errorId, String errorMessage) {

        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }

        dismissProgressDialog();

        if (hasSavedCredentials) {
            if (activity != null && !activity.isFinishing()) {
                DialogHelper.openMain(activity);
                activity.finish();
            }
        }

    }

    @Override
    public void onRequestMessage(int type, String title) {
        showEmptyMessage(title);
    }

    @Override
    public void onErrorType(ErrorType errorType) {
        showErrorView(errorType, false);
    }

    /**
     * Without saved credentials, this shows the error view with the exit flag set to true, unlike
     * onErrorType.
     */
    @Override
    public void onErrorTypeWithExit(ErrorType errorType) {

        if (hasSavedCredentials) {
            if (activity != null && !activity.isFinishing()) {
                DialogHelper.openMain(activity);
                activity.finish();
            }
        } else {
            dismissProgressDialog();
            showErrorView(errorType, true);
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fragmentPhoneLogin_loginTextView:
                attemptLogin();
                break;
            case R.id.fragmentPhoneLogin_forgetPasswordTextView:
                openForgetPassword();
                break;
            case R.id.fragmentPhoneLogin_facebookLoginTextView:
                finishActivityWithoutLogin();
                break;
        }

    }

    /**
     * The layout is inflated only when credentials are incomplete. Otherwise the existing
     * contentView is returned, and a login must be started through requestVersionControl or
     * loginWithPassword with changeProgress true.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        loadSavedCredentials();

        if (!hasSavedCredentials) {
            contentView = inflater.inflate(R.layout.fragment_phone_login, container, false);
            setContentContainerId(R.id.fragmentPhoneLogin_scrollView);
            showLoadingView();
            requestCountryCodes();
        }

        return contentView;
    }

    /**
     * Returning false lets the editor continue its default handling after the send action.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            attemptLogin();
        }

        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.fragmentPhoneLogin_countryCodeSpinner) {
            selectCountryCode(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * On the form path, the session is cleared after a failed login, so the next onCreateView
     * finds no saved credentials.
     */
    @Override
    public void onLoginError(ErrorType errorType, LoginTask.LoginType type) {

        if (hasSavedCredentials) {
            if (activity != null && !activity.isFinishing()) {
                DialogHelper.openMain(activity);
                activity.finish();
            }
        } else {
            dismissProgressDialog();
            showErrorView(errorType, true);
            SessionManager2.getInstance().clear();
        }


    }

    /**
     * The values stored here are the ones the login request carried, not the fragment fields. They
     * are what loadSavedCredentials reads on a later launch.
     */
    @Override
    public void onLoginSuccess(LoginResponseEntity entity, String countryCode, String account, String password) {
        dismissProgressDialog();

        SessionManager2.getInstance().setLoginType(2);
        SessionManager2.getInstance().setCountryCode(countryCode);
        SessionManager2.getInstance().setAccount(account);
        SessionManager2.getInstance().setPassword(password);
        SessionManager2.getInstance().setLoginResponse(entity);
        SessionManager2.getInstance().setUserId(entity.getUserId());
        SessionManager2.getInstance().setToken(entity.getToken());
        SessionManager2.getInstance().setEmail(entity.getEmail());
        SessionManager2.getInstance().setPhone(entity.getPhone());

        if (entity.getProfile() != null) {
            SessionManager2.getInstance().setAvatarUrl(entity.getProfile().getAvatarUrl());
        }

        if (entity.getNewUserFlag() == 1) {
            AppSettingsUtil.setNewUser(true);
        }

        if (activity != null && !activity.isFinishing()) {

            // Status code -2 routes to verification; every other code opens the main screen, with
            // hasSavedCredentials passed as the flag.
            if (entity.getStatusCode() == -2) {
                DialogHelper.openVerification(activity);
            } else {
                DialogHelper.openMainWithFlag(activity, hasSavedCredentials);
            }

            activity.finish();
        }

    }

    @Override
    public void onFacebookLoginStatus(int accountStatus, LoginTask.LoginType type, String email, int
            registerAvailable, int deleteAvailable) {
    }

    /**
     * The session is cleared before the saved-credentials branch, but the branch still works
     * because the flag was already copied into the field. Error code -7 on the form path opens
     * phone auth with an empty string.
     */
    @Override
    public void onFacebookLoginError(int errorCode, LoginTask.LoginType type, String message, int
            moreInfoAvailable, LoginFacebookErrorDataEntity data) {
        dismissProgressDialog();
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
        SessionManager2.getInstance().clear();
        if (hasSavedCredentials) {
            if (activity != null && !activity.isFinishing()) {
                DialogHelper.openMain(activity);
                activity.finish();
            }
        } else {
            if (errorCode == -7) {
                ProfileNavigator.openPhoneAuth(activity, "");
            }
        }
    }

    /**
     * When changeProgress is true, the saved credentials are reloaded and the request uses
     * RSA_PASSWORD; otherwise it uses PASSWORD. The reload replaces the fields, yet the task is
     * still built from the arguments passed in.
     */
    public void loginWithPassword(boolean changeProgress, String countryCode, String account, String password) {

        if (changeProgress) {
            loadSavedCredentials();
        }

        LoginTask.LoginPasswordType passwordType =
                changeProgress ? LoginTask.LoginPasswordType.RSA_PASSWORD : LoginTask.LoginPasswordType.PASSWORD;
        LoginTask task = new LoginTask(this, passwordType, countryCode, account, password);
        sendRequest(task);
    }

    /**
     * Only a forceUpdate value of exactly 1 blocks login. In that case the update page and a fresh
     * login page open and this activity finishes. Any other value continues with the fields
     * currently held.
     */
    @Override
    public void onVersionControlLoaded(VersionControlEntity entity) {
        versionChecked = true;

        facebookLoginEnabled = entity.getFacebookEnabled();
        updateFacebookLoginView();

        boolean forceUpdate = entity.getForceUpdate() == 1;

        if (forceUpdate) {
            dismissProgressDialog();

            if (activity != null && !activity.isFinishing()) {
                ProfileNavigator.openUpdatePage(activity, true);
                DialogHelper.openLoginPage(activity);
                activity.finish();
            }
        } else {
            loginWithPassword(hasSavedCredentials, countryCode, accountName, password);
        }

    }

    /**
     * changeProgress true reloads the session credentials, so the login that follows the version
     * check uses saved values and the RSA_PASSWORD type.
     */
    public void requestVersionControl(boolean changeProgress) {

        if (changeProgress) {
            loadSavedCredentials();
        }

        final VersionCheckTask task = new VersionCheckTask(this);
        sendRequest(task);
    }
}
