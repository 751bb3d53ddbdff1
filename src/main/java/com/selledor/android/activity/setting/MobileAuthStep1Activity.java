/*
 * Runs the first step of phone verification: it loads the country list, preselects the country
 * from the account's init data, lets the user pick another from a dialog and sends the chosen
 * country key with the typed number. A loading view covers the screen until the country request
 * returns. showSelectedCountry and submitMobileNumber index mCountries, so they must run only
 * after onCountryResponseSuccess has stored the list. A successful request opens the second step.
 * The activity registers as a MobileAuthListener in onCreate, unregisters in onDestroy, and
 * finishes when verification is reported as succeeded.
 */
package com.selledor.android.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastReceiverHelper.MobileAuthListener;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.register.CountryTask;
import com.selledor.android.webservice.task.register.CountryTask.CountryTaskResponseListener;
import com.selledor.android.webservice.task.register.entity.CountryItemEntity;
import com.selledor.android.webservice.task.setting.MobileAuthStep2Task;
import com.selledor.android.webservice.task.setting.MobileAuthStep2Task.MobileStep2AuthTaskResponseListener;
import com.sweetringplus.android.R;

import java.util.List;

import app.base.BaseActivity2;

public class MobileAuthStep1Activity extends BaseActivity2
        implements OnClickListener, MobileStep2AuthTaskResponseListener, CountryTaskResponseListener, MobileAuthListener {

    /**
     * Countries from CountryTask; null until the first successful response.
     */
    private List<CountryItemEntity> mCountries;
    /**
     * Index into mCountries of the chosen country; it stays 0 when no key matches the account's
     * country, so the first entry is the default.
     */
    private int mSelectedCountryIndex;

    /**
     * Reattaches the picker's click listener on each call and displays the value of the selected
     * entry, not its key.
     */
    private void showSelectedCountry() {
        TextView countryTextView = (TextView) findViewById(R.id.activityMobileAuthStep1_countryTextView);
        countryTextView.setOnClickListener(this);
        countryTextView.setText(mCountries.get(mSelectedCountryIndex).getValue());
    }

    private void bindSendButton() {
        findViewById(R.id.activityMobileAuthStep1_sendButton).setOnClickListener(this);
    }

    private void showCountryPicker() {
        // Without a loaded list there is nothing to choose, so no picker is shown.
        if (mCountries == null || mCountries.isEmpty()) {
            return;
        }

        int size = mCountries.size();
        String[] countryNames = new String[size];

        for (int i = 0; i < size; i++) {
            countryNames[i] = mCountries.get(i).getValue();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.selledor_tstring00000362);
        // The current index is preselected, and tapping an item stores it, refreshes the label and
        // closes the dialog at once, so there is no confirm button.
        builder.setSingleChoiceItems(countryNames, mSelectedCountryIndex, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSelectedCountryIndex = which;
                showSelectedCountry();
                dialog.dismiss();
            }
        });
        // Cancel has no listener and leaves the selection unchanged.
        builder.setNegativeButton(R.string.selledor_tstring00000159, null);
        builder.show();
    }

    private void requestCountryList() {
        CountryTask task = new CountryTask(this);
        startTask(task);
    }

    private void requestMobileAuth(String code, String number) {
        MobileAuthStep2Task task = new MobileAuthStep2Task(this, code, number);
        startTask(task);
    }

    private void openMobileAuthStep2(String number) {
        // Step 2 reads the number under this extra name, so both sides must use the same key.
        Intent intent = new Intent(this, MobileAuthStep2Activity.class);
        intent.putExtra("INPUT_STRING_MOBILE_NUMBER", number);
        startActivity(intent);
    }

    private void bindContentView() {
        showSelectedCountry();
        bindSendButton();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityMobileAuthStep1_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    private void submitMobileNumber() {
        EditText editText = (EditText) findViewById(R.id.activityMobileAuthStep1_phoneNumberEditText);
        String number = editText.getText().toString();

        // An empty number marks the field with an error and sends nothing.
        if (StringUtils.isEmpty(number)) {
            editText.setError(getString(R.string.selledor_tstring00000545));
            return;
        }

        hideKeyboard();
        showProgressDialog(null, getString(R.string.selledor_tstring00000438));
        // Sends the key of the selected country rather than its displayed value, together with the
        // number as typed.
        requestMobileAuth(mCountries.get(mSelectedCountryIndex).getKey(), number);
    }

    @Override
    protected void onRetryAction() {
        showLoadingView();
        requestCountryList();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    // /////////////////////////////////////////
    // OnClickListener
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activityMobileAuthStep1_countryTextView:
                showCountryPicker();
                break;

            case R.id.activityMobileAuthStep1_sendButton:
                submitMobileNumber();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_mobile_auth_step1);
        setContainerView(R.id.activityMobileAuthStep1_contentContainer);
        // Registered before any request so that onMobileAuthSucceeded can be called while this
        // screen exists; it is removed again in onDestroy.
        BroadcastReceiverHelper.addListener(this);
        bindToolbar();
        showLoadingView();
        requestCountryList();
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }

    // //////////////////////////////////////
    // OptIonsMenuItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // /////////////////////////////////////////
    // MobileStep2AuthTaskResponseListener
    @Override
    public void onMobileStep2AuthResponseSuccess(String warning) {
        hideLoadingDialog();
        // The string reported with success is what step 2 receives and displays as the mobile
        // number.
        openMobileAuthStep2(warning);
    }

    @Override
    public void onMobileStep2AuthResponseError(int errorCode, String message) {
        hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMobileStep2AuthResponseNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        Toast.makeText(this, R.string.selledor_tstring00000394, Toast.LENGTH_LONG).show();
    }

    // /////////////////////////////////////////
    // CountryTaskResponseListener
    @Override
    public void onCountryResponseSuccess(List<CountryItemEntity> countries) {
        mCountries = countries;
        // The account's country code is compared with each key ignoring case, so "jp" selects an
        // entry keyed "JP". The first match wins, and an empty code keeps the index unchanged.
        final String country = AccountManager.getInstance().getInitEntity().getCountry();

        if (!StringUtils.isEmpty(country)) {
            for (int i = 0; i < countries.size(); i++) {
                if (countries.get(i).getKey().equalsIgnoreCase(country)) {
                    mSelectedCountryIndex = i;
                    break;
                }
            }
        }

        // Content is revealed and then bound, and binding now has the list it needs.
        showContent();
        bindContentView();
    }

    @Override
    public void onCountryResponseError(int errorCode, String message) {
        // A server error replaces the content with its message instead of showing the form.
        showEmptyMessage(message);
    }

    @Override
    public void onCountryNetworkError(ErrorType errorType) {
        showServiceError(errorType, false);
    }

    @Override
    public void onMobileAuthSucceeded() {
        // Closes this step once verification is reported as finished.
        finish();
    }

}
