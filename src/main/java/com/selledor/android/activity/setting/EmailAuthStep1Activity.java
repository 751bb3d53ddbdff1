/*
 * Collects a new email address as the first step of email verification. The screen reads an old
 * and a prefilled new address from intent extras and shows the old one only when present. The
 * toolbar OK item or the keyboard SEND action validates the entry and sends it as an EMAIL profile
 * update. Only the single-String success callback acts: it opens step 2 with the returned value
 * and closes this screen, and both error callbacks hide the progress dialog and report the
 * failure. A BroadcastReceiverHelper listener, added in onCreate and removed in onDestroy, closes
 * the screen when email auth succeeds.
 */
package com.selledor.android.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity2;

import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.profile.UpdateProfileTask;
import com.sweetringplus.android.R;

import java.util.List;

public class EmailAuthStep1Activity extends BaseActivity2 implements
        TextView.OnEditorActionListener,
        UpdateProfileTask.UpdateProfileTaskResponseListener,
        BroadcastReceiverHelper.EmailAuthListener{

    /**
     * Both fields are null until readIntentExtras runs in onCreate, and the bind methods read them
     * after that.
     */
    private String oldEmail;
    private String newEmail;

    private void bindNewEmailField() {
        // With no prefilled address the method stops here, so the editor action listener is not
        // attached and only the toolbar OK item submits.
        if(StringUtils.isEmpty(newEmail)) return;
        EditText editText = findViewById(R.id.activityEmailAuthStep1_newEmailEditText);
        editText.setOnEditorActionListener(this);
        editText.setText(newEmail);
    }

    private void bindOldEmailViews() {
        TextView oldEmailTitleView = findViewById(R.id.activityEmailAuthStep1_oldEmailTitleTextView);
        TextView oldEmailTextView = findViewById(R.id.activityEmailAuthStep1_oldEmailTextView);
        // Without an old address, both its label and its value are removed from the layout.
        if(StringUtils.isEmpty(oldEmail)){
            oldEmailTitleView.setVisibility(View.GONE);
            oldEmailTextView.setVisibility(View.GONE);
        }
        else{
            oldEmailTextView.setText(oldEmail);
        }
    }

    private void readIntentExtras(){
        oldEmail = getIntent().getStringExtra("INPUT_STRING_OLD_EMAIL");
        newEmail = getIntent().getStringExtra("INPUT_STRING_NEW_EMAIL");
    }

    private void submitNewEmail() {
        hideKeyboard();
        EditText editText = findViewById(R.id.activityEmailAuthStep1_newEmailEditText);
        // Emptiness is checked before format so that each case gets its own toast. Only a valid
        // address shows the progress dialog and starts the request.
        if(StringUtils.isEmpty(editText.getText().toString())){
            Toast.makeText(this, R.string.selledor_tstring00000464, Toast.LENGTH_SHORT).show();
        }
        else if(!StringUtils.isValidEmail(editText.getText().toString())){
            Toast.makeText(this, R.string.selledor_tstring00000465, Toast.LENGTH_SHORT).show();
        }
        else{
            // The progress dialog stays up until one of the response callbacks calls
            // hideLoadingDialog.
            showProgressDialog(null, getString(R.string.selledor_tstring00000444));
            sendUpdateProfileTask(editText.getText().toString());
        }
    }

    private void sendUpdateProfileTask(String newEmail) {
        startTask(new UpdateProfileTask(this,
                UpdateProfileTask.ProfileType.EMAIL,
                newEmail));
    }

    private void openEmailAuthStep2(String newEmail) {
        Intent intent = new Intent(this, EmailAuthStep2Activity.class);
        intent.putExtra("INPUT_STRING_NEW_EMAIL", newEmail);
        startActivity(intent);
    }

    private void bindContentView(){
        bindToolbar();
        bindOldEmailViews();
        bindNewEmailField();
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityEmailAuthStep1_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(
                lib.image.R.color.toolbar_text_color
        ));
        toolbar.setBackgroundColor(getResources().getColor(
                R.color.colorWhite1
        ));
        setSupportActionBar(toolbar);
    }

    /**
     * Closes this step when an email-auth success notification reaches the listener registered in
     * onCreate.
     */
    @Override
    public void onEmailAuthSucceeded() {
        finish();
    }

    /**
     * Reset notifications need no action on this screen.
     */
    @Override
    public void onEmailResetting() {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_email_auth_step1);
        BroadcastReceiverHelper.addListener(this);
        // Extras must be read before bindContentView, because that method fills the views from
        // them.
        readIntentExtras();
        bindContentView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Acts on a key-down event for the SEND action, or on a null event from the IME.
        // Returning false leaves default editor handling in place.
        if((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && actionId == EditorInfo.IME_ACTION_SEND){
            submitNewEmail();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_ok:
                submitNewEmail();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onUpdateProfileResponseError(UpdateProfileTask.ProfileType profileType, int errorCode, String message) {
        // Shows the server's message as a toast. The field keeps its text, so the user can try
        // again.
        hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateProfileResponseNetworkError(ErrorType errorType, UpdateProfileTask.ProfileType profileType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    /**
     * The remaining success overloads do nothing here, and only the single-String overload below
     * acts on the result.
     */
    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, int userStatus) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String userType, String userTypeValue) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String quizId, String hintTitle, String hint) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, List locations) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String... cice) {

    }

    /**
     * value is the address passed on to step 2. This screen finishes right after starting step 2,
     * so it is no longer in the back stack behind it.
     */
    @Override
    public void onUpdateProfileResponseSuccess(final UpdateProfileTask.ProfileType profileType, final String value) {
        hideLoadingDialog();
        openEmailAuthStep2(value);
        finish();
    }
}
