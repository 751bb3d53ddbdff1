/*
 * Collects a country and phone number and requests an SMS code for the action type passed in the
 * intent, then hands off to the code entry screen. onCreate reads the action type, sets up the
 * toolbar and settles a default country, either from the list cached in AccountManager or from
 * PhoneNumberCountryCodeListTask. The content views are bound only once that step is done. The
 * next button validates input and runs RecaptchaVerifier, and onToken sends AuthPhoneTask with the
 * token. On success the login mobile is stored in RegisterSettings, the code screen is opened with
 * action type, mobile, country and typed number, and this screen finishes.
 */
package com.selledor.android.activity.auth.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.RecaptchaVerifier;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.auth.phone.AuthPhoneTask;
import com.selledor.android.webservice.task.auth.phone.entity.AuthPhoneEntity;
import com.selledor.android.webservice.task.login.PhoneNumberCountryCodeListTask;
import com.selledor.android.webservice.task.login.entity.PhoneNumberCountryCodeEntity;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

import java.util.List;

import app.base.BaseActivity2;

import app.binding.ActivityAuthPhoneBinding;

public class AuthPhoneActivity extends BaseActivity2 implements PhoneNumberCountryCodeListTask.PhoneNumberCountryCodeListTaskResponseListener,
                                                                        AuthPhoneTask.OnAuthPhoneTaskResponseListener,
                                                                        RecaptchaVerifier.RecaptchaCallback,
                                                                        BroadcastReceiverHelper.CountrySelectionListener {

    private ActivityAuthPhoneBinding binding;
    /**
     * Selected country, read by the country label, by validation and by the request. It stays null
     * until a list arrives or a selection is parsed, and while null it is read as an empty
     * country.
     */
    private PhoneNumberCountryCodeEntity countryCodeEntity;
    /**
     * Action type extra, forwarded unchanged to AuthPhoneTask and to the code screen.
     */
    private String actionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        binding = ActivityAuthPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Registers the content container id with the base class before initCountryCode runs,
        // since that method may call showLoadingView straight away.
        setContainerView(binding.contentView.getId());
        handleIntentAction();
        bindToolbar();
        initCountryCode();
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    /**
     * Called only after the default country is settled, from the cached list or the list response,
     * so the country label shows that country on first bind.
     */
    private void bindContentView() {
        bindCountryCodeView();
        bindPhoneTextWatcher();
        bindNextButton();
    }

    private void bindCountryCodeView() {
        String countryCode = "";
        if (countryCodeEntity != null) {
            countryCode = countryCodeEntity.getCountryCode();
        }
        binding.countryCodeTextView.setText(countryCode);
        binding.countryCodeTextView.setOnClickListener(this::onCountryCodeClick);
    }


    private void bindPhoneTextWatcher() {
        binding.phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit returns the line to its normal drawable, undoing the red line set by
                // validatePhone.
                binding.phoneEditText.setBackgroundResource(R.drawable.edittext_line_grey12_green1);
            }
        });
    }

    private void bindNextButton() {
        binding.sendAuthCodeTextView.setOnClickListener(this::onNextClick);
    }

    @Override
    protected void onRetryAction() {
        // A retry after a list failure repeats the first-launch path without a cached list:
        // loading view, then a new list request.
        showLoadingView();
        requestCountryCodeList();
    }

    /**
     * Checks in order and stops at the first failure, marking the field red each time. An empty
     * country shows a toast, an empty number sets a field error, and a number under 6 characters
     * sets another, so "12345" fails while "123456" passes.
     */
    private boolean validatePhone(String country, EditText editText) {
        String phoneNumber = editText.getText().toString();
        if (StringUtils.isEmpty(country)) {
            Toast.makeText(this, R.string.selledor_tstring00000279, Toast.LENGTH_SHORT).show();
            editText.setBackgroundResource(R.drawable.edittext_line_red1);
            return false;
        } else if (StringUtils.isEmpty(phoneNumber)) {
            editText.setError(getString(R.string.selledor_tstring00000545));
            editText.setBackgroundResource(R.drawable.edittext_line_red1);
            return false;
        } else if (phoneNumber.length() < 6) {
            editText.setError(getString(R.string.selledor_tstring00000279));
            editText.setBackgroundResource(R.drawable.edittext_line_red1);
            return false;
        } else {
            return true;
        }
    }

    private void initCountryCode() {
        AccountManager userSessionManager = AccountManager.getInstance();
        // getBlockList returns the country list saved by
        // onPhoneNumberCountryCodeListResponseSuccess, so a later launch skips the request and
        // uses the first entry as the default.
        List list = userSessionManager.getBlockList();
        if (list != null && !list.isEmpty()) {
            countryCodeEntity = (PhoneNumberCountryCodeEntity) list.get(0);
            bindContentView();
            return;
        }

        showLoadingView();
        requestCountryCodeList();
    }

    private void handleIntentAction() {
        if (getIntent() == null) {
            return;
        }

        actionType = getIntent().getStringExtra("INPUT_STRING_AUTH_PHONE_ACTION_TYPE");
        // The register step event is sent only when the action type matches REGISTER, ignoring
        // case.
        if (StringUtils.isSameIgnoreCase(actionType, AuthPhoneTask.AuthPhoneActionType.REGISTER.getAuthPhoneActionType())) {
            startTask(new RegisterStepEventTask(RegisterStepEventTask.INPUT_PHONE_NUMBER_REGISTER));
        }

    }

    //region OnClick
    private void onCountryCodeClick(View view) {
        openCountryPicker();
    }
    private void onNextClick(View view) {
        submitPhone();
    }
    private void onBackClick(View view) {
        finish();
    }
    //endregion

    //region Functions
    private void openCountryPicker() {
        ActivityNavigator.startSelectCountryCode(this);
    }
    private void submitPhone() {
        // Stops repeated taps from starting several recaptcha checks and requests.
        if (isDoubleClick()) {
            return;
        }

        String country = "";
        if (countryCodeEntity != null) {
            country = countryCodeEntity.getCountry();
        }
        if (!validatePhone(country, binding.phoneEditText)) {
            return;
        }

        // Sending continues in onToken once the check returns a token; this method sends nothing
        // itself.
        RecaptchaVerifier.verify(this, this);
    }

    private void requestAuthPhone(String actionType, String country, String phone, String recaptchaToken) {
        startTask(new AuthPhoneTask(this, actionType, country, phone, recaptchaToken));
    }
    private void requestCountryCodeList() {
        startTask(new PhoneNumberCountryCodeListTask(this));
    }
    //endregion

    private void bindToolbar() {
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    //region Implements BroadcastReceiverHelper.CountrySelectionListener
    @Override
    public void onCountrySelected(Intent data) {
        if (data == null) {
            return;
        }
        String countryEntity = data.getStringExtra("OUTPUT_STRING_JSON_COUNTRY_ENTITY");
        Gson gson = new Gson();
        // A missing extra makes Gson return null, which leaves no country selected and a blank
        // label.
        countryCodeEntity = gson.fromJson(countryEntity, PhoneNumberCountryCodeEntity.class);
        bindCountryCodeView();
    }
    //endregion

    //region Implements PhoneNumberCountryCodeListTask.PhoneNumberCountryCodeListTaskResponseListener
    @Override
    public void onPhoneNumberCountryCodeListResponseSuccess(List result) {
        // Caches the list before using it, so an empty list is stored too. An empty list leaves
        // countryCodeEntity unchanged, and the content is bound anyway.
        AccountManager.getInstance().setBlockList(result);
        if (result != null && !result.isEmpty()) {
            countryCodeEntity = (PhoneNumberCountryCodeEntity) result.get(0);
        }

        showContent();
        bindContentView();
    }

    @Override
    public void onPhoneNumberCountryCodeListResponseError(int errorCode, String errorMessage) {
        showEmptyMessage(errorMessage);
    }

    @Override
    public void onPhoneNumberCountryCodeListNetworkError(ErrorType error) {
        showServiceError(error, false);
    }
    //endregion

    //region Implements AuthPhoneTask.OnAuthPhoneTaskResponseListener
    @Override
    public void onAuthPhoneResponseSent(String message) {
        // Falls back to a default string when the server message is empty.
        Toast.makeText(this, StringUtils.isEmpty(message) ? getString(R.string.selledor_tstring00000622) : message, Toast.LENGTH_LONG).show();
        String country = "";
        if (countryCodeEntity != null) {
            country = countryCodeEntity.getCountry();
        }
        hideLoadingDialog();
        // Passes the mobile from RegisterSettings, not the typed text. After
        // onAuthPhoneResponseSuccess it is the mobile from the result; when this callback is
        // called directly, it is whatever was stored before.
        ActivityNavigator.startAuthPhoneCode(this, actionType, RegisterSettings.getInstance().getLoginMobile(), country, binding.phoneEditText.getText().toString());
        // Because this screen finishes here, going back from the code screen does not return to
        // it.
        finish();
    }

    @Override
    public void onAuthPhoneResponseSuccess(AuthPhoneTask.AuthPhoneType type, AuthPhoneEntity result, String mobile, String message) {
        // Stores the returned mobile first, because onAuthPhoneResponseSent reads it from
        // RegisterSettings when it opens the code screen.
        RegisterSettings.getInstance().setLoginMobile(result.getMobile());

        onAuthPhoneResponseSent(message);
    }

    @Override
    public void onAuthPhoneResponseError(int errorCode, String errorMessage, AuthPhoneTask.AuthPhoneType type) {
        // The progress dialog shown in onToken is dismissed before the error is shown.
        hideLoadingDialog();
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthPhoneResponseNetworkError(ErrorType error) {
        hideLoadingDialog();
        showServiceError(error, true);
    }
    //endregion

    @Override
    public void onToken(String token) {
        // Country and number are read again when the token arrives, so edits made while the check
        // ran are what gets sent.
        hideKeyboard();
        String country = "";
        if (countryCodeEntity != null) {
            country = countryCodeEntity.getCountry();
        }
        String phoneNumber = binding.phoneEditText.getText().toString();

        showProgressDialog("", getString(R.string.selledor_tstring00000514));
        requestAuthPhone(actionType, country, phoneNumber, token);
    }
}
