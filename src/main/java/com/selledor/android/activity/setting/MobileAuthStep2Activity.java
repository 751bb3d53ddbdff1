/*
 * Runs the second step of phone verification: it shows which number the code went to, takes the
 * code the user types and sends it with MobileAuthStep3Task. The number comes from the extra set
 * by step 1 and is highlighted inside a localized sentence. On success it broadcasts mobile-auth
 * success and closes. The back button and toolbar home both close it and start step 1 again.
 */
package com.selledor.android.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.setting.MobileAuthStep3Task;
import com.selledor.android.webservice.task.setting.MobileAuthStep3Task.MobileStep3AuthTaskResponseListener;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

public class MobileAuthStep2Activity extends BaseActivity2 implements OnClickListener, MobileStep3AuthTaskResponseListener {

    /**
     * Number passed from step 1; it stays null when the intent or extra is missing, and then no
     * number text is shown.
     */
    private String mMobileNumber;

    private void bindBackButton() {
        findViewById(R.id.activityMobileAuthStep2_backButton).setOnClickListener(this);
    }

    private void showPhoneNumberText() {
        if (StringUtils.isEmpty(mMobileNumber)) {
            return;
        }

        // Replaces the template's "##" placeholder with the number, then searches for the number
        // again to find where to color it.
        String fullText = getString(R.string.selledor_tstring00000946).replace("##", mMobileNumber);
        // Example: template "Sent to ##" with "0901" gives "Sent to 0901", start 8 and end 12.
        // indexOf finds the first occurrence, so the span covers the number where it first
        // appears.
        int start = fullText.indexOf(mMobileNumber);
        int end = start + mMobileNumber.length();
        SpannableString spannableString = new SpannableString(fullText);

        // When the number is not found, start is -1 and the text is left uncolored; end > start
        // holds because the number was checked non-empty.
        if (start >= 0 && end >= 0 && end > start) {
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        TextView phoneNumberTextView = (TextView) findViewById(R.id.activityMobileAuthStep2_phoneNumberTextView);
        phoneNumberTextView.setText(spannableString);
    }

    private void bindSendButton() {
        findViewById(R.id.activityMobileAuthStep2_sendButton).setOnClickListener(this);
    }

    private void readMobileNumberExtra() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        mMobileNumber = intent.getStringExtra("INPUT_STRING_MOBILE_NUMBER");
    }

    private void openMobileAuthStep1() {
        Intent intent = new Intent(this, MobileAuthStep1Activity.class);
        startActivity(intent);
    }

    private void requestAuthCode(String code) {
        MobileAuthStep3Task task = new MobileAuthStep3Task(this, code);
        startTask(task);
    }

    private void bindContentView() {
        bindToolbar();
        showPhoneNumberText();
        bindSendButton();
        bindBackButton();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityMobileAuthStep2_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    private void submitAuthCode() {
        EditText editText = (EditText) findViewById(R.id.activityMobileAuthStep2_codeEditText);
        String code = editText.getText().toString();

        // An empty code marks the field with an error and sends nothing.
        if (StringUtils.isEmpty(code)) {
            editText.setError(getString(R.string.selledor_tstring00000546));
            return;
        }

        hideKeyboard();
        showProgressDialog(null, getString(R.string.selledor_tstring00000444));
        requestAuthCode(code);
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
            case R.id.activityMobileAuthStep2_backButton:
                // Closes this step and starts step 1 again, so the user returns to the number
                // entry screen.
                finish();
                openMobileAuthStep1();
                break;

            case R.id.activityMobileAuthStep2_sendButton:
                submitAuthCode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_mobile_auth_step2);
        readMobileNumberExtra();
        bindContentView();
    }

    // //////////////////////////////////////
    // OptIonsMenuItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                openMobileAuthStep1();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // /////////////////////////////////////////
    // MobileStep3AuthTaskResponseListener
    @Override
    public void onMobileStep3AuthResponseSuccess() {
        hideLoadingDialog();
        // Sends the mobile-auth success broadcast before this step closes.
        BroadcastSender.sendMobileAuthSuccess(this);
        finish();
    }

    @Override
    public void onMobileStep3AuthResponseError(int errorCode, String message) {
        hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMobileStep3AuthResponseNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        // Network failures go through the base class error display.
        showServiceError(errorType, true);
    }
}
