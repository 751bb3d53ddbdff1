/*
 * Collects an email address typed twice, checks it, and asks the server through AuthEmailTask to
 * start email verification for a new account. onCreate logs the step, sets the layout and binds
 * the views. The Next button or the keyboard's Send action runs submitEmail, which validates the
 * fields, shows a progress dialog and starts the task. Each of the three task callbacks hides the
 * dialog; on success the email is stored in RegisterSettings, the code-entry screen opens and this
 * one closes. Focus changes decide which of the two description labels is drawn as selected.
 */
package com.selledor.android.activity.register;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.register.AuthEmailTask;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

import app.base.BaseActivity;

public class RegisterEmailActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener,
        View.OnFocusChangeListener, AuthEmailTask.AuthEmailTaskResponseListener {

    private void bindBackButton() {
        findViewById(R.id.activityRegisterEmail_backImageView).setOnClickListener(this);
    }

    private void setCheckDescriptionSelected(boolean isSelect) {
        TextView textView = (TextView) findViewById(R.id.activityRegisterEmail_checkDescriptionTextView);
        textView.setSelected(isSelect);
    }

    private void bindCheckEmailField() {
        EditText editText = (EditText) findViewById(R.id.activityRegisterEmail_checkEmailEditText);
        editText.setOnEditorActionListener(this);
        editText.setOnFocusChangeListener(this);
    }

    private void setDescriptionSelected(boolean isSelect) {
        TextView textView = (TextView) findViewById(R.id.activityRegisterEmail_descriptionTextView);
        textView.setSelected(isSelect);
    }

    private void bindEmailField() {
        EditText editText = (EditText) findViewById(R.id.activityRegisterEmail_emailEditText);
        editText.setOnEditorActionListener(this);
        editText.setOnFocusChangeListener(this);

        String loginEmail = RegisterSettings.getInstance().getLoginEmail();

        // A login email already held in RegisterSettings is put back into the field, which gets
        // focus with the cursor at its end, and its label is highlighted as if the user had tapped
        // it.
        if (!StringUtils.isEmpty(loginEmail)) {
            editText.setText(loginEmail);
            editText.requestFocus();
            editText.setSelection(loginEmail.length());
            setDescriptionSelected(true);
        }
    }

    private void bindNextButton() {
        findViewById(R.id.activityRegisterEmail_nextTextView).setOnClickListener(this);
    }

    /**
     * Checks run top to bottom and return at the first failure, setting an error only on the field
     * at fault, so one attempt shows at most one error.
     */
    private boolean validateEmails(EditText emailEditText, EditText checkEmailEditText) {
        String email = emailEditText.getText().toString();
        String checkEmail = checkEmailEditText.getText().toString();

        if (StringUtils.isEmpty(email)) {
            emailEditText.setError(getString(R.string.selledor_tstring00000464));
            return false;
        } else if (!StringUtils.isValidEmail(email)) {
            emailEditText.setError(getString(R.string.selledor_tstring00000465));
            return false;
        }

        if (StringUtils.isEmpty(checkEmail)) {
            checkEmailEditText.setError(getString(R.string.selledor_tstring00000464));
            return false;
        } else if (!StringUtils.isValidEmail(email)) {
            checkEmailEditText.setError(getString(R.string.selledor_tstring00000465));
            return false;
        }

        if (!email.equals(checkEmail)) {
            checkEmailEditText.setError(getString(R.string.selledor_tstring00001822));
            return false;
        }

        return true;
    }

    private void goBack() {
        finish();
    }

    private void submitEmail() {
        EditText emailEditText = (EditText) findViewById(R.id.activityRegisterEmail_emailEditText);
        EditText checkEmailEditText = (EditText) findViewById(R.id.activityRegisterEmail_checkEmailEditText);

        // When validation fails nothing is sent and no dialog appears; the field errors are the
        // only feedback.
        if (!validateEmails(emailEditText, checkEmailEditText)) {
            return;
        }

        // The keyboard is hidden before the dialog is shown; each of the three AuthEmailTask
        // callbacks calls hideLoadingDialog to take it down.
        hideKeyboard();

        showProgressDialog(null, getString(R.string.selledor_tstring00000444));

        requestAuthEmail(emailEditText.getText().toString());
    }

    private void requestAuthEmail(String email) {
        // The REGISTER type marks the request as being for a new account; the same type is passed
        // on to the code screen on success.
        AuthEmailTask task = new AuthEmailTask(this, AuthEmailTask.AuthEmailType.REGISTER.getType(), email);
        startTask(task);
    }

    private void bindContentView() {
        bindBackButton();
        bindEmailField();
        bindCheckEmailField();
        bindNextButton();
    }

    /**
     * Plays the reverse of the slide-in set in onCreate whenever this screen closes, including
     * after a successful request.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    //region AuthEmailTask.AuthEmailTaskResponseListener
    @Override
    public void onAuthEmailNetworkError(ErrorType error) {
        hideLoadingDialog();
        showServiceError(error, true);
    }

    @Override
    public void onAuthEmailResponseError(int result, String message) {
        hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthEmailResponseSuccess(String email, String authCode) {
        // The email is saved first and then read back from RegisterSettings, so the code screen
        // receives the stored value.
        RegisterSettings.getInstance().setLoginEmail(email);
        hideLoadingDialog();
        FirebaseAnalytics.getInstance(this).logEvent("SR_Registered_Start", new Bundle());
        ActivityNavigator.startAuthEmailCode(this, RegisterSettings.getInstance().getLoginEmail(), AuthEmailTask.AuthEmailType.REGISTER.getType());
        // Closing this screen takes the email form out of the back stack, so going back from the
        // code screen does not land here.
        finish();
    }
    //endregion

    //region View.OnClickListener
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Clicks on any other view fall through the switch and are ignored.
        switch (id) {
            case R.id.activityRegisterEmail_backImageView: {
                goBack();
                break;
            }

            case R.id.activityRegisterEmail_nextTextView: {
                submitEmail();
                break;
            }
        }
    }
    //endregion

    //region BaseActivity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The entering animation is set right after super.onCreate so it applies to this launch.
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        // Reports reaching the email step to the server before the layout is set.
        RegisterStepEventTask task = new RegisterStepEventTask(RegisterStepEventTask.EMAIL_REGISTER);
        startTask(task);

        setContentView(R.layout.activity_register_email);

        bindContentView();
    }
    //endregion

    //region TextView.OnEditorActionListener
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The down press of a key event carrying the Send action submits, as does the action
        // without an event. The up press is ignored, so one press sends one request.
        if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && actionId == EditorInfo.IME_ACTION_SEND) {
            submitEmail();
        }

        // Returning false leaves the editor action unconsumed, so the keyboard still gets its
        // default handling.
        return false;
    }
    //endregion

    //region View.OnFocusChangeListener
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is never read, so both gaining and losing focus on a field highlight that
        // field's label and clear the other one.
        int id = v.getId();

        switch (id) {
            case R.id.activityRegisterEmail_emailEditText: {
                setDescriptionSelected(true);
                setCheckDescriptionSelected(false);
                break;
            }

            case R.id.activityRegisterEmail_checkEmailEditText: {
                setDescriptionSelected(false);
                setCheckDescriptionSelected(true);
                break;
            }
        }
    }
    //endregion
}
