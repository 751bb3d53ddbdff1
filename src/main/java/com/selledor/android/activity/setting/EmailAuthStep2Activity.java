/*
 * Handles the verification-code step of an email change. It shows the new address passed from step
 * 1, takes the code the user types and sends it as an EMAIL_CODE profile update. The screen can
 * also resend the code, which repeats the EMAIL update with the stored address, or return to
 * address entry by broadcasting a reset and closing. Results come back through the single-String
 * success callback and the two error callbacks, each of which hides the progress dialog.
 */
package com.selledor.android.activity.setting;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity2;

import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.profile.UpdateProfileTask;
import com.sweetringplus.android.R;

import java.util.List;

public class EmailAuthStep2Activity extends BaseActivity2 implements
        View.OnClickListener,
        UpdateProfileTask.UpdateProfileTaskResponseListener,
        TextWatcher,
        TextView.OnEditorActionListener {

    /**
     * Set once from the intent in onCreate. When it is null, resend does nothing and the new-email
     * view keeps its layout text.
     */
    private String newEmailAddress;

    private void bindCheckCodeButton() {
        findViewById(R.id.activityEmailAuthStep2_checkVerificationCodeTextView).setOnClickListener(this);
    }

    private void showNewEmail() {
        TextView textView = findViewById(R.id.activityEmailAuthStep2_newEmailTextView);
        if(!StringUtils.isEmpty(newEmailAddress)){
            textView.setText(newEmailAddress);
        }
    }

    /**
     * Highlights the part of the prompt enclosed in "##" markers.
     */
    private void showPromptText() {
        TextView textView = findViewById(R.id.activityEmailAuthStep2_promptTextView);
        String text = getString(R.string.selledor_tstring00001701);
        if(StringUtils.isEmpty(text)) return;
        // Indices are taken in two passes so both refer to the marker-free text. For "ab##cd##e",
        // startIndex is 2; removing the first marker gives "abcd##e" with endIndex 4; the final
        // text "abcde" has "cd" colored.
        int startIndex = text.indexOf("##");
        text = text.replaceFirst("##", "");
        int endIndex = text.indexOf("##");
        text = text.replace("##", "");
        // With fewer than two markers, or nothing between them, the method returns and the view
        // keeps its layout text.
        if(startIndex < 0 || endIndex < 0 || endIndex <= startIndex) return;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPink4)),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

    }

    private void bindResendButton() {
        TextView textView = findViewById(R.id.activityEmailAuthStep2_resendVerificationCodeTextView);
        textView.setOnClickListener(this);
        // setFlags replaces the paint's existing flags with the underline flag alone.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void bindResetEmailButton() {
        findViewById(R.id.activityEmailAuthStep2_resetEmailTextView).setOnClickListener(this);
    }

    private void bindCodeInput() {
        EditText editText = findViewById(R.id.activityAuthStep2_verificationCodeEditText);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);
    }

    private void readNewEmailExtra(){
        newEmailAddress = getIntent().getStringExtra("INPUT_STRING_NEW_EMAIL");
    }

    private void submitVerificationCode() {
        EditText editText = findViewById(R.id.activityAuthStep2_verificationCodeEditText);
        String code = editText.getText().toString();
        // An empty code is flagged both with a toast and with an error on the field. The method
        // returns before hiding the keyboard or starting a request.
        if(StringUtils.isEmpty(code)){
            Toast.makeText(this, R.string.selledor_tstring00000546, Toast.LENGTH_SHORT).show();
            editText.setError(getString(R.string.selledor_tstring00000546));
            return;
        }
        hideKeyboard();
        showProgressDialog(null, getString(R.string.selledor_tstring00000444));
        sendProfileUpdate(UpdateProfileTask.ProfileType.EMAIL_CODE, code);
    }

    private void resendVerificationCode() {
        // Without an address there is nothing to resend, so the tap is ignored.
        if(StringUtils.isEmpty(newEmailAddress)) return;
        hideKeyboard();
        showProgressDialog(null, getString(R.string.selledor_tstring00000444));
        sendProfileUpdate(UpdateProfileTask.ProfileType.EMAIL, newEmailAddress);
    }

    private void resetEmail() {
        // The reset broadcast is sent before this screen closes.
        BroadcastSender.sendResettingEmail(this);
        hideKeyboard();
        finish();
    }

    private void sendProfileUpdate(UpdateProfileTask.ProfileType profileType, String value){
        startTask(new UpdateProfileTask(this,
                profileType,
                value));
    }

    private void openEmailAuthStep3(String newEmail) {
        Intent intent = new Intent(this, EmailAuthStep3Activity.class);
        intent.putExtra("INPUT_STRING_NEW_EMAIL", newEmail);
        startActivity(intent);
    }

    private void bindContentView(){
        bindToolbar();
        bindCodeInput();
        showNewEmail();
        showPromptText();
        bindResendButton();
        bindCheckCodeButton();
        bindResetEmailButton();
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityEmailAuthStep2_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(
                lib.image.R.color.toolbar_text_color
        ));
        toolbar.setBackgroundColor(getResources().getColor(
                R.color.colorWhite1
        ));
        setSupportActionBar(toolbar);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onClick(View v) {
        // One click handler serves all three buttons, and they are told apart by view id.
        switch (v.getId()){
            case R.id.activityEmailAuthStep2_checkVerificationCodeTextView:
                submitVerificationCode();
                break;
            case R.id.activityEmailAuthStep2_resendVerificationCodeTextView:
                resendVerificationCode();
                break;
            case R.id.activityEmailAuthStep2_resetEmailTextView:
                resetEmail();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_email_auth_step2);
        readNewEmailExtra();
        bindContentView();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Same rule as step 1: SEND submits on key-down or with a null event, and returning false
        // keeps default handling.
        if((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && actionId == EditorInfo.IME_ACTION_SEND){
            submitVerificationCode();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The underline turns green once any character is entered, and returns to grey when the
        // field is emptied.
        View lineView = findViewById(R.id.activityEmailAuthStep2_verificationCodeLineView);
        lineView.setBackgroundColor(getResources().getColor(s.length() > 0 ? R.color.colorGreen1 : R.color.colorGrey7));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onUpdateProfileResponseError(UpdateProfileTask.ProfileType profileType, int errorCode, String message) {
        // Server errors keep the screen open with the entered code, so the user can correct it and
        // submit again.
        hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateProfileResponseNetworkError(ErrorType errorType, UpdateProfileTask.ProfileType profileType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, int userStatus) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String userType, String userTypeValue) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, final String quizId, final String hintTitle, final String hint) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, List locations) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String... cice) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String value) {
        hideLoadingDialog();
        // The profile type tells which request finished: EMAIL is a resend and EMAIL_CODE is a
        // code check.
        switch (profileType){
            case EMAIL:
                // A resend only confirms with a toast, and the screen stays open for the new code.
                Toast.makeText(this, R.string.selledor_tstring00000622, Toast.LENGTH_SHORT).show();
                break;
            case EMAIL_CODE:
                InitEntity initEntity = AccountManager.getInstance().getInitEntity();
                // The cached account email is updated only when both the init entity and its auth
                // entity exist. This happens before the success broadcast is sent.
                if(initEntity != null && initEntity.getAccountAuthEntity() != null){
                    initEntity.getAccountAuthEntity().setEmail(newEmailAddress);
                }
                BroadcastSender.sendEmailAuthSuccess(this);
                // Step 3 receives the address stored on this screen, not the value from the
                // response.
                openEmailAuthStep3(newEmailAddress);
                finish();
                break;
            default:
                break;
        }
    }
}
